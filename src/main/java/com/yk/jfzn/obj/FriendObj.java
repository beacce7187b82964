/*
 * A friend entry with its index letter, name and head image, read only through getters.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 好友：首字母、名字、头像
 */
public class FriendObj implements Serializable {
    private String letter;
    private String name;
    private String head;

    public String getLetter() {
        return letter;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }
}
