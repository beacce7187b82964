/*
 * Shows a product's parameters as name/value rows in a RecyclerView. upDateData copies new items
 * into the adapter's own list and refreshes the rows. onBindViewHolder writes each item's name,
 * and its value, which for checkbox items is built from several values. All rows use the same
 * layout and holder class, but each position gets its own view type.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.ParamsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ParamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context ctx;
    /**
     * Created in the constructor and never replaced, so it is never null; upDateData refills it in
     * place.
     */
    private ArrayList<ShopProductDetailModel.ParamsItem> paramsItemList;
    public ParamsAdapter(Context ctx){
        this.ctx =ctx;
        paramsItemList =new ArrayList<>();
    }

    private ParamsViewHolder paramsViewHolder;

    /**
     * Copies the items rather than keeping the caller's list, so later changes to that list do not
     * show until the next call; passing null makes ArrayList.addAll throw.
     */
    public void upDateData(List<ShopProductDetailModel.ParamsItem> paramsItems) {
        if (paramsItemList !=null){
            paramsItemList.clear();
            paramsItemList.addAll(paramsItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
            view = LayoutInflater.from(ctx).inflate(R.layout.params_item_layout, parent, false);
            view.setOnClickListener(this);
            // Only the most recently created holder stays in this field.
            paramsViewHolder = new ParamsViewHolder(view);

        return  paramsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ParamsViewHolder) {
            ((ParamsViewHolder) viewHolder).name_tv.setText(paramsItemList.get(position).getName());
            String value = "";

            // Checkbox items put a comma after every value, so ["red","blue"] shows as "red,blue,"
            // and an empty list shows nothing.
            if ("checkbox".equals(paramsItemList.get(position).getType())) {
                List<String> values = paramsItemList.get(position).getValues();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < values.size(); i++) {
                    stringBuffer.append(values.get(i));
                    stringBuffer.append(",");
                }
                 value = stringBuffer.toString();
            } else {
                value = paramsItemList.get(position).getValue();
            }

            ((ParamsViewHolder) viewHolder).value_tv.setText(value);

        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getItemCount() {
        return paramsItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay stable only while the list keeps its order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never hands a holder made for one
        // position to another; onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }
}
