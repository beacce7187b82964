/*
 * A single no-argument callback fired when a download finishes.
 */
package com.yk.jfzn.interface_java;

public interface IDownLoadCallBack {
    void downLoadComplete();
}
