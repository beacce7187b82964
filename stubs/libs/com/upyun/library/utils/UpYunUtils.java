/*
 * Stand-in for the UPYUN Android SDK (com.upyun.library), which no registry serves: a plain stand-in
 * for the cloud storage. Helpers for the storage's signatures.
 */
package com.upyun.library.utils;

import okio.ByteString;

public class UpYunUtils {
    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
