/*
 * Shows a product's colour options as tappable image chips and keeps one of them selected,
 * reporting the choice to the hosting ProductDetailActivity. updateData copies the colours in,
 * resets the selection to row 0 and rebuilds a parallel list of image URLs. Binding draws each
 * chip's border, remembers its layout in hm and loads its image. A tap on a row redraws borders
 * directly through hm without rebinding. A tap on the enlarge icon opens the preview screen with
 * every image.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.ColorValueItemModel;
import com.yk.jfzn.mvp.view.activitys.NewPerviewActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.ColorsItemViewHolder;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ColorSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context ctx;
    ArrayList<ColorValueItemModel> color_value_list;

    public ColorsItemViewHolder colorsItemViewHolder;

    /**
     * Maps a row index, as text, to the colour layout bound for that row, so onClick and
     * normalBorder can redraw borders without a rebind; only the first layout seen for an index is
     * kept.
     */
    HashMap<String, LinearLayout> hm;

    /**
     * Image URLs in the same order as color_value_list, so image i belongs to row i when sent to
     * the preview screen.
     */
    ArrayList<String> imgs_list;

    // The row drawn selected and reported on bind; new data starts again at the first colour.
    int selected_position = 0;

    public ColorSelectAdapter() {

    }
    public ColorSelectAdapter(Context ctx) {
        this.ctx = ctx;
        color_value_list = new ArrayList<>();
        hm = new HashMap<>();
        imgs_list  = new ArrayList<>();
    }

    /**
     * Does nothing after the no-arg constructor, which leaves the lists null; otherwise it
     * replaces the colours, moves the selection back to row 0 and rebuilds imgs_list in matching
     * order.
     */
    public void updateData(ArrayList<ColorValueItemModel> color_value_list1) {
        if (color_value_list != null) {
            this.color_value_list.clear();
            this.color_value_list.addAll(color_value_list1);
            selected_position = 0;
            imgs_list.clear();
            for (ColorValueItemModel color_item : color_value_list1) {
                imgs_list.add(color_item.getImage());
            }

            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.colors_item_layout, parent, false);
        v.setOnClickListener(this);
        // viewType equals the row index (see getItemViewType), so this tag tells onClick which
        // colour was tapped.
        v.setTag(viewType);
        colorsItemViewHolder = new ColorsItemViewHolder(v);
        return colorsItemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ColorsItemViewHolder) {
            // ctx must be a ProductDetailActivity, because the selected row is reported through a
            // cast; any other Context makes that cast throw while binding.
            ColorsItemViewHolder vh = (ColorsItemViewHolder) holder;
            vh.color_tv.setText(color_value_list.get(position).getColor_val());

            // The selected row (row 0 until another is tapped) is drawn selected and reported to
            // the activity each time it is bound, so the first colour is the default choice.
            if (position == selected_position) {
                vh.color_ll.setBackground(ctx.getResources().getDrawable(R.drawable.circle_border_redr));
                ((ProductDetailActivity)ctx).setColorSelect(color_value_list.get(position));
            } else {
                vh.color_ll.setBackground(ctx.getResources().getDrawable(R.drawable.circle_border));
            }

            if (!hm.containsKey(String.valueOf(position))) {
                hm.put(String.valueOf(position), vh.color_ll);
            }

            // Options are built for every bind: the image is fit-centred and its corners rounded.
            RequestOptions options = new RequestOptions().fitCenter().transform(new RoundedCornersTransform(14, 14, 14, 14));
            RequestService.commonLog("color_value_list", color_value_list.get(position).getImage());
            Glide.with(ctx).asBitmap().load(Common.httpsTohttp(color_value_list.get(position).getImage())).apply(options).into(vh.color_iv);

            ((ColorsItemViewHolder)holder).blow_up_iv.setTag(position);
            ((ColorsItemViewHolder)holder).blow_up_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the whole image list as JSON, plus this row's index as captured at
                    // bind time, to the preview screen.
                    Intent intent = new Intent(ctx, NewPerviewActivity.class);
                    intent.putExtra("image_list", new Gson().toJson(imgs_list));
                    intent.putExtra("position", position);
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return color_value_list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row is its own view type, so onCreateViewHolder receives the row index and a holder
        // is only ever rebound to the same row, keeping the layouts stored in hm matched to their
        // rows.
        return position;
    }

    @Override
    public void onClick(View view) {
        // All known borders are cleared first, then the tapped row is marked and reported;
        // selected_position is also updated so later binds redraw the same choice.
        normalBorder();
        int position = (int) view.getTag();
        selected_position = position;
        String color_val = color_value_list.get(position).getColor_val();

        LinearLayout color_ll = hm.get(String.valueOf(view.getTag()));
        if (color_ll != null) {
            color_ll.setBackground(ctx.getResources().getDrawable(R.drawable.circle_border_redr));
        }
        ((ProductDetailActivity)ctx).setColorSelect(color_value_list.get(position));
    }


    /**
     * Rows that were never bound are not in hm and so keep the border their last bind drew.
     */
    void normalBorder() {
        for (Map.Entry<String, LinearLayout> entry : hm.entrySet()) {
            String k = entry.getKey();
            LinearLayout color_ll = entry.getValue();
            color_ll.setBackground(ctx.getResources().getDrawable(R.drawable.circle_border));
        }
    }


}
