/*
 * Reads the page address and title from the launching intent, places the title bar under the
 * status bar, and loads the address into a web view whose links open in place. The back arrow and
 * the hardware back key both go through backOrFinish: they step back through the page history
 * first and close the screen only when none is left. Analytics timing follows onResume and
 * onPause, and the web view is destroyed before the activity finishes its own teardown.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.util.Common;

/**
 * Shows one web page with a title bar and back: a shop's VR view, a floor's link or the buyer
 * certification page. Extras: "web_url" (an absolute URL) and "web_title" (may be absent).
 */
public class FloorWebViewActivity extends BaseActivity {
    private View padding_top_ll;
    private LinearLayout back_ll;
    private TextView middle_title;
    private WebView floor_webview;
    private String web_url;
    private String web_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floor_web_view_layout);
        ctx = this;
        // Must run before findView, which reads web_title and web_url to fill the bar and load the
        // page.
        getIntentData(getIntent());
        findView();
        action();
    }

    public void getIntentData(Intent intent) {
        web_url = intent.getStringExtra("web_url");
        web_title = intent.getStringExtra("web_title");
        RequestService.commonLog("FloorWebViewActivity_web_url", web_url);
    }

    public void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        // Pads the top of the bar by the height Common.getStatusBarHeight returns, so the bar
        // content starts below that height.
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0);
        middle_title = findViewById(R.id.middle_title);
        // A missing title extra leaves the bar blank instead of passing null to the text view.
        middle_title.setText(web_title == null ? "" : web_title);
        back_ll = findViewById(R.id.back_ll);
        floor_webview = findViewById(R.id.floor_webview);
        Common.initWebViewSettings(floor_webview);
        // Links open inside this page instead of leaving for a browser.
        floor_webview.setWebViewClient(new WebViewClient());
        // A null or empty address loads nothing and leaves the web view blank.
        if (web_url != null && !"".equals(web_url)) {
            floor_webview.loadUrl(web_url);
        }
    }

    public void action() {
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOrFinish();
            }
        });
    }

    /**
     * Steps back inside the page while it has history, otherwise closes the screen.
     */
    private void backOrFinish() {
        if (floor_webview != null && floor_webview.canGoBack()) {
            floor_webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default handling cannot close the screen while
        // the page still has history to go back through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics library can time each
        // visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (floor_webview != null) {
            // Releases the web view before super.onDestroy tears the activity down.
            floor_webview.destroy();
        }
        super.onDestroy();
    }
}
