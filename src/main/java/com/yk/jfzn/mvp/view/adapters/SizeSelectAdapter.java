/*
 * Shows a product's size strings as chips in a flexbox list, keeps one chip selected, and reports
 * the selected size to ProductDetailActivity. updateData replaces the sizes and resets the
 * selection to the first chip. onBindViewHolder paints the selected chip red and records each
 * position's TextView in hm. onClick repaints every recorded chip plain, then paints the tapped
 * one red and reports it. updateData does nothing while size_value_list is null, which is the case
 * after the no-argument constructor.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.SizesItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SizeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    ArrayList<String> size_value_list ;
    Context ctx;
    private SizesItemViewHolder sizesItemViewHolder;
    /**
     * Keys are positions as strings, for example "2" for the third chip; values are the chip
     * TextViews seen in onBindViewHolder.
     */
    HashMap<String, TextView> hm;//记录

    // The chip drawn selected and reported on bind; new data starts again at the first size.
    int selected_position = 0;
    public SizeSelectAdapter()
    {
    }

    public SizeSelectAdapter(Context ctx)
    {
        this.ctx = ctx;
        size_value_list = new ArrayList<>();
        hm = new HashMap<>();

    }

    public void updateData(List<String> updateData)
    {
        if (size_value_list!= null)
        {
            size_value_list.clear();
            // The sizes are copied into the adapter's own list, so the caller's list is not held
            // here.
            size_value_list.addAll(updateData);
            selected_position = 0;
            RequestService.commonLog("尺寸size", "" + updateData.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(ctx).inflate(R.layout.size_item_layout, parent, false);
        v.setOnClickListener(this);
        // viewType equals the position, so the tag tells onClick which size was tapped.
        v.setTag(viewType);
        sizesItemViewHolder = new SizesItemViewHolder(v);
        return sizesItemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof SizesItemViewHolder)
        {
            ViewGroup.LayoutParams lp= ((SizesItemViewHolder) holder).size_tv.getLayoutParams();
            if (lp instanceof FlexboxLayoutManager.LayoutParams)
            {

                FlexboxLayoutManager.LayoutParams Flp = (FlexboxLayoutManager.LayoutParams) ((SizesItemViewHolder) holder).size_tv.getLayoutParams();
                // Flex grow 1 lets the chips in a row stretch to share that row's leftover width;
                // this only applies when the list uses FlexboxLayoutManager.
                Flp.setFlexGrow(1);

            }

            SizesItemViewHolder sizesItemViewHolder = (SizesItemViewHolder) holder;
            sizesItemViewHolder.size_tv.setText(size_value_list.get(position));
            // Every bind of the selected chip (position 0 until another is tapped) paints it red and
            // reports it to ProductDetailActivity as the selected size.
            if (position == selected_position)
            {
                sizesItemViewHolder.size_tv.setBackground(ctx.getResources().getDrawable(R.drawable.circle_border_redr));
                if (ctx!=null&&ctx instanceof ProductDetailActivity)
                {
                    ((ProductDetailActivity)ctx).setSizeSelect(size_value_list.get(position));

                }
            } else
            {
                sizesItemViewHolder.size_tv.setBackground(ctx.getResources().getDrawable(R.drawable.circle_border));
            }
            // Only the first TextView bound at a position is kept. Because each position has its
            // own view type, a holder is normally rebound only at its own position.
            if (!hm.containsKey(String.valueOf(position)))
            {
                hm.put(String.valueOf(position), sizesItemViewHolder.size_tv);
            }
        }

    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        return size_value_list.size();
    }

    @Override
    public void onClick(View v)
    {
        // All recorded chips are reset first, so only the tapped chip ends up red.
        normalBorder();

        int position = ((int) v.getTag());
        selected_position = position;
        String size_select = size_value_list.get(position);
        // For a tap on the third chip the tag is 2 and the lookup key is "2"; a chip that has not
        // been bound yet has no entry, so it is not repainted.
        TextView textView = hm.get(String.valueOf(v.getTag()));
        if (textView != null)
        {
            textView.setBackground(ctx.getDrawable(R.drawable.circle_border_redr));
        }

        ((ProductDetailActivity) ctx).setSizeSelect(size_select);
    }

    void normalBorder()
    {
        // Only chips that have passed through onBindViewHolder are in hm, so these are the only
        // chips reset here.
        for (Map.Entry<String, TextView> stringTextViewEntry : hm.entrySet())
        {
            String key = stringTextViewEntry.getKey();
            TextView value = stringTextViewEntry.getValue();
            value.setBackground(ctx.getDrawable(R.drawable.circle_border));
        }
    }
}
