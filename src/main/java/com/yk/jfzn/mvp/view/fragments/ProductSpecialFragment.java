package com.yk.jfzn.mvp.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.contract.IProductDetailContract;
import com.yk.jfzn.mvp.view.adapters.ProductSpecialAdapter;
import com.yk.jfzn.widget.RecyclerItemDecoration;

/**
 * Product list of a special (BrandShopsActivity): four sort tabs (综合/销量/新品/价格) above the
 * list. The host binds the tabs and the refresh layout through findViewFragment, and keeps the
 * list adapter it gets through backAdapter to fill it with each reply.
 */
public class ProductSpecialFragment extends Fragment {
    Context ctx;

    public ProductSpecialFragment() {
    }

    @SuppressLint("ValidFragment")
    public ProductSpecialFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout root carries the tag "product_special_layout", which the host dispatches on.
        return inflater.inflate(R.layout.product_special_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView product_special_recyclerview = getView().findViewById(R.id.product_special_recyclerview);
        ProductSpecialAdapter productSpecialAdapter = new ProductSpecialAdapter(ctx);
        product_special_recyclerview.setLayoutManager(new LinearLayoutManager(ctx));
        product_special_recyclerview.addItemDecoration(new RecyclerItemDecoration(3, 1));
        product_special_recyclerview.setAdapter(productSpecialAdapter);
        if (ctx instanceof IProductDetailContract.View) {
            ((IProductDetailContract.View) ctx).backAdapter(productSpecialAdapter);
            ((IProductDetailContract.View) ctx).findViewFragment(getView());
        }
    }
}
