/*
 * Lenient number parsing for API text that gives 0 instead of throwing.
 */
package com.yk.jfzn.util;

public class StrParseUtil {

    /**
     * 把接口返回的数字文本转为 float，空或不是数字时为 0
     */
    public static float parseFloat(String str) {
        if (str == null) {
            return 0f;
        }
        try {
            // Whitespace is trimmed first, so " 3.5 " gives 3.5. Float syntax also takes "1e3"
            // (1000) and "NaN". Empty or other text gives 0.
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
