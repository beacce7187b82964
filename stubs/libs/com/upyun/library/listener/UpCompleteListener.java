/*
 * Stand-in for the UPYUN Android SDK (com.upyun.library), which no registry serves: a plain stand-in
 * for the cloud storage. Told when an upload ends: whether it worked, and the storage's JSON answer.
 */
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
