/*
 * Hosts a WebView shop page whose title and URL come from the fragment arguments, and turns
 * certain in-page links into native screens. refreshView applies the stored title colour, writes
 * the session and CSRF cookies into the WebView cookie store, then loads the URL. The cookies are
 * written again whenever a started activity returns a result. The WebViewClient checks each
 * requested URL against an ordered chain of substrings and either opens a login, product, shop,
 * search or payment screen or lets the WebView load it.
 */
package com.yk.jfzn.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractFragment;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.obj.ToPayObj;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.ui.order.PayActivity;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.PrefUtil;

public class ShoppingFragment extends BaseInteractFragment {

    private LinearLayout ll_title;
    private ImageView im_line, iv_left, iv_state;
    private TextView tv_title;
    private ProgressBar pb_web;
    private RelativeLayout rl_web;
    private WebView mWebView;

    private LinearLayout nologin_ll;
    private TextView tv_login;
    private String url;

    private View padding_top_ll;

    /**
     * Set to the page URL each time the back arrow steps back in history.
     */
    private String current_url_goback;

    /**
     * Only set by the one-argument constructor.
     */
    private HomeActivity homeActivity;
    public ShoppingFragment() {
        super(R.layout.frag_shopping);
    }

    public ShoppingFragment(HomeActivity homeActivity){
        super(R.layout.frag_shopping);
        this.homeActivity=homeActivity;
    }
    @Override
    protected void getData() {

    }

