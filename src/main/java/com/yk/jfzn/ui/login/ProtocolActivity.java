/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by the "flag_name"
 * extra. The privacy policy loads a page under RequestService.HTTP_BASE, while anything else
 * fetches agreement HTML from the server and renders it in onSuccess. The "flag_ctx" extra decides
 * the controls: from HomeActivity the agree and disagree bar shows and the back arrow hides,
 * otherwise the reverse. Agree and disagree both finish with RESULT_OK, with Common.isagreement
 * set to "1" or "0".
 */
package com.yk.jfzn.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.UserProtocolObj;
import com.yk.jfzn.util.Common;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ProtocolActivity extends BaseInteractActivity{

    private TextView agreement_tv;
    private TextView disagreement_tv;
    private View two_menu_rl;
    private WebView wv_webview;
    private String flag_ctx;
    private String flag_name;
    private View padding_top_ll;
    private TextView tv_title;
    private ImageView iv_left;
    private String user_protocol;

    public ProtocolActivity(){
        super(R.layout.act_user_protocol);
    }

    @Override
    protected void getData() {
        // findView reads both values. Either is null when the extra is missing, and a null
        // flag_ctx counts as "not HomeActivity".
        flag_ctx = getIntent().getStringExtra("flag_ctx");
        flag_name = getIntent().getStringExtra("flag_name");
    }

    private void getUserProtocol()
    {
        final Type t = UserProtocolObj.class;
        HashMap<String, String> datas = new HashMap<String, String>();
        NetRequest<UserProtocolObj> obj = new NetRequest<UserProtocolObj>();
        // GET request with no parameters; the HTML comes back to onSuccess under USER_PROCOTOL.
        obj.setmContext(this, null).setPostCookie().setInfCode(InterfaceFinals.USER_PROCOTOL).setmType(t).getM("api/get_user_agreement/", datas);
    }

    @Override
    protected void findView()
    {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        agreement_tv = findViewById(R.id.agreement_tv);

        disagreement_tv = findViewById(R.id.disagreement_tv);
        disagreement_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Both buttons return RESULT_OK, so the caller can tell them apart only by this
                // extra.
                intent.putExtra(Common.isagreement,"0");
                ProtocolActivity.this.setResult(RESULT_OK,intent);
                finish();
            }
        });

        agreement_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(Common.isagreement,"1");
                ProtocolActivity.this.setResult(RESULT_OK,intent);
                finish();
            }
        });

        two_menu_rl = findViewById(R.id.two_menu_rl);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setTextSize(16);

        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // The parent of the back arrow is shown or hidden, not the arrow alone.
        if (!"HomeActivity".equals(flag_ctx))
        {
            two_menu_rl.setVisibility(View.GONE);
            ((View) iv_left.getParent()).setVisibility(View.VISIBLE);
        }
        else
        {
            two_menu_rl.setVisibility(View.VISIBLE);
            ((View) iv_left.getParent()).setVisibility(View.GONE);
        }

        wv_webview = findViewById(R.id.wv_webview);
        wv_webview.getSettings().setJavaScriptEnabled(true);
        wv_webview.getSettings().setBuiltInZoomControls(false);
        wv_webview.getSettings().setDefaultTextEncodingName("UTF-8");

        wv_webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url)
            {
                // Loads each link in this WebView and returns true, so navigation never leaves for
                // an outside browser.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // The WebView's error description is shown as a toast; the page is not reloaded.
                showToast(description);
            }
        });
        // The title text doubles as the selector: only the privacy title loads a URL, and every
        // other value fetches the agreement.
        if ("隐私政策".equals(flag_name))
        {
            wv_webview.loadUrl(RequestService.HTTP_BASE + "privacy/");
        }
        else
        {
            getUserProtocol();
        }

        if (flag_name != null)
            tv_title.setText(flag_name);
    }

    @Override
    protected void refreshView() {

    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case USER_PROCOTOL:
                UserProtocolObj obj = (UserProtocolObj) res.getDatas();
                user_protocol = obj.getUser_agreement();
                // A null base URL is passed, so the HTML string is rendered as-is in UTF-8.
                wv_webview.loadDataWithBaseURL(null,user_protocol, "text/html", "UTF-8",null);
                break;
        }
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Analytics pause and resume are paired with the lifecycle, as in LoginActivity.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
