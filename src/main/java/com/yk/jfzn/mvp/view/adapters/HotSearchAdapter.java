/*
 * Lists hot search keywords as tappable labels. Tapping a keyword builds a product search request
 * for it and opens SearchActivity with that request. updateData replaces the keyword list and
 * redraws it.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.view.viewholders.home.HotSearchViewHolder;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context ctx;
    ArrayList<String> hot_search_value_list;
    public HotSearchAdapter() {

    }
    public HotSearchAdapter(Context ctx) {
        this.ctx = ctx;
        hot_search_value_list = new ArrayList<>();
    }
    /**
     * Does nothing after the no-arg constructor, which leaves the list null; otherwise it replaces
     * every keyword.
     */
    public void updateData(ArrayList<String> hot_search_value_list1) {
        if (this.hot_search_value_list != null) {
            this.hot_search_value_list.clear();
            this.hot_search_value_list.addAll(hot_search_value_list1);

            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.hot_search_layout_item, parent, false);
        v.setTag(viewType);

        return new HotSearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Casts without a check; every holder comes from onCreateViewHolder, which only makes
        // HotSearchViewHolder.
        HotSearchViewHolder vh = ((HotSearchViewHolder)holder);
        vh.search_keyw.setText(hot_search_value_list.get(position));
        RequestService.commonLog("onBindViewHolder热搜", hot_search_value_list.get(position));

        // Only the keyword text is clickable; the listener captures this row's position at bind
        // time and reads the keyword when tapped.
        vh.search_keyw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestService.commonLog("热搜onClick", position + "");
                String key_word = hot_search_value_list.get(position);
                // The request is always a product search, tagged with this adapter's simple class
                // name as its source; putExtra takes it only because SearchObj is Serializable or
                // Parcelable.
                SearchObj searchObj = new SearchObj();
                searchObj.setSearch_name(key_word);
                searchObj.setSearch_type("product");
                searchObj.setFrom_type_class(HotSearchAdapter.class.getSimpleName());

                Intent intent = new Intent(ctx, SearchActivity.class);
                intent.putExtra("data", searchObj);
                ctx.startActivity(intent);
                Common.ovrr_animal(ctx);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return hot_search_value_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {

    }
}
