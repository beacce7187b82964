/*
 * Serializable holder for a single user agreement string, read and written through one getter and
 * setter.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class UserProtocolObj implements Serializable {
    protected String user_agreement;

    public String getUser_agreement() {
        return user_agreement;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }
}
