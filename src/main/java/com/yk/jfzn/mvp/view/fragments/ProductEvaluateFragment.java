/*
 * Inflates the reviews layout, then, once the host activity is created, builds a vertical list
 * with an EvaluateAdapter and gives that adapter to the host when the host is a
 * ProductDetailActivity. updateData later reads the host's current product model and feeds its
 * review list into the same adapter. The context passed to the constructor is the only link to the
 * host: built with the no-argument constructor it stays null, so the adapter is never handed over
 * and updateData does nothing.
 */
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
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.adapters.EvaluateAdapter;

/**
 * "评价" page of the product detail screen: the product's reviews. The adapter is handed to
 * ProductDetailActivity, which fills it whenever a product is loaded.
 */
public class ProductEvaluateFragment extends Fragment {
    Context ctx;
    private EvaluateAdapter evaluateAdapter;

    public ProductEvaluateFragment() {
    }

    @SuppressLint("ValidFragment")
    public ProductEvaluateFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_evaluate_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is the layout returned by onCreateView, which always runs before
        // onActivityCreated.
        RecyclerView evaluate_recyclerview = getView().findViewById(R.id.evaluate_recyclerview);
        evaluateAdapter = new EvaluateAdapter(ctx);
        evaluate_recyclerview.setLayoutManager(new LinearLayoutManager(ctx));
        evaluate_recyclerview.setAdapter(evaluateAdapter);
        if (ctx instanceof ProductDetailActivity) {
            ((ProductDetailActivity) ctx).backAdapter(evaluateAdapter);
        }
    }

    /**
     * Called each time the page is selected: shows the reviews of the product loaded now.
     */
    public void updateData() {
        // evaluateAdapter stays null until onActivityCreated has run, so a call made earlier is
        // skipped.
        if (evaluateAdapter != null && ctx instanceof ProductDetailActivity) {
            ShopProductDetailModel model = ((ProductDetailActivity) ctx).getShopProductDetailModel();
            // A product without a review list leaves the rows already shown in place rather than
            // clearing them.
            if (model != null && model.getEvaluate_list() != null) {
                evaluateAdapter.upDateData(model.getEvaluate_list());
            }
        }
    }
}
