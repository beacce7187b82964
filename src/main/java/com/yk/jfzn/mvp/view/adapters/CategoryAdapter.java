/*
 * Builds a home-page grid of eight fixed entries, pairing a drawable list with a name list index
 * by index in the constructor. Tapping an entry's image chooses an action by comparing its name
 * string. Some names switch fragments in HomeActivity, and "地图" opens WebActivityArea using a
 * stored preference. The listing entries open BrandShopsActivity with a special_code and a title.
 * Each matched branch first records a MobclickAgent event, and a name with no branch does nothing
 * when tapped.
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
import com.yk.jfzn.mvp.model.CategoryValueItemModel;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.viewholders.home.CategoryViewHolder;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivityArea;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    ArrayList<CategoryValueItemModel> category_value_item_model;
    HashMap<String, TextView> hm;
    Context ctx;
    public CategoryViewHolder categoryViewHolder;


    /**
     * The two lists must have the same length and order, because item i takes image i and name i;
     * for example, index 0 pairs category_fenlei2x with "商品分类".
     */
    public CategoryAdapter(Context ctx) {
        super();
        this.ctx = ctx;
        ArrayList<Integer> category_imgs = new ArrayList<>();
        category_imgs.add(R.drawable.category_fenlei2x);
        category_imgs.add(R.drawable.category_shop2x);
        category_imgs.add(R.drawable.category_recommend2x);
        category_imgs.add(R.drawable.category_goods2x);
        category_imgs.add(R.drawable.category_kucun2x);
        category_imgs.add(R.drawable.category_zixun2x);
        category_imgs.add(R.drawable.category_quanzi2x);
        category_imgs.add(R.drawable.category_location2x);
        ArrayList<String> category_imgs_name = new ArrayList<>();
        category_imgs_name.add("商品分类");
        category_imgs_name.add("品牌商家");
        category_imgs_name.add("新品推荐");
        category_imgs_name.add("优选商品");
        category_imgs_name.add("库存清仓");
        category_imgs_name.add("行业资讯");
        category_imgs_name.add("品牌加盟");
        category_imgs_name.add("地图");
        // Produces eight models at positions 0 to 7, whose names are later matched exactly by the
        // click handler.
        category_value_item_model = new ArrayList<>();
        for (int i = 0; i < category_imgs.size(); i++) {
            CategoryValueItemModel categoryValueItemModel = new CategoryValueItemModel();
            categoryValueItemModel.setImage(category_imgs.get(i));
            categoryValueItemModel.setName(category_imgs_name.get(i));
            category_value_item_model.add(categoryValueItemModel);
        }
        hm = new HashMap<>();
    }

    /**
     * Leaves every field null, so updateData does nothing on an adapter built this way.
     */
    public CategoryAdapter() {
    }

    /**
     * Replaces the built-in entries entirely. Click routing then depends on the names in the new
     * list, because the handler matches by name and not by position.
     */
    public void updateData(ArrayList<CategoryValueItemModel> category_value_item_model1) {
        if (category_value_item_model != null) {
            category_value_item_model.clear();
            category_value_item_model.addAll(category_value_item_model1);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.home_category_item_layout, parent, false);
        view.setTag(viewType);
        // Overwritten on each creation, so it refers only to the latest holder.
        categoryViewHolder = new CategoryViewHolder(view);
        return categoryViewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // getImage() holds a drawable resource id, which Glide loads like any other source.
            Glide.with(ctx).load(category_value_item_model.get(position).getImage()).into(categoryViewHolder.cate_img);
            categoryViewHolder.cate_name_tv.setText(category_value_item_model.get(position).getName());
            // Only the image reacts to taps; the name text has no listener.
            categoryViewHolder.cate_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Renaming an entry in the constructor without also changing the string here
                    // leaves that entry with no matching branch.
                    String name = category_value_item_model.get(position).getName();
                    if (name.equals("商品分类")) {
                        // ctx is cast to Activity for this log call, so this branch needs an
                        // Activity context.
                        RequestService.commonLog("商品分类onClick", ((Activity) ctx).getClass().getName());
                        // The fragment switch runs only inside HomeActivity; in any other context
                        // the tap only logs.
                        if (ctx != null && ctx instanceof HomeActivity) {
                            MobclickAgent.onEvent(ctx, "product_category_event_id");
                            ((HomeActivity) ctx).toCatrgory(((HomeActivity) ctx).getSupportFragmentManager().beginTransaction());
                        }
                    } else if (name.equals("圈子")) {

                        // Handles "圈子" the same way as the branch above, switching the fragment
                        // only inside HomeActivity.
                        if (ctx != null && ctx instanceof HomeActivity) {
                            MobclickAgent.onEvent(ctx, "circle_event_id");
                            ((HomeActivity) ctx).toQuanzi(((HomeActivity) ctx).getSupportFragmentManager().beginTransaction());
                        }
                    } else if (name.equals("行业资讯")) {

                        if (ctx != null && ctx instanceof HomeActivity) {
                            MobclickAgent.onEvent(ctx, "info_ofindustry_event_id");
                            ((HomeActivity) ctx).toMessageInfo(((HomeActivity) ctx).getSupportFragmentManager().beginTransaction());
                        }
                    } else if (name.equals("地图")) {
                        MobclickAgent.onEvent(ctx, "map_address_event_id");
                        // The map opens only when the "area_img" preference holds a non-empty
                        // string; otherwise a toast is shown instead.
                        String uri_area_str = Common.getStringPreferences(ctx, "area_img");
                        if (!"".equals(uri_area_str) && uri_area_str != null) {
                            Intent intent = new Intent(ctx, WebActivityArea.class);
                            intent.putExtra("data", uri_area_str);
                            ctx.startActivity(intent);
                            Common.ovrr_animal(ctx);
                        } else {
                            Common.showNormalToast(ctx, "地图下载中", 2, false);
                        }
                    } else if (name.equals("新品推荐")) {
                        MobclickAgent.onEvent(ctx, "new_product_recommend_event_id");
                        Intent intent = new Intent(ctx, BrandShopsActivity.class);
                        // BrandShopsActivity receives special_code to choose its listing and title
                        // to label its screen.
                        intent.putExtra("special_code", "NEW_SUGGESTED");
                        intent.putExtra("title", "新品推荐");
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    } else if (name.equals("优选商品")) {
                        MobclickAgent.onEvent(ctx, "excellent_product_event_id");
                        Intent intent = new Intent(ctx, BrandShopsActivity.class);
                        intent.putExtra("special_code", "SELECTIVE");
                        intent.putExtra("title", "优选商品");
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    } else if (name.equals("库存清仓")) {
                        MobclickAgent.onEvent(ctx, "clearance_event_id");
                        Intent intent = new Intent(ctx, BrandShopsActivity.class);
                        intent.putExtra("special_code", "FULL_SALE");
                        intent.putExtra("title", "库存清仓");
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    } else if (name.equals("品牌商家")) {
                        MobclickAgent.onEvent(ctx, "brand_business_event_id");
                        Intent intent = new Intent(ctx, BrandShopsActivity.class);
                        // An empty special_code is passed for this entry.
                        intent.putExtra("special_code", "");
                        intent.putExtra("title", "品牌商家");
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    } else if (name.equals("品牌加盟")) {
                        // This branch logs the same event id as "品牌商家" and also passes an empty
                        // special_code, so the two differ only in the title passed.
                        MobclickAgent.onEvent(ctx, "brand_business_event_id");
                        Intent intent = new Intent(ctx, BrandShopsActivity.class);
                        intent.putExtra("special_code", "");
                        intent.putExtra("title", "品牌加盟");
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return category_value_item_model.size();
    }

    /**
     * Left empty; taps are handled by the per-row listener set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between positions.
        return position;
    }
}
