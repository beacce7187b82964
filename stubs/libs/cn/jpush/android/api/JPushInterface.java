/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves: a plain stand-in.
 * There is no push service here, so nothing is recorded or sent.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /** Would name this phone for pushes; there is no push service, so nothing is kept. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }
}
