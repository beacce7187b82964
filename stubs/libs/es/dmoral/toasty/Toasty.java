/*
 * Stand-in for the Toasty library (es.dmoral.toasty), which no registry serves:
 * only the call the app makes, a plain Android toast.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
