/*
 * Shows FiveQuModel entries as cards in a RecyclerView, where each card opens a web page when
 * tapped. updateData copies the given entries, sorts them by their numeric index and gives each a
 * background drawable for that index before refreshing. onBindViewHolder fills the title, content
 * and background, and its click handler sends the entry's url to WebActivity under the extra
 * "data". Only the Context constructor creates the list and the comparator, so an adapter built
 * with the no-arg constructor skips all work in updateData.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.FiveQuModel;
import com.yk.jfzn.mvp.view.viewholders.home.AdvViewHolder;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter and refilled in place by updateData, so the reference never changes
     * after construction.
     */
    ArrayList<FiveQuModel> adv_value_list;
    Context ctx;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently created
     * holder.
     */
    public AdvViewHolder advViewHolder;

    public AdvAdapter() {
    }

    public AdvAdapter(Context ctx) {
        super();
        this.ctx = ctx;
        adv_value_list = new ArrayList<>();
        // Compares indexes as integers, so "2" sorts before "10", which a string comparison would
        // reverse; an index that is not a number throws NumberFormatException.
        comparator = new Comparator<FiveQuModel>() {
            @Override
            public int compare(FiveQuModel o1, FiveQuModel o2) {
                if (Integer.parseInt(o1.getIndex()) > Integer.parseInt(o2.getIndex())) {
                    return 1;
                } else if (Integer.parseInt(o1.getIndex()) == Integer.parseInt(o2.getIndex())) {
                    return 0;
                } else {
                    return -1;
                }
            }
        };
    }

    /**
     * Elements are copied, so later changes to the caller's list do not reach the adapter; an
     * empty list clears every card.
     */
    public void updateData(List<FiveQuModel> data_list) {
        if (adv_value_list != null) {
            adv_value_list.clear();
            adv_value_list.addAll(data_list);
            Collections.sort(adv_value_list, comparator);
            // background drawable follows the item's index (1..5)
            for (FiveQuModel v : adv_value_list) {
                RequestService.commonLog("色值排序", v.getIndex());
                // Indexes outside 1..5, such as 0 or 6, keep this default drawable.
                int color_int = R.drawable.gray1q_circle_border;
                int index=Integer.parseInt(v.getIndex());
                if (index == 1) {
                    color_int = R.drawable.gray1q_circle_border;
                } else if (index == 2) {
                    color_int = R.drawable.gray2q_circle_border;
                } else if (index == 3) {
                    color_int = R.drawable.gray3q_circle_border;
                } else if (index == 4) {
                    color_int = R.drawable.gray4q_circle_border;
                } else if (index == 5) {
                    color_int = R.drawable.gray5q_circle_border;
                }
                v.setColor_int(color_int);
            }
            // The whole list was replaced, so a full refresh is used instead of item-level
            // notifications.
            notifyDataSetChanged();
        }
    }

    public Comparator<FiveQuModel> comparator;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.adv_item_layout, parent, false);
        // viewType equals the position (see getItemViewType), so each view is tagged with the
        // position it was created for.
        view.setTag(viewType);
        advViewHolder = new AdvViewHolder(view);
        return advViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdvViewHolder) {
            AdvViewHolder advViewHolder = (AdvViewHolder) holder;
            advViewHolder.adv_title.setText(adv_value_list.get(position).getName());
            advViewHolder.adv_tv.setText(adv_value_list.get(position).getContent());
            advViewHolder.item_bg_ll.setBackgroundResource(adv_value_list.get(position).getColor_int());
            advViewHolder.item_bg_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, and the url is read from the list only
                    // when the tap happens.
                    RequestService.commonLog("五个区点击", position + "");
                    String url = adv_value_list.get(position).getTheurl();
                    RequestService.commonLog("五个区点击_url", url);
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", url);
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return adv_value_list.size();
    }


    /**
     * Returning the position gives each row its own view type, so a holder is never reused for a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
