/*
 * Hashes text with okio's MD5 and returns lowercase hex.
 */
package com.yk.jfzn.util;

import okio.ByteString;

public class MD5 {

    /**
     * 文本的 MD5 十六进制串，用作缓存文件名
     */
    public static String hashKey(String key) {
        // Always 32 hex characters; the text is encoded as UTF-8 first.
        return ByteString.encodeUtf8(key).md5().hex();
    }
}
