/*
 * Caches the three LinearLayout sections of a RecyclerView footer row, looked up by id once when
 * the holder is built, so callers reach them as fields instead of searching the row view on each
 * bind.
 */
package com.yk.jfzn.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.yk.jfzn.R;

public class FootViewHolder extends RecyclerView.ViewHolder{

    public LinearLayout refresh_foot_loading_ll;
    public LinearLayout foot_loading_complete_ll;
    public LinearLayout foot_loading_to_bottom_ll;

    public FootViewHolder(View view)
    {
        super(view);
        refresh_foot_loading_ll=view.findViewById(R.id.refresh_foot_loading_ll);
        foot_loading_complete_ll=view.findViewById(R.id.foot_loading_complete_ll);
        foot_loading_to_bottom_ll=view.findViewById(R.id.foot_loading_to_bottom_ll);
    }
}
