/*
 * Binds each child product row of a buy-quantity list: color and size values, remaining stock, the
 * current buy count, and minus and plus buttons. Taps on either button are not handled here. They
 * go to the listener inherited from BaseListAdapter with the row position, so the owner must tell
 * the two buttons apart by the clicked view, change the count, and refresh the list.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.obj.ChildProductsObj;
import com.yk.jfzn.util.StrParseUtil;

import java.util.ArrayList;

public class BuyNumAdapter extends BaseListAdapter<ChildProductsObj> {

    public BuyNumAdapter(Context ctx, ArrayList<ChildProductsObj> list) {
        super(ctx, list, 0);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the list offers no recycled view; otherwise the holder kept
        // in the tag saves repeating findViewById on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_item_buy_type, null);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.tv_last_num = convertView.findViewById(R.id.tv_last_num);
            viewHolder.tv_item_num = convertView.findViewById(R.id.tv_item_num);
            viewHolder.iv_sub = convertView.findViewById(R.id.iv_sub);
            viewHolder.iv_add = convertView.findViewById(R.id.iv_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChildProductsObj list = mList.get(position);
        // Inventory is read as a float and cast to int, so a parsed 3.7 shows as 3, and any value
        // between 0 and 1 counts as zero stock.
        int last_num = (int) StrParseUtil.parseFloat(list.getInventory());
        viewHolder.tv_name.setText(list.getColor_val());
        viewHolder.tv_type.setText(list.getSize_val());
        viewHolder.tv_last_num.setText("剩余库存" + last_num+"件");
        viewHolder.tv_item_num.setText(""+list.getBuy_num());
        // Listeners are reattached on every bind so that a recycled row reports its new position,
        // not the one it was first built for.
        viewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
        viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onCustomerListener(v, position);
                }
            }
        });
        // After the listeners, since setOnClickListener makes a view clickable again.
        if (last_num>0){
            // With stock left, the count text is marked selected and both buttons take taps; with
            // zero stock the else branch turns all three off, so the count cannot be changed.
            viewHolder.tv_item_num.setSelected(true);
            viewHolder.iv_sub.setClickable(true);
            viewHolder.iv_add.setClickable(true);
        }else {
            viewHolder.tv_item_num.setSelected(false);
            viewHolder.iv_sub.setClickable(false);
            viewHolder.iv_add.setClickable(false);
        }
        return convertView;
    }
    private class ViewHolder {
        TextView tv_name, tv_type, tv_last_num;
        TextView tv_item_num;
        ImageView iv_sub, iv_add;

    }

}
