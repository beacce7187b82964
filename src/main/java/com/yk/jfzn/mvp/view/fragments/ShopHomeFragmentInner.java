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
import com.yk.jfzn.mvp.model.ShopCategoryModel;
import com.yk.jfzn.mvp.model.ShopInfoDataModel;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;

import java.util.ArrayList;

/**
 * Shop body: one list (shop_home_fragment_recycler) whose rows follow the selected tab.
 * ShopHomeActivity builds ShopHomeInnerFragmentAdapter on it in findViewFragment, from the same
 * category list and shop model it passes here.
 */
public class ShopHomeFragmentInner extends Fragment {
    Context ctx;

    public ShopHomeFragmentInner() {
    }

    @SuppressLint("ValidFragment")
    public ShopHomeFragmentInner(Context ctx, ArrayList<ShopCategoryModel> shop_category_model_list, ShopInfoDataModel shopInfoDataModel) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout root carries the tag "shop_home_frag_inner".
        return inflater.inflate(R.layout.shop_home_fragment_inner_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ctx instanceof ShopHomeActivity) {
            ((ShopHomeActivity) ctx).findViewFragment(getView());
        }
    }
}
