/*
 * Holds the one text view of a hot keyword entry, found once at creation; the holder sets no text
 * or click handling itself.
 */
package com.yk.jfzn.mvp.view.viewholders.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One hot search keyword (layout hot_search_layout_item).
 */
public class HotSearchViewHolder extends RecyclerView.ViewHolder {
    public TextView search_keyw;

    public HotSearchViewHolder(View itemView) {
        super(itemView);
        search_keyw = itemView.findViewById(R.id.search_keyw);
    }
}
