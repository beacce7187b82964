/*
 * The signed-in user: id, head image, nickname, username and mobile number, read through getters.
 * pswd and login_type have setters but no getters, so this class never hands their values back to
 * a caller.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 登录用户，来自登录、注册、微信登录的 datas；以 "user" 保存在本地。pswd 与 login_type 只在本地设置。
 */
public class UserObj implements Serializable {
    private String user_id;
    private String head_img;
    private String nickname;
    private String username;
    private String mobile;
    private String pswd;
    private String login_type;

    public String getUser_id() {
        return user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}
