package com.yk.jfzn.mvp.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.util.Common;

/**
 * "详情" page of the product detail screen: the product description as HTML in a web view.
 */
public class ProductDetailFragment extends Fragment {
    Context ctx;
    private WebView detail_webview;

    public ProductDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public ProductDetailFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_fragment_layout, container, false);
        detail_webview = view.findViewById(R.id.detail_webview);
        Common.initWebViewSettings(detail_webview);
        detail_webview.setWebViewClient(new WebViewClient());
        return view;
    }

    /**
     * Called each time the page is selected. Before the product is loaded (null model) or before
     * the view exists there is nothing to show.
     */
    public void loadUrlWeb(ShopProductDetailModel shopProductDetailModel) {
        if (detail_webview != null && shopProductDetailModel != null) {
            detail_webview.loadDataWithBaseURL(null, Common.getNewContent(shopProductDetailModel.getDescription()), "text/html", "utf-8", null);
        }
    }
}
