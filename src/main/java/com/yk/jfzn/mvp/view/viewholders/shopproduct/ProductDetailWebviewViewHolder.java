package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yk.jfzn.R;
import com.yk.jfzn.util.Common;

/**
 * Product detail section that renders the product description as HTML (layout
 * product_detail_webview_layout). The web view is configured once, here; the adapter loads the
 * content on every bind.
 */
public class ProductDetailWebviewViewHolder extends RecyclerView.ViewHolder {
    public WebView webciew_pic_txt;//图文详情

    public ProductDetailWebviewViewHolder(View itemView, FragmentActivity ctx) {
        super(itemView);
        webciew_pic_txt = itemView.findViewById(R.id.webciew_pic_txt);
        Common.initWebViewSettings(webciew_pic_txt);
        // Links in the description open inside this web view, not in an outside browser.
        webciew_pic_txt.setWebViewClient(new WebViewClient());
    }
}
