/*
 * Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), which no registry serves in a form
 * the app compiles against: a plain stand-in that keeps accounts, the login and the conversations
 * in memory and answers through the app's callbacks.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
