/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves: a plain stand-in.
 * The callback of setAliasAndTags, which the app never passes (only the type is named).
 */
package cn.jpush.android.api;

public interface TagAliasCallback {
}
