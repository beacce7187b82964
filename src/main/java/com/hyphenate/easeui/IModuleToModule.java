/*
 * Callback contract through which another module delivers chat messages.
 */
package com.hyphenate.easeui;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface IModuleToModule {
    /**
     * 消息回调
     */
    void msgBack(List<EMMessage> list);
}
