/*
 * Shows the search history panel inside the search screen. After the view exists it hands the
 * whole view to the BackToFragment host, then wires three taps. Delete goes straight to
 * SearchActivity.clearHistory. The product and shop tabs each write Common.current_search_type,
 * recolour the two tab labels and indicators, and then ask the host to refresh history.
 */
package com.yk.jfzn.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.interface_java.BackToFragment;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;

public class FragmentSearchHistory extends Fragment {

    /**
     * Null when the fragment was built with the empty constructor; every use below checks for null
     * first.
     */
    BackToFragment backToFragment;

    /**
     * Android recreates fragments through this public no-argument constructor, and such an
     * instance has no callback.
     */
    public FragmentSearchHistory(){}
    /**
     * Suppresses the lint warning about fragments with non-default constructors.
     */
    @SuppressLint("ValidFragment")
    public FragmentSearchHistory(BackToFragment backToFragment) {
        this.backToFragment = backToFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout parameters are not applied
        // against the container.
        View contentView = inflater.inflate(R.layout.fragment_history_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so getView() is non-null here and the host can look up history
        // views inside it.
        if(backToFragment != null) {
            backToFragment.findHistoryView(getView());
        }

        // The cast requires the host activity to be a SearchActivity, or the tap throws
        // ClassCastException.
        getView().findViewById(R.id.delete_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchActivity) getActivity()).clearHistory();
            }
        });

        getView().findViewById(R.id.search_product_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared type is set before the refresh call, so anything that reads it then
                // sees the new tab; the product tab turns red and the shop tab grey.
                Common.current_search_type = "商品";
                ((TextView) getView().findViewById(R.id.tv_buyer)).setTextColor(Color.parseColor("#333333"));
                ((TextView) getView().findViewById(R.id.tv_buyer_indicator)).setVisibility(View.GONE);
                ((TextView) getView().findViewById(R.id.tv_search_product_tab)).setTextColor(Color.parseColor("#EF4948"));
                ((TextView) getView().findViewById(R.id.tv_product_indicator)).setTextColor(Color.parseColor("#EF4948"));
                ((TextView) getView().findViewById(R.id.tv_product_indicator)).setVisibility(View.VISIBLE);
                if(backToFragment != null) {
                    backToFragment.updateHistoryDataShow();
                }
            }
        });
        getView().findViewById(R.id.search_buyers_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the product tab with the colours swapped: the shop label and indicator
                // turn red, and the product indicator is hidden.
                Common.current_search_type = "商家";
                ((TextView) getView().findViewById(R.id.tv_buyer)).setTextColor(Color.parseColor("#EF4948"));
                ((TextView) getView().findViewById(R.id.tv_buyer_indicator)).setTextColor(Color.parseColor("#EF4948"));
                ((TextView) getView().findViewById(R.id.tv_buyer_indicator)).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.tv_search_product_tab)).setTextColor(Color.parseColor("#333333"));
                ((TextView) getView().findViewById(R.id.tv_product_indicator)).setVisibility(View.GONE);
                if(backToFragment != null) {
                    backToFragment.updateHistoryDataShow();
                }
            }
        });

    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