    @Override
    protected void findView(View view) {

        padding_top_ll = view.findViewById(R.id.padding_top_ll);

        padding_top_ll.setPadding(0, Common.getStatusBarHeight(mActivity), 0, 0);

        tv_login = view.findViewById(R.id.tv_login);
        // Uses request code 2; onActivityResult re-applies the cookies for any result.
        tv_login.setOnClickListener(v -> startActivityForResult(LoginActivity.class, null, 2));
        nologin_ll = view.findViewById(R.id.nologin_ll);

        // This is checked once, when the view is built.
        if (getUserData() == null) {
            nologin_ll.setVisibility(View.VISIBLE);
        }else {
            nologin_ll.setVisibility(View.GONE);
        }

        pb_web = view.findViewById(R.id.pb_web);

        ll_title = view.findViewById(R.id.ll_title);
        tv_title = view.findViewById(R.id.tv_title);
        im_line = view.findViewById(R.id.im_line);
        iv_left = view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                backOrfinish();
            }
        });
        iv_state = view.findViewById(R.id.iv_state);

        rl_web = view.findViewById(R.id.rl_web);
        mWebView = view.findViewById(R.id.wv_webview);

        initWebViewSettings();
        mWebView.setInitialScale(100);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                RequestService.commonLog("shouldOverrideUrlLoading_ShoppingFragment_url", url);
                // Login links are swallowed (return true) unless the title argument equals that
                // literal. When a user is already stored, an "auto_login" broadcast is sent
                // instead of showing the page.
                if (url.indexOf("/m/login/") != -1 && !"分类".equals(getArguments().getString("title"))) {
                    if (getUserData() != null) {
                        Intent intent = new Intent();
                        intent.setAction("auto_login");
                        mActivity.sendBroadcast(intent);
                    }
                    return true;
                } else if (url.indexOf("m/detail") != -1) {
                    RequestService.commonLog("m_detail", url);
                    // For example, ".../m/detail/123/" splits to "/123/", and stripping the
                    // slashes leaves product id "123".
                    String m_shop_url = url.split("m/detail")[1];
                    String product_id = m_shop_url.replace("/", "");
                    ((HomeActivity) mActivity).getProductDetail(product_id);
                    return true;
                } else if (url.indexOf("/m/shop/") != -1) {
                    RequestService.commonLog("m_shop", url);
                    // Uses the same slicing as above: ".../m/shop/45/" gives shop id "45".
                    String m_shop_url = url.split("m/shop")[1];
                    String shop_id = m_shop_url.replace("/", "");
                    Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
                    intent.putExtra(Common.shop_id, shop_id);
                    intent.putExtra("select_current_age", Common.home_shop);
                    startActivity(intent);
                    Common.ovrr_animal(getActivity());
                    return true;
                } else if (url.indexOf("search_product/?global_category_id=") != -1) {
                    // The category id is the text after the last "=", so
                    // "...global_category_id=42" gives "42".
                    String[] stringArr = url.split("=");
                    int size = stringArr.length;
                    String global_category_id;
                    if (size > 0) {
                        SearchObj obj = new SearchObj();
                        obj.setSearch_type("product");
                        obj.setSearch_name("");
                        global_category_id = stringArr[size - 1];
                        obj.setGlobal_category_id(global_category_id);
                        startActivity(SearchActivity.class, obj);
                    }
                    return true;
                } else if ((OtherFinals.URL_HEAD + "m/").equals(url)) {
                    ((HomeActivity) mActivity).refreshView();
                    return true;
                } else if (url.indexOf("/wechatpay/") != -1) {
                    MobclickAgent.onEvent(mActivity,
                            "weixin_pay_event_id");// 自定义事件
                    // String.split drops trailing empty parts, so ".../wechatpay/ABC/" still
                    // yields order id "ABC" as the last element.
                    String[] stringArr = url.split("/");
                    int size = stringArr.length;
                    if (size > 0) {
                        String OrderId = stringArr[size - 1];

                        ToPayObj obj = new ToPayObj();
                        obj.setBatch_no(OrderId);
                        // Payment code "1" goes with the /wechatpay/ path and "2" with /alipay/;
                        // the request codes passed to startActivityForResult differ in the same
                        // way.
                        obj.setPayment("1");

                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("data", obj);
                        intent.putExtra("flag_ctx", "ShoppingFragment");
                        startActivityForResult(intent, Common.wx_requestcode);
                    }
                    return true;
                } else if (url.indexOf("/alipay/") != -1) {
                    String[] stringArr = url.split("/");
                    int size = stringArr.length;
                    if (size > 0) {
                        String OrderId = stringArr[size - 1];

                        ToPayObj obj = new ToPayObj();
                        obj.setBatch_no(OrderId);
                        obj.setPayment("2");

                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("data", obj);
                        intent.putExtra("flag_ctx", "ShoppingFragment");
                        startActivityForResult(intent, Common.alipay_requestcode);
                    }
                    return true;
                } else {
                    // Any other URL falls through to the default handling, which lets the WebView
                    // load it.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pb_web.setVisibility(View.VISIBLE);
                // 有网络
                if (HttpUtil.checkConnection(mActivity)) {
                    rl_web.setVisibility(View.VISIBLE);
                    iv_state.setVisibility(View.GONE);
                } else {
                    // 没有网络
                    rl_web.setVisibility(View.GONE);
                    iv_state.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_web.setVisibility(View.GONE);

                // The back arrow's container is shown only when there is history; INVISIBLE keeps
                // its space in the layout.
                if (mWebView.canGoBack()) {
                    ((View) iv_left.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) iv_left.getParent()).setVisibility(View.INVISIBLE);
                }
            }

        });
    }

    /**
     * Only steps back through the WebView history; with no history or no WebView it does nothing.
     */
    private void backOrfinish() {
        if (mWebView != null && mWebView.canGoBack()) {
            RequestService.commonLog("backOrfinish_ShoppingFragment_url", current_url_goback = mWebView.getUrl());
            mWebView.goBack();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Mixed HTTP/HTTPS content is allowed in compatibility mode on API 21 and above, where the
        // setting exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSetting
                    .setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages are always fetched from the network, despite the app cache settings above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    @Override
    public void refreshView() {
        // An empty stored colour falls back to white; Color.parseColor throws
        // IllegalArgumentException on a stored value it cannot parse.
        String strColor = PrefUtil.getStringPreferences(mActivity, "title_color");
        if ("".equals(strColor)) {
            strColor = "#ffffff";
        }

        ll_title.setBackgroundColor(Color.parseColor(strColor));
        // A white title bar gets the divider line and black title text; other colours leave the
        // text colour unchanged.
        if ("#ffffff".equals(strColor)) {
            im_line.setVisibility(View.VISIBLE);
            tv_title.setTextColor(Color.parseColor("#000000"));
        } else {
            im_line.setVisibility(View.GONE);
        }

        tv_title.setText(getArguments().getString("title"));
        url = getArguments().getString("url");
        // Cookies are written before loadUrl so the first request already carries the session.
        if(!TextUtils.isEmpty(url)){
            setCookie();
            mWebView.loadUrl(url);
        }
    }

    private void setCookie() {
        CookieSyncManager.getInstance().sync();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(mActivity);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared, then the app's current sessionid and csrftoken values are
        // written for RequestService.HTTP_BASE.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(RequestService.HTTP_BASE,
                "sessionid=" + HttpUtil.getSESSIONID(mActivity));
        cookieManager.setCookie(RequestService.HTTP_BASE, "csrftoken="
                + HttpUtil.getTOKEN(mActivity));
        // Synced again after writing so the new values are persisted.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onSuccess(BaseModel res) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code, including login (2) and both payment codes, so a new
        // session from those screens reaches the WebView; the page is not reloaded.
        setCookie();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShoppingFragment");
        if (mWebView != null) {
            // pauseTimers pauses JavaScript timers for all WebViews in the process, not only this
            // one; onResume resumes them.
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShoppingFragment"); // 统计页面
        if (mWebView != null) {
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            try {
                mWebView.destroy();
                // Nulling the field makes the null checks in onPause, onResume and backOrfinish
                // skip the destroyed view; any exception from destroy is ignored.
                mWebView = null;
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

}
