/*
 * Shows history strings as tappable rows in a RecyclerView and hands each tap to the BackToAdapter
 * callback as a row index. The adapter keeps the caller's list itself rather than a copy, so the
 * caller changes that list and then notifies the adapter to refresh.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.interface_java.BackToAdapter;

import java.util.ArrayList;

public class NewHistoryAdapter extends RecyclerView.Adapter<NewHistoryAdapter.HistoryHolder> {
    Context ctx;
    ArrayList<String> history_str;
    BackToAdapter backToAdapter;

    public NewHistoryAdapter(Context ctx, ArrayList<String> history_str, BackToAdapter backToAdapter) {
        this.ctx = ctx;
        this.history_str = history_str;
        this.backToAdapter = backToAdapter;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        return new HistoryHolder(LayoutInflater.from(ctx).inflate(R.layout.history_item_layout,null,false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, final int position) {
         holder.history_tv.setText(history_str.get(position));
         holder.history_tv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The position is captured at bind time, so it matches the row's index only until
                 // the list changes without a rebind.
                 backToAdapter.adapter_onclick(position);
             }
         });
    }

    @Override
    public int getItemCount() {
        return history_str.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class HistoryHolder extends RecyclerView.ViewHolder{
        TextView history_tv;
        public HistoryHolder(View itemView) {
            super(itemView);

            history_tv=itemView.findViewById(R.id.histoy_tv);
        }
    }
}
