/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: a plain stand-in.
 * A request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Ties WeChat's answer to this request. */
    public String transaction;
}
