package com.yk.jfzn.ui.view.adapter;

import com.yk.vibo.ui.view.adapter.RecyclerHolder;

/**
 * Row tap of a RecyclerAdatper: the holder of the tapped row and its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerHolder holder, int position);
}
