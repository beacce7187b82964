package com.yk.jfzn.mvp.view.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ShopModel;
import com.yk.jfzn.mvp.view.adapters.RecomShopsAdapter;
import com.yk.jfzn.ui.HomeActivity;

import java.util.ArrayList;

/**
 * One page (up to nine shops, three per row) of the recommended shops on the home page. The data
 * can arrive before the view exists; the adapter keeps it until the list is shown.
 */
public class RecommentShopFragment extends Fragment {
    private RecomShopsAdapter recomShopsAdapter;

    public RecommentShopFragment() {
    }

    @SuppressLint("ValidFragment")
    public RecommentShopFragment(HomeActivity homeActivity) {
        recomShopsAdapter = new RecomShopsAdapter(homeActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recomment_shop_fragment_layout, container, false);
        RecyclerView recom_shops_recyclerview = view.findViewById(R.id.recom_shops_recyclerview);
        recom_shops_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recom_shops_recyclerview.setAdapter(recomShopsAdapter);
        return view;
    }

    public void updateData(ArrayList<ShopModel> shop_list) {
        if (recomShopsAdapter != null) {
            recomShopsAdapter.updateData(shop_list);
        }
    }
}
