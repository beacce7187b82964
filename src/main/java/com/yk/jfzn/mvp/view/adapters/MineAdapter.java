/*
 * Drives the list on the user-center screen: a RecyclerView adapter whose row count comes from a
 * list of strings and whose view type is the row index. Row 0 becomes the account and order panel,
 * row 1 the product grid, and any later row an empty layout. The panel is filled from a
 * UserCenterModel stored through setUserCenterModel and from the logged-in user returned by
 * Common.getUserData, and most of its buttons open WebActivity with a URL taken from that model.
 * The product grid gets a child MineProductAdapter, created on its first bind and handed to the
 * home screen's mine fragment.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.UserCenterModel;
import com.yk.jfzn.mvp.model.UserCenterProductModel;
import com.yk.jfzn.mvp.view.viewholders.EmptyViewHolder;
import com.yk.jfzn.mvp.view.viewholders.mine.MineSelectViewHolder;
import com.yk.jfzn.mvp.view.viewholders.shophome.ShopRecylerItemSecondHolder;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.ui.setting.SettingActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import java.util.ArrayList;

@Deprecated
public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on each bind and again inside each click listener, so a click uses whatever model is
     * stored at that moment, not the one present when the row was bound.
     */
    private UserCenterModel userCenterModel;
    public UserCenterModel getUserCenterModel() {
        return userCenterModel;
    }

    /**
     * Only stores the model; the counts and names on screen change on the next bind, for example
     * after updateData calls notifyDataSetChanged.
     */
    public void setUserCenterModel(UserCenterModel userCenterModel) {
        this.userCenterModel = userCenterModel;
    }
    Context ctx;
    /**
     * Created once, on the first bind of row 1, and then kept, so later binds neither build a
     * second adapter nor add another item decoration to the grid.
     */
    private MineProductAdapter mineProductAdapter;
    ArrayList<UserCenterProductModel> well_product_data;
    /**
     * Only its size is read in this adapter: it sets getItemCount, and the string values
     * themselves are never inspected.
     */
    ArrayList<String> layout_value_list;
    /**
     * This constructor leaves well_product_data unset and starts with no rows; updateData gives
     * the rows.
     */
    public MineAdapter(Context ctx){
        this.ctx=ctx;
        layout_value_list=new ArrayList<>();
    }
    /**
     * Starts with two rows, so the panel (type 0) and the product grid (type 1) both appear
     * without an updateData call.
     */
    public MineAdapter(Context ctx, ArrayList<UserCenterProductModel> well_product_data){
        this.ctx=ctx;
        this.well_product_data=well_product_data;
        layout_value_list=new ArrayList<>();
        layout_value_list.add("0");
        layout_value_list.add("1");
    }
    /**
     * Replaces the contents in place, so the list created in the constructor stays the one
     * counted. The argument must not be null, since addAll throws on null.
     */
    public void updateData(ArrayList<String > layout_value_list){
        // Both constructors create this list, so the guard does not skip the refresh in normal
        // use.
        if (this.layout_value_list!=null){
            this.layout_value_list.clear();
            this.layout_value_list.addAll(layout_value_list);
            notifyDataSetChanged();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The parameter is the view type, which equals the row index because getItemViewType
        // returns the position; for example, updateData with three strings yields types 0, 1 and
        // 2, and row 2 falls through to the empty layout.
        if (position==0) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.mine_select_pan_layout, parent, false);
            view.setTag(position);
            return new MineSelectViewHolder(view);
        }
        if (position==1) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.shop_recyler_item_second, parent, false);
            view.setTag(position);
            return new ShopRecylerItemSecondHolder(view);
        }
        View view = LayoutInflater.from(ctx).inflate(R.layout.empty_layout, parent, false);
        view.setTag(position);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MineSelectViewHolder) {
            MineSelectViewHolder vh = (MineSelectViewHolder) viewHolder;
            // Runs whether or not a model is set; everything after it needs userCenterModel, so
            // before setUserCenterModel the panel keeps its layout defaults and has no click
            // listeners.
            vh.settingDrowable(ctx);
            if (userCenterModel!=null) {
                vh.tv_after_sale_end.setText(userCenterModel.getAfter_already_refund_orders_count());
                vh.tv_buyer_cancle.setText(userCenterModel.getAfter_buyer_orders_count());
                vh.tv_oos_pay.setText(userCenterModel.getAfter_seller_orders_count());
                vh.tv_sale_return.setText(userCenterModel.getAfter_refund_orders_count());
                vh.collection_product_tv.setText(userCenterModel.getFav_product_qty());
                vh.focus_shop_tv_tv.setText(userCenterModel.getFav_shop_qty());
                // Listeners are set again on every bind; setOnClickListener replaces the previous
                // one, so repeated binds do not pile up handlers.
                vh.collect_product_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getFav_product_url());
                        ctx.startActivity(intent);
                        // Common.ovrr_animal follows every startActivity call in this adapter.
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.focus_shop_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getFav_shop_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                // Login state is read from Common.getUserData at bind time: with a user, the
                // header shows avatar, name and account; without one, it shows the login prompt
                // texts.
                if (Common.getUserData(ctx) != null) {
                    if (Common.getUserData(ctx).getHead_img() != null) {
                        // The avatar loads only for a non-empty address, which is passed through
                        // Common.httpsTohttp and cropped to a circle; otherwise the image view
                        // keeps what it had.
                        if (!"".equals(Common.getUserData(ctx).getHead_img())) {
                            Glide.with(ctx).load(Common.httpsTohttp(Common.getUserData(ctx).getHead_img())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(vh.user_head_iv);
                        }
                    }
                    String nick_name = userCenterModel.getNickname();
                    // An empty nickname falls back to the model's username; for example, nickname
                    // "" and username "abc" show "abc".
                    if ("".equals(nick_name)) {
                        nick_name = userCenterModel.getUsername();
                    }
                    vh.login_or_regist.setText(nick_name);
                    // The account line uses the username from the logged-in user data, not from
                    // the model.
                    vh.account_tvv.setText("账号:" + Common.getUserData(ctx).getUsername());
                } else {
                    vh.login_or_regist.setText("登录/注册");
                    vh.account_tvv.setText("查看更多请先登录或注册");
                }
                vh.tv_my_acount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        // Unlike the other buttons, this one sends a fixed relative path rather
                        // than a URL from the model.
                        intent.putExtra("data", "m/my_message_url/");
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.login_or_regist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time, so once a user is logged in, tapping the name
                        // opens nothing.
                        if (Common.getUserData(ctx) == null) {
                            Intent intent = new Intent(ctx, LoginActivity.class);
                            ctx.startActivity(intent);
                            Common.ovrr_animal(ctx);
                        }
                    }
                });
                vh.setting_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, SettingActivity.class);
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.call_phone_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the fixed number to Common.makeCall; no Common.ovrr_animal call
                        // follows, since no activity is started here.
                        Common.makeCall(ctx, "4000000000");

                    }
                });
                vh.tv_often_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getHelp_answer_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_query.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getKuaidi_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_share_app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a MobclickAgent analytics event before opening the share page.
                        MobclickAgent.onEvent(ctx, "share_app_event_id");
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getApp_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_wait_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getPay_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_wait_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getShip_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_wait_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getShipped_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_cancled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getCancel_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.my_order_all_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getAll_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_oos_pay_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getAfter_seller_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_buyer_cancle_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getAfter_buyer_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_sale_return_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getAfter_refund_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.tv_after_sale_end_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getAfter_already_refund_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
                vh.after_sale_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("data", userCenterModel.getAfter_all_orders_url());
                        ctx.startActivity(intent);
                        Common.ovrr_animal(ctx);
                    }
                });
            }
        }else
        if (viewHolder instanceof ShopRecylerItemSecondHolder) {
            ShopRecylerItemSecondHolder vh = (ShopRecylerItemSecondHolder) viewHolder;
            if (mineProductAdapter == null) {
                mineProductAdapter = new MineProductAdapter(ctx);
                vh.well_select_products_recyclerv.setLayoutManager(new GridLayoutManager(ctx, 2));
                vh.well_select_products_recyclerv.addItemDecoration(new RecyclerItemDecoration(10, 2));
                vh.well_select_products_recyclerv.setAdapter(mineProductAdapter);
                // Only when hosted by HomeActivity is the child adapter passed to its mine
                // fragment through setBackAdapter, so code there works on the same instance this
                // grid shows.
                if (ctx instanceof HomeActivity){
                    ((HomeActivity) ctx).getMineFra().setBackAdapter(mineProductAdapter);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots, not the items in them.
        return position;
    }

    @Override
    public int getItemCount() {
        return layout_value_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so RecyclerView never reuses a holder across rows, and
        // onCreateViewHolder can choose the layout from the index alone.
        return position;
    }
}
