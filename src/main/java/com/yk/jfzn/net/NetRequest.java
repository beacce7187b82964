/*
 * Wraps one HTTP request and routes its reply back to the screen that made it. A caller sets up
 * the instance through chained setters: host context and optional fragment, result type, request
 * code, cookie and loading circle. It then calls postM or getM, which hand the call to HttpUtil.
 * The response string comes back through an InterfaceHttp callback, is moved to the UI thread,
 * turned into a BaseModel by parseJson and passed to toSurface. toSurface closes the loading
 * circle, tags the model with the request code and calls onSuccess or onFail on whichever activity
 * or fragment matches the stored context and fragment.
 */
package com.yk.jfzn.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.yk.jfzn.BaseInteractFragment;
import com.yk.jfzn.R;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.interface_java.IRequestDataBack;
import com.yk.jfzn.interface_java.InterfaceHttp;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.plugs.CallBackFace;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.ui.GridActivity;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.LoadingActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.WebActivityArea;
import com.yk.jfzn.ui.fragment.CycleListFragment;
import com.yk.jfzn.ui.fragment.NewsFragment;
import com.yk.jfzn.ui.fragment.PublishActFragment;
import com.yk.jfzn.ui.fragment.PublishActivity;
import com.yk.jfzn.ui.fragment.PublishBuyerFragment;
import com.yk.jfzn.ui.login.AddWxMsgActivity;
import com.yk.jfzn.ui.login.FindPswdActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.ui.login.ProtocolActivity;
import com.yk.jfzn.ui.login.RegisterActivity;
import com.yk.jfzn.ui.login.UserCenterActivity;
import com.yk.jfzn.ui.order.PayActivity;
import com.yk.jfzn.ui.product.ProductBuyActivity;
import com.yk.jfzn.ui.search.FilterActivity;
import com.yk.jfzn.ui.setting.RequstActivity;
import com.yk.jfzn.ui.setting.SettingActivity;
import com.yk.jfzn.util.Common;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 网络请求封装类（外部类）
 */
public class NetRequest<T> {
    /**
     * Host that started the request. postM and getM cast it to Activity to reach the UI thread, so
     * it must be an Activity, and toSurface picks the receiver by its class.
     */
    private Context mContext;
    /**
     * Payload type of the reply, which parseJson wraps into BaseModel<mType> as the Gson target.
     */
    protected Type mType;
    /**
     * Copied onto each non-null parsed model in toSurface, so the receiver can tell which request
     * replied.
     */
    InterfaceFinals infCode;
    /**
     * Sent with every request, but filled only by setPostCookie.
     */
    private String cookie = "";
    private IRequestDataBack<T> iRequestDataBack = null;
    /**
     * Created lazily by setCustomLoadingCircle and reset to null in toSurface once closed, so each
     * request that wants a circle must create it again.
     */
    private CustomLoadingCircle customLoadingCircle = null;
    /**
     * Null when the host activity itself handles the reply; set when a fragment inside it does,
     * and toSurface checks it alongside mContext.
     */
    BaseInteractFragment baseInteractFragment = null;

