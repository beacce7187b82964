/*
 * Request contract: post by URL, get with a params string, plus a check of the result.
 */
package com.yk.jfzn.interface_java;

public interface InterfaceHttp {
    void post(String url);
    void get(String url, String params);

    void checkIsSucc(String result);

}
