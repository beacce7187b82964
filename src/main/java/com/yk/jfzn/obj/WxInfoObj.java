/*
 * The WeChat user data gathered at sign-in: access token, openid, union id, head image address and
 * nickname. Every field has a setter, but access_token has no getter, so it can be stored yet not
 * read back through this class. This class names its field union_id, while the matching field in
 * BaseModel is unionid, so copying between the two must be done by hand.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 微信授权得到的用户信息
 */
public class WxInfoObj implements Serializable {
    private String access_token;
    private String openid;
    private String union_id;
    private String headimgurl;
    private String nickname;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
