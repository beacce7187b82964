/*
 * Closes the receiving Activity when a broadcast with the finish action arrives.
 */
package com.yk.jfzn.filter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yk.jfzn.finals.OtherFinals;

public class FinishBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The context is cast to Activity, so this receiver must be registered from an Activity.
        if(OtherFinals.ACTION_FINISH.equals(intent.getAction())){
            ((Activity)context).finish();
        }
    }
}
