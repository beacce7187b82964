/*
 * Adapter for Retrofit and InterfaceHttp whose response, failure, get and post handlers are empty.
 * Only checkIsSucc acts: it logs the status and calls Common.autoLogin when the status means -2.
 */
package com.yk.jfzn;

import android.content.Context;

import com.yk.jfzn.interface_java.InterfaceHttp;
import com.yk.jfzn.util.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpendCallBack implements Callback<Object>, InterfaceHttp {
    Context ctx=null;

    public ExpendCallBack(Context context){
        ctx=context;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {

    }

    @Override
    public void get(String result, String url) {

    }

    @Override
    public void post(String result) {

    }

    @Override
    public void checkIsSucc(String is_succ) {
        RequestService.commonLog("请求接口是否返回成功checkIsSucc=", is_succ);
        // Both the integer text "-2" and the decimal text "-2.0" trigger the automatic login.
        if("-2".equals(is_succ)||"-2.0".equals(is_succ)){
            Common.autoLogin(ctx);
        }
    }
}
