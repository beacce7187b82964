/*
 * Carries one server reply: a success flag kept as text, an error message and code, a payload of
 * the caller's chosen type in datas, a url, and the WeChat authorization fields that such a reply
 * carries at its top level. Reply fields are read through getters, a few also have setters, and
 * infCode is the only field marked transient.
 */
package com.yk.jfzn.obj;

import com.yk.jfzn.finals.InterfaceFinals;

import java.io.Serializable;

/**
 * 接口返回的外层结构：is_succ 为 1 表示成功，error_msg 为失败说明，datas 为数据。
 * 微信授权接口直接返回 access_token、openid 等字段，也读到这里。infCode 不来自返回内容，由请求方设置。
 */
public class BaseModel<T> implements Serializable {
    private String is_succ;
    private String error_msg;
    /**
     * A reply without this field leaves it at 0.
     */
    private int error;
    private T datas;
    private String url;
    /**
     * Because it is transient, Java serialization skips it, so a serialized and restored copy has
     * null here.
     */
    private transient InterfaceFinals infCode;

    private String headimgurl;
    private String nickname;
    private String openid;
    private String unionid;
    private String access_token;

    public String getIs_succ() {
        return is_succ;
    }

    public void setIs_succ(String is_succ) {
        this.is_succ = is_succ;
    }

    /** is_succ is 1 (also as "1.0"); a reply without it, or with text that is no number, counts as failed. */
    public boolean isSucc() {
        // matches tests the whole string, so "1", "1." and "1.00" count as success while "01", "
        // 1" and "true" do not.
        return is_succ != null && is_succ.matches("1(\\.0*)?");
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getError() {
        return error;
    }

    public T getDatas() {
        return datas;
    }

    public String getUrl() {
        return url;
    }

    public InterfaceFinals getInfCode() {
        return infCode;
    }

    public void setInfCode(InterfaceFinals infCode) {
        this.infCode = infCode;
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

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
