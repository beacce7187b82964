package com.yk.jfzn.mvp.view.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a row with no content (layout empty_layout).
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
