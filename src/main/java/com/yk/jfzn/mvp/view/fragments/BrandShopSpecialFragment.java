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
import com.yk.jfzn.mvp.contract.IProductDetailContract;

/**
 * Shop list of a special (BrandShopsActivity, H5ToShopsActivity). The host builds the list
 * (brand_shop_result_recyclerview) and its refresh layout in findViewFragment.
 */
public class BrandShopSpecialFragment extends Fragment {
    Context ctx;

    public BrandShopSpecialFragment() {
    }

    @SuppressLint("ValidFragment")
    public BrandShopSpecialFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout root carries the tag "brand_shop_result_layout".
        return inflater.inflate(R.layout.brand_shop_result_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ctx instanceof IProductDetailContract.View) {
            ((IProductDetailContract.View) ctx).findViewFragment(getView());
        }
    }
}
