/*
 * Lists nearby address strings in a RecyclerView. Tapping one prefixes it with
 * Common.province_city_district and stores the result in Common.current_address_baidu. When the
 * adapter was built with a PublishActivity, the same string is also passed to that activity's
 * updateAddress.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.ui.fragment.PublishActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.viewholders.GpsAddressViewHolder;

import java.util.ArrayList;

public class GpsAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    private ArrayList<String> array_address_List;

    public GpsAddressAdapter(Context act) {
        this.ctx = act;
        array_address_List=new ArrayList<>();
    }
    //更新数据
    public void updateData(ArrayList<String> array_address_list) {
        // Replaces the previous entries with a copy of the given ones, then redraws every row;
        // later changes to the caller's list are not seen until updateData runs again.
        if (array_address_List != null) {
            array_address_List.clear();
            array_address_List.addAll(array_address_list);
            GpsAddressAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent but not attached, so the item's layout params are resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(ctx).inflate(R.layout.gps_address_item,viewGroup, false);
        return new GpsAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int i) {
        if (viewHolder instanceof GpsAddressViewHolder) {
            GpsAddressViewHolder vh = (GpsAddressViewHolder) viewHolder;
            vh.address_gps_tv.setText(array_address_List.get(i));
            // The index i is captured at bind time, so the click reads whatever entry sits at that
            // index in the adapter's list when tapped.
            vh.address_gps_tv.setOnClickListener((V)->{
                Common.current_address_baidu=Common.province_city_district + array_address_List.get(i);
                if(ctx instanceof PublishActivity){
                    ((PublishActivity) ctx).updateAddress(Common.province_city_district + array_address_List.get(i));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return array_address_List.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
