/*
 * Displays a local file, whose path arrives as the "data" extra, in a WebView. The path is
 * converted to a FileProvider content URI on Android 7.0 and later, or to a plain file URI before
 * that. refreshView writes the session and CSRF cookies and then loads it. Each finished page
 * stores its title and a share image read by script, but the share callbacks are empty. Both the
 * back icon and the system back key close the activity.
 */
package com.yk.jfzn.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.ui.fragment.ShareFragment;

import java.io.File;

public class WebActivityArea extends BaseInteractActivity implements ShareFragment.ShareListener {
    private WebView mWebView;
    private String url;
    private View padding_top_ll;
    private LinearLayout ll_share;
    private ImageView iv_left; //返回按钮
    private TextView tv_title;

    private String title;    //页面的title
    private String img_url = "";  //页面的分享图片url
    private LinearLayout ll_title;
    private String current_url_goback; //在webview里面的url

    public WebActivityArea() {
        super(R.layout.act_web_area);
    }

    @Override
    protected void getData() {
        // The extra must be present, because java.io.File throws NullPointerException for a null
        // path.
        String img_address_local = getIntent().getStringExtra("data");
        File file = new File(img_address_local);


        // 此处修改成临时uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 如果在Android7.0以上,使用FileProvider获取Uri
            // FileProvider requires this authority to match a provider declared for the app and
            // the file to lie in one of its configured paths, otherwise it throws
            // IllegalArgumentException.
            url = FileProvider.getUriForFile(this, "com.yk.jfzn.fileProvider", file).toString();
        } else {
            url = Uri.fromFile(file).toString();
        }
        RequestService.commonLog("地图存在手机上的位置=", url);
    }

    @Override
    protected void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        tv_title = findViewById(R.id.tv_title);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭页面
                backOrfinish();

            }
        });
        ll_title = findViewById(R.id.ll_title);
        ll_share = findViewById(R.id.ll_share);

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();

            }
        });
        mWebView = findViewById(R.id.wv_webview);
        // Starts at 25% scale, where the other web screen uses 100%.
        mWebView.setInitialScale(25);//设置缩放


        initWebViewSettings();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Nothing is intercepted, so every link loads inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override

            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // The default is set before the script runs, so the image is never empty while the
                // script's answer is pending.
                img_url = RequestService.HTTP_BASE + "/static/mobile/images/shop_default.jpg";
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

                // Stored only; this screen does not copy it into tv_title.
                title = view.getTitle();
            }
        });


    }

    @Override
    protected void refreshView() {

        // Cookies for the remote base address are written before the local URI loads.
        if (!TextUtils.isEmpty(url)) {

            setCookie();
            mWebView.loadUrl(url);
        }
        // The back icon is shown even when no URL was loaded.
        iv_left.setVisibility(View.VISIBLE);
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
        cookieManager.setCookie(RequestService.HTTP_BASE, "sessionid=" + HttpUtil.getSESSIONID(WebActivityArea.this));

        // Session id and CSRF token are read from HttpUtil storage and bound to the base address,
        // as in the other web screen.
        cookieManager.setCookie(RequestService.HTTP_BASE, "csrftoken=" +HttpUtil.getTOKEN(WebActivityArea.this));

        // Syncs again after writing so that the new cookies are committed.
        CookieSyncManager.getInstance().sync();

    }


    /**
     * Unlike the other web screen, file access is enabled here, which the file URI used before
     * Android 7.0 depends on.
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
        // 允许webView对文件的操作
        webSetting.setAllowFileAccess(true);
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
        // LOAD_NO_CACHE means every load bypasses the cache despite the cache settings above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Always closes, without walking WebView history; once onDestroy has cleared the WebView it
     * does nothing.
     */
    private void backOrfinish() {
        if (mWebView != null) {
            finish();

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results stop here, and the base class is not called for them.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 rewrites the cookies without reloading the page.
        if (1 == requestCode) {
            setCookie();
        }

        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Here the system back key closes the screen through the same path as the back icon.
     */
    @Override
    public void onBackPressed() {
        // 系统返回键同样关闭页面
        backOrfinish();
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);

        if (mWebView != null) {
            // pauseTimers pauses timers for every WebView in the process until onResume resumes
            // them.
            mWebView.pauseTimers();

        }

    }


    @Override

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (mWebView != null) {
            mWebView.resumeTimers();
        }

    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            try {
                // Errors from destroy are ignored, and the reference is cleared only after a
                // normal return.
                mWebView.destroy();
                mWebView = null;
            } catch (Exception ex) {

            }
        }
        super.onDestroy();

    }

    /**
     * The share dialog can still be opened from ll_share, but choosing any option does nothing.
     */
    @Override
    public void ReturnShare(View v) {
    }

    /*
     * 接口成功回调
     * */
    @Override
    public void onSuccess(BaseModel res) {
    }


}
