/*
 * Shows a web page whose address arrives as the "data" intent extra and turns certain in-page
 * navigations into native screens. getData shows a loading circle and resolves the address.
 * findView configures the WebView and installs a client whose shouldOverrideUrlLoading checks the
 * clicked URL against a fixed series of fragments, and refreshView writes session and CSRF cookies
 * before loading. When a page finishes, its title and a share image read by script are stored for
 * ReturnShare, and the share button is hidden on some pages. Product links go to the presenter,
 * and backRequestData opens the detail screen for a returned model.
 */
package com.yk.jfzn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.activitys.H5ToShopsActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.obj.ShareObj;
import com.yk.jfzn.obj.ToPayObj;
import com.yk.jfzn.plugs.LoadingCircleNew;
import com.yk.jfzn.ui.fragment.ShareFragment;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.ui.order.PayActivity;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.ui.share.ShareSuccessListener;
import com.yk.jfzn.ui.share.ShareUtil;
import com.yk.jfzn.util.Common;

import java.lang.reflect.Type;
import java.util.HashMap;

public class WebActivity extends BaseInteractActivity implements ShareFragment.ShareListener {
    /**
     * Created in findView and set to null in onDestroy after destroy, so later callers check it
     * for null.
     */
    private WebView mWebView;
    /**
     * Holds the originally requested address, not the page now shown. Inside the WebViewClient
     * callbacks a parameter named url hides this field. ReturnShare shares and copies this value,
     * and H5ShareStat reports it.
     */
    private String url;
    private View padding_top_ll;
    private LinearLayout ll_share;
    private LinearLayout linear_left;    //返回按钮
    private TextView tv_title;

    /**
     * Stays null until the first onPageFinished, then follows the title of the latest page.
     */
    private String title;    //页面的title
    /**
     * Reset to the default image on each page finish, then possibly replaced later when the script
     * result arrives.
     */
    private String img_url = "";  //页面的分享图片url
    /**
     * Built in findView and passed to every ShareUtil call, so a successful share reports
     * statistics through H5ShareStat.
     */
    private ShareSuccessListener listener;
    /**
     * Written by shouldOverrideUrlLoading with each intercepted URL and overwritten by
     * backOrfinish with the WebView's current URL.
     */
    private String current_url_goback = ""; //在webview里面的url
    /**
     * Created lazily on the main thread in getData and dismissed by the first onPageFinished that
     * finds it showing.
     */
    private LoadingCircleNew loadingCircleNew;

    /**
     * Built during activity construction with the no-argument constructor, so it belongs to the
     * main thread's looper. getData posts to it so that the dialog is built there.
     */
    Handler webhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Passes the layout to the base class. getData, findView and refreshView are the base class
     * hooks overridden below.
     */
    public WebActivity() {
        super(R.layout.act_web);
    }

