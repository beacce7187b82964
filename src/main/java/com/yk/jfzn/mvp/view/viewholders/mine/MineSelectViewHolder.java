/*
 * Finds every view of the mine panel once, when the row holder is created, and offers
 * settingDrowable to place same-size icons above the order-status and tool entries. setTopDrawable
 * loads each drawable, gives it fixed bounds from Common's home image width and height, and sets
 * it as the top compound drawable of its text view. The holder keeps no state beyond these view
 * references. settingDrowable needs a Context and must run after construction; each call loads the
 * icons again and replaces the ones set before.
 */
package com.yk.jfzn.mvp.view.viewholders.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.util.Common;

/**
 * Account and order panel of the mine page as a list row (layout mine_select_pan_layout); the same
 * entries as NewMineFragment.
 */
public class MineSelectViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_after_sale_end;//已完成
    public TextView tv_buyer_cancle;
    public TextView tv_oos_pay;
    public TextView tv_sale_return;
    public TextView collection_product_tv;
    public TextView focus_shop_tv_tv;
    public TextView login_or_regist;
    public TextView account_tvv;//账号
    public TextView tv_my_acount;//我的账户
    public TextView tv_often_question;//常见问题
    public TextView tv_query;//查物流
    public TextView tv_share_app;//分享app
    public TextView tv_wait_pay;//待付款
    public TextView tv_wait_send;//待发货
    public TextView tv_wait_receive;//待收货
    public TextView tv_cancled;//已取消
    public ImageView user_head_iv;
    public ImageView setting_iv;//设置
    public ImageView call_phone_iv;
    public LinearLayout collect_product_ll;//收藏商品
    public LinearLayout focus_shop_ll;//关注的店铺
    public LinearLayout my_order_all_ll;//我的订单
    public LinearLayout tv_oos_pay_ll;
    public LinearLayout tv_buyer_cancle_ll;
    public LinearLayout tv_sale_return_ll;
    public LinearLayout tv_after_sale_end_ll;
    public LinearLayout after_sale_ll;//售后

    /**
     * A lookup returns null when the inflated layout lacks that id, and any later use of that
     * field would then throw.
     */
    public MineSelectViewHolder(View itemView) {
        super(itemView);
        tv_after_sale_end = itemView.findViewById(R.id.tv_after_sale_end);
        tv_buyer_cancle = itemView.findViewById(R.id.tv_buyer_cancle);
        tv_oos_pay = itemView.findViewById(R.id.tv_oos_pay);
        tv_sale_return = itemView.findViewById(R.id.tv_sale_return);
        collection_product_tv = itemView.findViewById(R.id.collection_product_tv);
        focus_shop_tv_tv = itemView.findViewById(R.id.focus_shop_tv_tv);
        login_or_regist = itemView.findViewById(R.id.login_or_regist);
        account_tvv = itemView.findViewById(R.id.account_tvv);
        tv_my_acount = itemView.findViewById(R.id.tv_my_acount);
        tv_often_question = itemView.findViewById(R.id.tv_often_question);
        tv_query = itemView.findViewById(R.id.tv_query);
        tv_share_app = itemView.findViewById(R.id.tv_share_app);
        tv_wait_pay = itemView.findViewById(R.id.tv_wait_pay);
        tv_wait_send = itemView.findViewById(R.id.tv_wait_send);
        tv_wait_receive = itemView.findViewById(R.id.tv_wait_receive);
        tv_cancled = itemView.findViewById(R.id.tv_cancled);
        user_head_iv = itemView.findViewById(R.id.user_head_iv);
        setting_iv = itemView.findViewById(R.id.setting_iv);
        call_phone_iv = itemView.findViewById(R.id.call_phone_iv);
        collect_product_ll = itemView.findViewById(R.id.collect_product_ll);
        focus_shop_ll = itemView.findViewById(R.id.focus_shop_ll);
        my_order_all_ll = itemView.findViewById(R.id.my_order_all_ll);
        tv_oos_pay_ll = itemView.findViewById(R.id.tv_oos_pay_ll);
        tv_buyer_cancle_ll = itemView.findViewById(R.id.tv_buyer_cancle_ll);
        tv_sale_return_ll = itemView.findViewById(R.id.tv_sale_return_ll);
        tv_after_sale_end_ll = itemView.findViewById(R.id.tv_after_sale_end_ll);
        after_sale_ll = itemView.findViewById(R.id.after_sale_ll);
    }

    /**
     * Puts the fixed-size icon above each order and tool entry, as NewMineFragment.settingDrowable
     * does for the same entries.
     */
    public void settingDrowable(Context ctx) {
        // The four order-status entries get only an icon; the gap between icon and text stays as
        // the layout sets it.
        setTopDrawable(ctx, tv_wait_pay, R.drawable.daifukuan2x);//待付款
        setTopDrawable(ctx, tv_wait_send, R.drawable.daifahuo2x);//待发货
        setTopDrawable(ctx, tv_wait_receive, R.drawable.daishouhuo2x);//待收货
        setTopDrawable(ctx, tv_cancled, R.drawable.yiquxiao2x);//已取消
        setTopDrawable(ctx, tv_my_acount, R.drawable.my_account2x);//我的账户
        // The tool entries also get Common.padding between icon and text, set after the drawable
        // is in place.
        tv_my_acount.setCompoundDrawablePadding(Common.padding);
        setTopDrawable(ctx, tv_query, R.drawable.search_kuaidi_2x);//查物流
        tv_query.setCompoundDrawablePadding(Common.padding);
        setTopDrawable(ctx, tv_share_app, R.drawable.share_app_2x);//分享app
        tv_share_app.setCompoundDrawablePadding(Common.padding);
        setTopDrawable(ctx, tv_often_question, R.drawable.help_often_question2x);//常见问题
        tv_often_question.setCompoundDrawablePadding(Common.padding);
    }

    private void setTopDrawable(Context ctx, TextView tv, int drawable_id) {
        // A drawable is loaded on every call, so the bounds set next belong to this text view's
        // icon alone.
        Drawable drawable = ctx.getResources().getDrawable(drawable_id);
        // Bounds are required here: setCompoundDrawables draws each drawable at the bounds already
        // set on it, so an icon with no bounds would not show.
        drawable.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        // Passing null for the left, right and bottom slots clears any drawable there, so only the
        // top icon remains.
        tv.setCompoundDrawables(null, drawable, null, null);//在上方绘制图片
    }
}
