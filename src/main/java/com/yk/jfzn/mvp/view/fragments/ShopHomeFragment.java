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
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;

/**
 * Shop home header (logo, name, fans, follow, search, VR) with the container of the shop body
 * (fragment_shop_contain). ShopHomeActivity binds the header and adds ShopHomeFragmentInner into
 * the container in findViewFragment.
 */
public class ShopHomeFragment extends Fragment {
    Context ctx;

    public ShopHomeFragment() {
    }

    @SuppressLint("ValidFragment")
    public ShopHomeFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout root carries the tag "shop_home_fragment".
        return inflater.inflate(R.layout.shop_home_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ctx instanceof ShopHomeActivity) {
            ((ShopHomeActivity) ctx).findViewFragment(getView());
        }
    }
}