    //加载圈的启动
    public NetRequest setCustomLoadingCircle() {
        // Reuses an existing circle. mContext must already be set because it becomes the dialog's
        // context; the cancel callback does nothing.
        if (customLoadingCircle == null) {
            customLoadingCircle = new CustomLoadingCircle(mContext, new CallBackFace() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
        return this;
    }

    public NetRequest showLoadingCircle(String strTitle) {
        // Does nothing when setCustomLoadingCircle was not called or the circle is already up, so
        // repeated calls never stack dialogs.
        if (customLoadingCircle != null && !customLoadingCircle.isShowing()) {
            customLoadingCircle.ShowDialog(strTitle);
        }
        return this;
    }

    //数据回调
    public NetRequest setIRequestDataBack(IRequestDataBack<T> iRequestDataBack) {
        this.iRequestDataBack = iRequestDataBack;
        //默认处理
        new IRequestDataBack<T>() {
            @Override
            public void backData(BaseModel<T> t) {


            }
        };
        return this;
    }

    //设置泛型
    public NetRequest setmType(Type mType) {
        // Must be set before the reply arrives, since parseJson builds the Gson target type from
        // it.
        this.mType = mType;
        return this;
    }

    //请求码
    public NetRequest setInfCode(InterfaceFinals infCode) {
        this.infCode = infCode;
        return this;
    }

    //获取在请求数据的宿主
    public Context getmContext() {
        return mContext;
    }

    //设置请求数据的宿主
    public NetRequest setmContext(Context mContext, BaseInteractFragment baseInteractFragment) {
        // The fragment may be null, and toSurface reads null as "route to the activity".
        this.mContext = mContext;
        this.baseInteractFragment = baseInteractFragment;
        return this;
    }

    public NetRequest setPostCookie() {
        // Reads the cookie through mContext, so setmContext has to be called before this.
        this.cookie = Common.getCookie(getmContext());
        return this;
    }

    //请求方法，捆绑了调用网络请求的接口
    public void postM(String rute, HashMap<String, String> param) {
        try {
            // The reply arrives only through post(); get and checkIsSucc are left empty for this
            // call.
            HttpUtil.httpPostRetrfit(mContext, cookie, rute, param, new InterfaceHttp() {

                @Override
                public void get(String json, String code) {

                }

                // Switches to the UI thread before parsing and routing, because toSurface closes
                // dialogs, shows toasts and calls activity methods.
                @Override
                public void post(String json) {

                    ((Activity) mContext).runOnUiThread(() -> {
                        //请求后转站
                        toSurface(parseJson(json));
                    });
                }

                @Override
                public void checkIsSucc(String is_succ) {

                }


            });

        } catch (IOException e1) {
            // An IOException while starting the call is only printed; no callback runs, so
            // toSurface is never reached for this request.
            e1.printStackTrace();

        }
    }

    //请求方法，捆绑了调用网络请求的接口
    public void getM(String rute, HashMap<String, String> param) {
        try {
            // Same as postM, but the reply arrives through get(), and its code argument is
            // ignored.
            HttpUtil.httpGetRetrfit(mContext, cookie, rute, param, new InterfaceHttp() {
                //数据回调成功后的方法，成功回来的数据结构
                @Override
                public void get(String json, String code) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toSurface(parseJson(json));
                        }
                    });
                }

                @Override
                public void post(String json) {


                }

                @Override
                public void checkIsSucc(String is_succ) {
                }
            });
        } catch (IOException e1) {
            // Handled as in postM: printed, and no callback follows.
            e1.printStackTrace();

        }
    }

    //请求后转站,接口回调实现处理
    private void toSurface(BaseModel<T> baseModel) {
        // Closing first means the circle disappears whatever the outcome, including a null model.
        if (customLoadingCircle != null && customLoadingCircle.isShowing()) {
            customLoadingCircle.LoadingClose();
            customLoadingCircle = null;
        }

        // A null model skips both routing and the toast.
        if (null != baseModel) {
            baseModel.setInfCode(this.infCode);
            //处理成功（没有 is_succ 或不是数字时按失败处理）
            if (baseModel.isSucc()) {
                // Order matters and the first match wins. The first three checks fire only when no
                // fragment is set, and the fragment-specific HomeActivity branches come before the
                // plain HomeActivity one. Example: HomeActivity with a NewsFragment fails the
                // CycleListFragment test and reaches NewsFragment.onSuccess. HomeActivity with any
                // other fragment, or none, falls through to HomeActivity.onSuccess. LoginActivity
                // with a fragment set reaches the later LoginActivity branch. A context that
                // matches no branch gets no success callback.
                if (baseInteractFragment == null && mContext instanceof LoginActivity) {
                    ((LoginActivity) mContext).onSuccess(baseModel);
                } else if (baseInteractFragment == null && mContext instanceof SettingActivity) {
                    ((SettingActivity) mContext).onSuccess(baseModel);
                } else if (baseInteractFragment == null && mContext instanceof ProductDetailActivity) {
                    // 商品详情页不在此处回调
                } else if (mContext instanceof HomeActivity && (baseInteractFragment instanceof CycleListFragment)) {
                    ((CycleListFragment) baseInteractFragment).onSuccess(baseModel);
                } else if (mContext instanceof PublishActivity && baseInteractFragment instanceof PublishActFragment) {
                    ((PublishActFragment) baseInteractFragment).onSuccess(baseModel);
                } else if (mContext instanceof PublishActivity && baseInteractFragment instanceof PublishBuyerFragment) {
                    ((PublishBuyerFragment) baseInteractFragment).onSuccess(baseModel);
                } else if (mContext instanceof WebActivityArea) {
                    ((WebActivityArea) mContext).onSuccess(baseModel);
                } else if (mContext instanceof WebActivity) {
                    ((WebActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof ProductDetailActivity) {
                    // 商品详情页不在此处回调
                } else if (mContext instanceof ProductBuyActivity) {
                    ((ProductBuyActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof RequstActivity) {
                    ((RequstActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof AddWxMsgActivity) {
                    ((AddWxMsgActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof RegisterActivity) {
                    ((RegisterActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof FindPswdActivity) {
                    ((FindPswdActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof PayActivity) {
                    ((PayActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof HomeActivity && baseInteractFragment instanceof NewsFragment) {
                    ((NewsFragment) baseInteractFragment).onSuccess(baseModel);
                } else if (mContext instanceof GridActivity) {
                    ((GridActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof FilterActivity) {
                    ((FilterActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof LoadingActivity) {
                    ((LoadingActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof UserCenterActivity) {
                    ((UserCenterActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof HomeActivity) {
                    ((HomeActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof LoginActivity) {
                    ((LoginActivity) mContext).onSuccess(baseModel);
                } else if (mContext instanceof ProtocolActivity) {
                    ((ProtocolActivity) mContext).onSuccess(baseModel);
                }
            } else {
                // Only AddWxMsgActivity and LoadingActivity receive onFail. Every host gets the
                // toast with the server's error_msg.
                if (mContext instanceof AddWxMsgActivity) {
                    ((AddWxMsgActivity) mContext).onFail(baseModel);
                } else if (mContext instanceof LoadingActivity) {
                    ((LoadingActivity) mContext).onFail(baseModel);
                }
                // Runs after any onFail, so host failure handling comes first. The message is
                // whatever parseJson put in error_msg, such as the network-error string or a raw
                // non-JSON body.
                Common.showNormalToast(this.mContext, baseModel.getError_msg(), 2, false);
            }
        }

    }


    //截取请求的字符串
    private BaseModel<T> parseJson(String json) {
        Gson mGson = new Gson();
        // Fallback result, returned as is when the body is empty, has no '{' or fails to parse;
        // only the first two cases give it an error message.
        BaseModel<T> resModel = new BaseModel<>();
        // This local shadows the field. For example, a field set to HomeDataObj gives
        // BaseModel<HomeDataObj>, so Gson fills the generic payload with that class.
        Type mType = $Gson$Types.newParameterizedTypeWithOwner(null, BaseModel.class, this.mType);
        try {
            if (TextUtils.isEmpty(json)) {
                // A null or empty body yields the localized network-error message.
                resModel.setError_msg(getmContext().getResources().getString(R.string.err_net));// 网络请求错误
            } else {
                // Only a body containing '{' is handed to Gson; anything else, such as a
                // plain-text server message, becomes error_msg verbatim.
                if (json.contains("{")) {
                    resModel = mGson.fromJson(json, mType);
                } else {
                    resModel.setError_msg(json);
                }
            }
        } catch (Exception e) {
            // On a parse exception resModel stays the empty fallback, so toSurface finds no
            // success flag and takes the failure path.
            e.printStackTrace();
        }
        return resModel;
    }
}