    @Override
    protected void getData() {

        // The worker thread only posts back to the handler. The dialog is therefore created and
        // shown on the main thread while getData continues.
        new Thread(new Runnable() {
            @Override
            public void run() {
                webhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Created on first use only, so a repeated getData reuses the same dialog.
                        if (loadingCircleNew == null) {
                            loadingCircleNew = new LoadingCircleNew(WebActivity.this)
                                    .setcanCancel(false)
                                    .setMsg("加载中...");
                        }
                        loadingCircleNew.showMsg();
                    }
                });
            }
        }).start();


        // An address containing neither "http:" nor "https:" anywhere is treated as relative, so
        // "m/balance/" becomes HTTP_BASE + "m/balance/". If the extra is missing, url stays null
        // and refreshView loads nothing.
        String stringExtra = getIntent().getStringExtra("data");
        url = stringExtra;

        if (stringExtra != null) {
            if (url.indexOf("http:") == -1 && url.indexOf("https:") == -1) {
                url = RequestService.HTTP_BASE + url;
            }
        }
        RequestService.commonLog("当前WebActivity链接", url);

        // setCtx points the instance returned by getInstance at this activity; onResume repeats
        // this when the activity comes back to the front.
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(this);
    }

    @Override
    protected void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        // Statistics are reported only after a share succeeds, not when the dialog opens.
        listener = new ShareSuccessListener() {
            @Override
            public void ShareSuccess() {
                H5ShareStat();
            }
        };

        tv_title = findViewById(R.id.tv_title);
        linear_left = findViewById(R.id.linear_left);
        linear_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回退或者finish
                backOrfinish();
            }
        });
        ll_share = findViewById(R.id.ll_share);

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();

            }
        });
        mWebView = findViewById(R.id.wv_webview);
        // Settings are applied before refreshView issues the first load.
        initWebViewSettings();
        mWebView.setInitialScale(100);//设置缩放
        //重写shouldOverrideUrlLoading()来实现页面跳转时的一些判断操作

        mWebView.setWebViewClient(new WebViewClient() {

            // Checks run in the order written, and the first branch returning true stops the
            // WebView loading the URL. Addresses given to loadUrl do not pass through this method,
            // so only links followed inside a page are intercepted.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                RequestService.commonLog("当前WebActivity链接shouldOverrideUrlLoading", url);
                current_url_goback = url;

                // 跳转登录
                // /m/login/   包含该字符就只是登录

                if (url.indexOf("/m/login/") != -1) {
                    // getUserData comes from the base class. Either way, the login page itself is
                    // never loaded in the WebView.
                    if (getUserData() != null) {

                        // 有本地localdata数据，发送自动登录广播

                        Intent it = new Intent();
                        it.setAction("auto_login");
                        sendBroadcast(it);

                    } else {

                        //没有本地localdata数据，就跳转到登录
                        startActivityForResult(LoginActivity.class, null, 1);

                    }
                    return true;
                }


                // 搜索商品
                if (url.indexOf("search_product/?global_category_id=") != -1) {
                    // Example: "…/search_product/?global_category_id=12" splits on "=" into two
                    // pieces, and the last one, "12", becomes the category id. If there are more
                    // "=" signs, only the text after the last one is used.
                    SearchObj obj;
                    String[] split = url.split("=");
                    if (split.length > 0) {
                        obj = new SearchObj();
                        obj.setSearch_type("product");
                        obj.setSearch_name("");
                        obj.setGlobal_category_id(split[split.length - 1]);

                        startActivity(SearchActivity.class, obj);
                    }
                    return true;
                }

                //H5 主页地址
                if ((OtherFinals.URL_HEAD + "m/").equals(url)) {
                    startActivity(HomeActivity.class);
                    finish();
                    return true;
                }

                // 查看订单
                if (url.indexOf("/m/myorders/") != -1) {
                    // Only logs and does not return, so the order URL goes on through the
                    // remaining checks and is normally loaded.
                    System.out.println("成功load");
                }

                // 点击微信支付按钮跳转过来的逻辑，url末段为订单号
                if (url.indexOf("/wechatpay/") != -1) {
                    // Example: "…/wechatpay/1024/" splits into segments. The trailing empty
                    // segment is dropped by split, so the order number is "1024". Payment "1" and
                    // wx_requestcode here are what onActivityResult uses to reload the orders
                    // page.
                    MobclickAgent.onEvent(WebActivity.this, "weixin_pay_event_id");  // 微信支付统计
                    String[] split = url.split("/");
                    if (split.length > 0) {
                        String OrderId = split[split.length - 1];
                        ToPayObj toPayObj = new ToPayObj();
                        toPayObj.setBatch_no(OrderId);
                        toPayObj.setPayment("1");

                        Intent intent = new Intent(WebActivity.this, PayActivity.class);
                        intent.putExtra("data", toPayObj);
                        intent.putExtra("flag_ctx", "WebActivity");
                        startActivityForResult(intent, Common.wx_requestcode);
                        Common.ovrr_animal(WebActivity.this);
                    }
                    return true;
                }

                // 点击支付宝支付按钮跳转到本地的逻辑，url末段为订单号
                if (url.indexOf("/alipay/") != -1) {

                    // Follows the same parsing as the WeChat branch, but with payment "2", the
                    // Alipay request code and no analytics event.
                    String[] split = url.split("/");
                    if (split.length > 0) {
                        String OrderId = split[split.length - 1];
                        ToPayObj toPayObj = new ToPayObj();
                        toPayObj.setBatch_no(OrderId);
                        toPayObj.setPayment("2");

                        Intent intent = new Intent(WebActivity.this, PayActivity.class);
                        intent.putExtra("data", toPayObj);
                        intent.putExtra("flag_ctx", "WebActivity");
                        startActivityForResult(intent, Common.alipay_requestcode);
                    }
                    return true;
                }

                // 跳转店铺主页 ("/m/shop/<id>"; /m/shop_cart/ and /m/shopnews/ stay in the WebView)
                if (url.indexOf("/m/shop/") != -1) {
                    RequestService.commonLog("m_shop", url);
                    String m_shop_url = url.split("m/shop")[1];
                    String shop_id = m_shop_url.replace("/", "");

                    Intent intent = new Intent(WebActivity.this, ShopHomeActivity.class);
                    intent.putExtra(Common.shop_id, shop_id);
                    intent.putExtra("select_current_age", Common.home_shop);
                    startActivity(intent);
                    Common.ovrr_animal(WebActivity.this);
                    finish();
                    return true;
                }

                // 商品详情
                if (url.indexOf("m/detail") != -1 || url.indexOf("/app/get_product_detail/") != -1) {
                    RequestService.commonLog("m_detail", url);
                    // The delimiter is chosen by which pattern matched. Example: "…/m/detail/88/"
                    // yields "/88/" and then "88", and "…/app/get_product_detail/88/" also yields
                    // "88". No screen opens here.
                    String m_shop_url = url.split(url.indexOf("m/detail") != -1 ? "m/detail" : "get_product_detail")[1];
                    String product_id = m_shop_url.replace("/", "");


                    // 结果回调到backRequestData
                    getProductDetail(product_id);

                    return true;
                }


                // 跳转到本店
                if (url.indexOf("/buyer/shop_homepage/") != -1) {
                    RequestService.commonLog("shop_homepage", url);
                    // Parsed like the "/m/shop/" branch: the text after "buyer/shop_homepage" with
                    // the slashes removed becomes the shop id, and this activity finishes.
                    String m_shop_url = url.split("buyer/shop_homepage")[1];
                    String shop_id = m_shop_url.replace("/", "");

                    Intent intent = new Intent(WebActivity.this, ShopHomeActivity.class);
                    intent.putExtra(Common.shop_id, shop_id);
                    intent.putExtra("select_current_age", Common.home_shop);
                    startActivity(intent);
                    Common.ovrr_animal(WebActivity.this);
                    finish();
                    return true;

                }

                // 查看全部商铺
                if (url.indexOf("v_for/district_shops") != -1) {
                    // Takes the piece after the first "=". Example:
                    // "…v_for/district_shops?floor_id=3" gives "3". This activity stays open, so
                    // back returns to it.
                    String floor_id = url.split("=")[1];
                    Intent intent = new Intent(WebActivity.this, H5ToShopsActivity.class);
                    intent.putExtra(Common.floor_id, floor_id);
                    startActivity(intent);
                    Common.ovrr_animal(WebActivity.this);

                    return true;
                }
                // The default implementation returns false, so every other URL loads in this
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override

            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // Only the first finished page finds the circle showing, and later pages skip the
                // dismiss.
                if (loadingCircleNew != null && loadingCircleNew.isShowing()) {
                    loadingCircleNew.delayDismiss();
                }

                // The default is set right away, so a share tapped before the script answers still
                // has an image.
                img_url = RequestService.HTTP_BASE + "static/mobile/images/shop_default.jpg";
                // 通过js获取页面中的分享图标地址
                view.evaluateJavascript("javascript:(function(){var a = document.getElementById(\"id_wx_icon\")[\"src\"]; return a; })()", new ValueCallback<String>() {
                    @Override

                    public void onReceiveValue(String s) {

                        //此处为 js 返回的结果
                        if (s != null && !TextUtils.isEmpty(s) && s.contains("http")) {
                            img_url = s;
                            img_url = img_url.replace("\"", "");
                        } else {
                            img_url = RequestService.HTTP_BASE + "static/mobile/images/shop_default.jpg";
                        }
                    }

                });

                title = view.getTitle();

                // Pages under "/m/shop/" leave the title bar text as it was. Such a page can
                // appear here only as the address loaded directly.
                if (url.indexOf("/m/shop/") == -1) {
                    tv_title.setText(view.getTitle());
                }
                // 地址、订单、余额、消息、分类、购物车页面不显示分享
                if (url.indexOf("/m/myaddress/") != -1
                        || url.indexOf("/m/myorders/") != -1
                        || url.indexOf("/m/balance/") != -1
                        || url.indexOf("m/shopnews/") != -1
                        || url.indexOf("/m/categorys/") != -1
                        || url.indexOf("/m/shop_cart/") != -1) {
                    // INVISIBLE keeps the button's space in the layout, so the title bar does not
                    // shift.
                    ll_share.setVisibility(View.INVISIBLE);
                } else {
                    ll_share.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Does nothing while the presenter is null.
     */
    public void getProductDetail(String product_id) {
        if (productDetailPresenter != null)
            productDetailPresenter.getProductDetail(product_id);

    }

    @Override
    protected void refreshView() {
        // Sets the title colour on each refresh. Cookies are written before loadUrl so that the
        // first request already carries them.
        tv_title.setTextColor(Color.parseColor("#000000"));
        if (!TextUtils.isEmpty(url)) {

            setCookie();
            mWebView.loadUrl(url);
        }
    }

    /*
     * 接口成功回调
     * */
    @Override
    public void onSuccess(BaseModel res) {
    }


    /*
     * 添加cookie
     * */
    private void setCookie() {

        /*
         * 重新同步cookie
         * */
        CookieSyncManager.getInstance().sync();

        // 兼容低版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop, the sync manager is also created with this activity as context.
            CookieSyncManager.createInstance(this);
        }

        /*
         * 获取cookie
         * */
        CookieManager cookieManager = CookieManager.getInstance();
        //允许接受cookie
        cookieManager.setAcceptCookie(true);
        //删除会话cookie
        cookieManager.removeSessionCookie();

        /*
         * 给url添加cookie，用于接口鉴权
         * */
        cookieManager.setCookie(RequestService.HTTP_BASE, "sessionid=" + HttpUtil.getSESSIONID(this));

        // Both cookies are bound to the base address, with values read from HttpUtil storage for
        // this context.
        cookieManager.setCookie(RequestService.HTTP_BASE, "csrftoken=" + HttpUtil.getTOKEN(this));

        // Syncs after writing so the cookies are committed before the following loadUrl.
        CookieSyncManager.getInstance().sync();

    }


    /**
     * Applied once per WebView from findView.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();

        //设置js允许
        webSetting.setJavaScriptEnabled(true);

        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 支持JS打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 只加载网页，禁止webView对文件的操作
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // 设置是否支持在放大缩小时重排页面
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 设置网页缩放控制
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);

        // 设置网页宽度自适应屏幕
        webSetting.setUseWideViewPort(true);

        // 设置支持多窗口
        webSetting.setSupportMultipleWindows(true);

        //本地 缓存、启用缓存 设置应用程序缓存内容的最大值。
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);

        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes each load go to the network even though app cache and DOM storage
        // are enabled above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Example: with history [home, orders], tapping back while on the orders page closes the
     * activity instead of returning to home. Any other page with history goes back one step. With
     * no history, it finishes.
     */
    private void backOrfinish() {

        if (mWebView != null && mWebView.canGoBack()) {

            current_url_goback = mWebView.getUrl();
            RequestService.commonLog("backOrfinish_url", current_url_goback);
            if (current_url_goback.contains("m/myorders")) {
                finish();
            } else {
                mWebView.goBack();   // 回退到前一个页面
            }
        } else {
            if (mWebView != null && !mWebView.canGoBack()) {
                finish();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored, so a cancelled login or payment changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 comes from the login branch. The cookies are rewritten, but the current
        // page is not reloaded.
        if (1 == requestCode) {
            setCookie();
        }

        // 支付完成后打开订单页
        if (Common.alipay_requestcode == requestCode || Common.wx_requestcode == requestCode) {
            if (null != mWebView)
                mWebView.loadUrl(OtherFinals.URL_HEAD + "m/myorders/#all");

        }

        // The base class receives only OK results, because the others returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽系统返回键
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);

        if (mWebView != null) {
            // pauseTimers acts on every WebView in the process, so onResume must call resumeTimers
            // to undo it.
            mWebView.pauseTimers();

        }

    }

    @Override

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // 回调
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(this);

        if (mWebView != null) {
            mWebView.resumeTimers();
        }

    }

    @Override
    protected void onDestroy() {
        // Any exception thrown by destroy is swallowed, and the reference is cleared only when
        // destroy returns normally.
        if (mWebView != null) {
            try {
                mWebView.destroy();
                mWebView = null;
            } catch (Exception ex) {

            }
        }
        super.onDestroy();

    }

    /**
     * 分享四种方式
     */
    @Override
    public void ReturnShare(View v) {

        // Combines the title with the originally requested address; only the Sina branch uses it.
        String share_content = title + url;

        // The flag is set before the switch, so it is set for copy and for an unmatched view id as
        // well.
        OtherFinals.isShare = true;
        switch (v.getId()) {
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the original address, not the page currently shown.
                cmb.setText(url);
                showToast("链接已复制到剪贴板");
                break;
            case R.id.tv_wchat:
                ShareObj wechatData = new ShareObj();
                wechatData.setContent(title);
                wechatData.setUrl(url);
                wechatData.setImageUrl(img_url);

                // WeChat and Qzone receive the title, address and image, while Sina below receives
                // only the combined text.
                ShareUtil.shareWechat(this, wechatData, listener);
                break;
            case R.id.tv_qzone:
                ShareObj qzoneData = new ShareObj();
                qzoneData.setContent(title);
                qzoneData.setUrl(url);
                qzoneData.setImageUrl(img_url);

                ShareUtil.shareQzone(this, qzoneData, listener);
                break;
            case R.id.tv_sina:
                ShareObj data = new ShareObj();
                data.setContent(share_content);

                ShareUtil.shareSina(this, data, listener);
                break;
        }
    }

    /*
     * 上报H5分享统计
     * */
    private void H5ShareStat() {
        // Object is passed as the response type, and nothing in this method reads the result.
        Type mType = Object.class;

        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);

        // Posts the page address to api/h5_share_stat/ with the stored cookies, showing a loading
        // circle while the request runs.
        new NetRequest<>()
                .setmContext(this, null)
                .setPostCookie()
                .setInfCode(InterfaceFinals.H5_SHARE_STAT)
                .setmType(mType)
                .setCustomLoadingCircle()
                .showLoadingCircle("稍等...")
                .postM("api/h5_share_stat/", params);
    }

    /**
     * Opens the detail screen with the model's id and the model itself. Unlike the shop branches,
     * this activity stays open underneath.
     */
    public void backRequestData(ShopProductDetailModel shopProductDetailModel) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra(Common.product_id, shopProductDetailModel.getProduct_id());
        intent.putExtra(Common.product_data, shopProductDetailModel);
        startActivity(intent);
        Common.ovrr_animal(this);
    }
}
