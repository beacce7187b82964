package com.yk.jfzn.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.interface_java.BackToFragment;

/**
 * Shop results of SearchActivity: a paged list of shops. The host binds the views through
 * BackToFragment.findviewSearchShopReqult.
 */
public class FragmentSearchShopResult extends Fragment {

    BackToFragment backToFragment;

    /**
     * Used when the system recreates the fragment; backToFragment then stays null.
     */
    public FragmentSearchShopResult() {
    }

    @SuppressLint("ValidFragment")
    public FragmentSearchShopResult(BackToFragment backToFragment) {
        this.backToFragment = backToFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_shop_result_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (backToFragment != null) {
            backToFragment.findviewSearchShopReqult(getView());
        }
    }
}
