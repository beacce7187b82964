/*
 * Stand-in for the UPYUN Android SDK (com.upyun.library), which no registry serves: a plain stand-in
 * for the cloud storage. Told how much of an upload has been sent.
 */
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
