/*
 * Inflates the product page layout and, once the host activity is created, hands that view to
 * ProductDetailActivity.findViewFragment, which sets up the page's list. Only a host of that type
 * is called; built with the no-argument constructor, the context is null and the layout stays
 * empty.
 */
package com.yk.jfzn.mvp.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;

/**
 * "商品" page of the product detail screen. Its list (product_about_info_smenurview) is set up by
 * ProductDetailActivity.findViewFragment with the banner, info, shop-products and description
 * sections.
 */
public class ProductFragment extends Fragment {
    Context ctx;

    public ProductFragment() {
    }

    @SuppressLint("ValidFragment")
    public ProductFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run at this point, so getView() returns the inflated layout.
        if (ctx instanceof ProductDetailActivity) {
            ((ProductDetailActivity) ctx).findViewFragment(getView());
        }
    }
}
