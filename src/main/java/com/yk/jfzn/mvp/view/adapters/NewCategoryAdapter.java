/*
 * Shows the home screen's category icons, one per NavModel, and routes a tap on an icon by the
 * model's type string. CATEGORY and NEWS switch views inside HomeActivity through a new fragment
 * transaction, MAP opens WebActivityArea with an address saved in preferences, and SHOP and
 * PRODUCT open BrandShopsActivity with the item's title. Data comes in through updateData, which
 * refills the adapter's own list, and a type outside these five leads to no action.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.NavModel;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.viewholders.home.CategoryViewHolder;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivityArea;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context ctx;
    ArrayList<NavModel> category_value_item_model;

    public NewCategoryAdapter(Context ctx) {
        this.ctx = ctx;
        // Both collections are created here; updateData refills the list in place rather than
        // replacing it.
        category_value_item_model = new ArrayList<>();
        hm = new HashMap<>();
    }

    /**
     * A null argument throws in addAll; an empty list clears every icon.
     */
    public void updateData(List<NavModel> category_value_item_model) {
        if (this.category_value_item_model != null) {
            this.category_value_item_model.clear();
            this.category_value_item_model.addAll(category_value_item_model);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.home_category_item_layout, parent, false);
        // The tag is the view type, which equals the position because getItemViewType returns it;
        // nothing in this adapter reads it back.
        view.setTag(position);
        categoryViewHolder = new CategoryViewHolder(view);
        return categoryViewHolder;
    }

    /**
     * Holds the holder from the latest onCreateViewHolder call, which, with one view type per row,
     * is whichever row was created last, not any particular one.
     */
    public CategoryViewHolder categoryViewHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder vh = (CategoryViewHolder) viewHolder;
            // The image address goes to Glide as given, without the Common.httpsTohttp step the
            // other adapters use.
            Glide.with(ctx).load(category_value_item_model.get(position).getNav_img()).into(vh.cate_img);
            vh.cate_name_tv.setText(category_value_item_model.get(position).getTitle());
            vh.cate_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type and title are read at click time from the item at the position captured
                    // when the row was bound.
                    String category_type = category_value_item_model.get(position).getType();
                    String title=category_value_item_model.get(position).getTitle();

                    // Each comparison puts the constant first, so a null type matches no branch
                    // and the tap does nothing.
                    if ("CATEGORY".equals(category_type)) {
                        RequestService.commonLog("商品分类onClick", ((Activity) ctx).getClass().getName());
                        if (ctx != null) {
                            if (ctx instanceof HomeActivity) {
                                // The analytics event and the fragment switch happen only when the
                                // host is HomeActivity.
                                MobclickAgent.onEvent(ctx, "product_category_event_id");
                                ((HomeActivity) ctx).toCatrgory(((HomeActivity) ctx).getSupportFragmentManager().beginTransaction());
                            }
                        }
                    }
                    else if ("MAP".equals(category_type)) {
                        MobclickAgent.onEvent(ctx, "map_address_event_id");
                        // The map address comes from the preference key area_img; while it is
                        // empty or null, a toast says the map is still downloading instead of
                        // opening a page.
                        String uri_area_str = Common.getStringPreferences(ctx, "area_img");
                        if ("".equals(uri_area_str) || uri_area_str == null) {
                            Common.showNormalToast(ctx, "地图下载中", 2, false);

                        } else {
                            Intent intent = new Intent(ctx, WebActivityArea.class);
                            intent.putExtra("data", uri_area_str);
                            ctx.startActivity(intent);
                            Common.ovrr_animal(ctx);
                        }
                    }
                    else if ("NEWS".equals(category_type)) {
                        if (ctx != null) {
                            if (ctx instanceof HomeActivity) {
                                // Like CATEGORY, NEWS acts only inside HomeActivity, switching
                                // through toMessageInfo.
                                MobclickAgent.onEvent(ctx, "info_ofindustry_event_id");
                                ((HomeActivity) ctx).toMessageInfo(((HomeActivity) ctx).getSupportFragmentManager().beginTransaction());
                            }
                        }
                    }
                    else if ("SHOP".equals(category_type)) {
                        MobclickAgent.onEvent(ctx, "brand_business_event_id");
                        Intent intent = new Intent(ctx, BrandShopsActivity.class);
                        // SHOP also passes the type as category_type, which the PRODUCT branch
                        // leaves out; both send an empty special_code.
                        intent.putExtra("special_code","");
                        intent.putExtra("title",title);
                        intent.putExtra("category_type",category_type);
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                    else if ("PRODUCT".equals(category_type)) {
                        MobclickAgent.onEvent(ctx, "product_event_id");
                        Intent intent = new Intent(ctx, BrandShopsActivity.class);
                        intent.putExtra("special_code","");
                        intent.putExtra("title",title);
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                }
            });
        }
    }

    HashMap<String, TextView> hm;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so it is zero until updateData supplies items.
        return category_value_item_model.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so holders are never shared between rows.
        return position;
    }

    @Override
    public void onClick(View v) {
    }
}
