/*
 * Two no-argument callbacks report success or failure, and neither carries result or error data.
 */
package com.yk.jfzn.mvp.interfaces;

public interface IPToV {
    void onSuccFun();
    void onFailFun();
}
