/*
 * Drives the "mine" tab: it shows the signed-in user's after-sale counts, order badges, avatar and
 * name, and a two-column product grid. Each tap on an entry becomes a web page or a screen. All
 * data comes from the shared static Common.userCenterModel. onResume and pull-to-refresh call
 * updateUserCenter, which asks the presenter for fresh data. backRequestData stores a reply there
 * and repaints, while backRequestNoData and a logged-out resume clear it and paint placeholders.
 * findView must run before settingDrowable and action, because both dereference the view fields it
 * fills.
 */
package com.yk.jfzn.mvp.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.xander.panel.XanderPanel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.interface_java.IShare;
import com.yk.jfzn.mvp.model.UserCenterModel;
import com.yk.jfzn.mvp.model.UserCenterProductModel;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.activitys.FloorWebViewActivity;
import com.yk.jfzn.mvp.view.adapters.MineProductAdapter;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.ui.login.UserCenterActivity;
import com.yk.jfzn.ui.setting.SettingActivity;
import com.yk.jfzn.ui.view.CustomDialog;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.CustomTextView;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class NewMineFragment extends BaseFragment {
    boolean isonRefresh=true;
    private SwipeMenuRecyclerView well_select_products_recyclerv;

    private View padding_top_ll;
    private LinearLayout no_login_ll;//没有登录
    private ImageView head_iv_logined;//用户已登录头像
    private ImageView setting_iv;//设置

    CustomTextView user_name_tv;
    CustomTextView account_tvv;//账号
    ArrayList<UserCenterProductModel> user_center_well_product;
    private MineProductAdapter mineProductAdapter;

    CustomTextView collection_product_tv;
    CustomTextView focus_shop_tv_tv;
    CustomTextView login_or_regist;

    private SmartRefreshLayout smart_refresh_layout;

    private LinearLayout my_order_all_ll;//我的订单
    private LinearLayout tv_oos_pay_ll;
    private LinearLayout tv_buyer_cancle_ll;
    private LinearLayout tv_sale_return_ll;
    private LinearLayout tv_after_sale_end_ll;//已完成
    private LinearLayout after_sale_ll;//售后
    private LinearLayout collect_product_ll;//收藏商品
    private LinearLayout top_area_ll;
    private ImageView user_head_iv;


    //数据展示区
    private CustomTextView tv_oos_pay;
    private CustomTextView tv_buyer_cancle;
    private CustomTextView tv_sale_return;
    private CustomTextView tv_after_sale_end;//已完成
    private CustomTextView tv_my_acount;//我的钱包
    private CustomTextView tv_often_question;//常见问题
    private CustomTextView tv_query;//查物流
    private CustomTextView tv_share_app;//分享app
    CustomTextView tv_wait_pay;//待付款
    CustomTextView tv_wait_send;//待发货
    CustomTextView tv_wait_receive;//待收货
    CustomTextView tv_cancled;//已取消

    private TextView tv_hotel;//酒店
    private TextView tv_logistics_service;//物流服务
    private TextView tv_myfoot;//我的足迹
    private TextView tv_cgsrz;//采购商认证
    private TextView tv_recharge_mobile;//充话费

    /**
     * Context captured in onAttach; every lookup, toast, intent and badge in this class goes
     * through it, so the methods here assume the fragment is attached.
     */
    Context ctx;
    /**
     * Holds the most recent dialog built by alertCgsrzDialog; its close and no-remind buttons
     * dismiss through this field, so building a new dialog replaces the reference the older
     * buttons would use.
     */
    CustomDialog mdialog;
    private LinearLayout focus_shop_ll;//关注的店铺


    /**
     * The four badges are created only in findView, each bound to one order-status entry; upDateUI
     * sets their numbers on every repaint.
     */
    private Badge badge_wait_pay;//待付款
    private Badge badge_wait_send;//待发货
    private Badge badge_wait_receive;//待收货
    private Badge badge_tv_cancled;//已取消
    /**
     * Singleton presenter obtained in onAttach; it is handed this fragment's context each time the
     * fragment attaches.
     */
    private ProductDetailPresenter productDetailPresenter;
    /**
     * Share menu built once per attach; tv_share_app opens it, and both of its handlers close it
     * before sharing.
     */
    private XanderPanel xander_panel;
    private ImageView call_phone_iv;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ctx = context;
        // A fresh list on every attach; the grid itself is filled through mineProductAdapter, not
        // through this list.
        user_center_well_product=new ArrayList<>();

        // Both share handlers follow the same steps: set OtherFinals.isShare, close the panel,
        // record the same analytics event, then share the app URL only if the model and its
        // app_url exist. So on a logged-out share the panel just closes.
        xander_panel = Common.initShareMenu(ctx, new IShare() {
            @Override
            public void toWechatFriend() {//微信好友
                OtherFinals.isShare = true;
                xander_panel.cancel();
                MobclickAgent.onEvent(ctx, "share_app_event_id");

                if (Common.userCenterModel!=null&&Common.userCenterModel.getApp_url() != null) {
                    // The friend handler passes 0 and the circle handler passes 1; title and
                    // description strings are identical in both.
                    Common.shareUrl2_Wechat_friend(ctx, Common.userCenterModel.getApp_url(),0,"中国家纺指南-家纺行业风向标","采购商品,找商家，尽在中国家纺指南");
                }
            }

            @Override
            public void toWechatFriendCircle() {//微信朋友圈
                OtherFinals.isShare = true;
                xander_panel.cancel();
                MobclickAgent.onEvent(ctx, "share_app_event_id");
                if (Common.userCenterModel!=null&&Common.userCenterModel.getApp_url() != null) {
                    Common.shareUrl2_Wechat_friend(ctx,Common.userCenterModel.getApp_url() ,1,"中国家纺指南-家纺行业风向标","采购商品,找商家，尽在中国家纺指南" );
                }
            }
        });
        // getInstance returns a shared presenter, so setCtx replaces whatever context an earlier
        // attach gave it.
        productDetailPresenter =ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);
    }

    /**
     * Asks for user-center data only when the presenter exists and stored user data is present.
     * The prompt check then reads Common.userCenterModel as it stands when getUserCenter returns,
     * whether or not that call has produced a new model.
     */
    private void updateUserCenter() {
        RequestService.commonLog("更新","更新用户数据");
        if(productDetailPresenter!=null&&Common.getUserData(ctx)!=null){
            productDetailPresenter.getUserCenter();
            // A reply without purchaser_notice leaves it null, which counts as no prompt.
            if (Common.userCenterModel != null&&Boolean.TRUE.equals(Common.userCenterModel.getPurchaser_notice())) {
                // showFirst limits the certification dialog to one showing per instance until
                // setShowFirst re-arms it. For example, purchaser_notice true on three resumes
                // gives exactly one dialog.
                if(showFirst){
                    alertCgsrzDialog(ctx);
                    showFirst = false;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        View contentView = inflater.inflate(R.layout.new_mine_layout2, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        padding_top_ll = view.findViewById(R.id.padding_top_ll);
        // Top padding equal to the status bar height pushes the page content below the status bar.
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(ctx), 0, 0);
        // Order matters: settingDrowable and action dereference fields that findView assigns, so
        // swapping them would throw NullPointerException.
        findView(view);
        settingDrowable(ctx);
        action();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page duration covers only the time the
        // tab is resumed.
        MobclickAgent.onPageStart("NewMineFragment"); //手动统计页面
        if (Common.getUserData(ctx)!=null){//如果存在userData
            updateUserCenter();
        }else{//清空UI
            Common.userCenterModel=null;
            upDateUI();
        }
    }

    /**
     * Public refresh hook, also called by pull-to-refresh. With no stored user data nothing is
     * requested, so the refresh header is closed here rather than left waiting for a reply.
     */
    public void updateData() {
        if (Common.getUserData(ctx) != null) {//如果存在userData
            RequestService.commonLog("自动登录——我的", "updateData");
            updateUserCenter();
        }else{
            // Null check because this public method can be called before onViewCreated has found
            // the refresh layout.
            if(smart_refresh_layout!=null){
                smart_refresh_layout.finishRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewMineFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared model keeps a later instance from showing this session's data, but
        // any other reader of Common.userCenterModel loses it as well.
        Common.userCenterModel = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //跳转到用户中心或者登录界面
    private void commonClick() {
        // Logged out opens LoginActivity. Logged in but with no model yet, toUserCenterActivity
        // does nothing, so the tap is silently ignored.
        if (Common.getUserData(ctx) == null) {//没有登录
            Intent intent = new Intent(ctx, LoginActivity.class);
            startActivity(intent);
        } else {//已经登录
            toUserCenterActivity();
        }
    }
    @Override
    void action() {
        tv_my_acount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is required as proof of login, yet the page passed is a fixed relative
                // path rather than a URL taken from the model.
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", "m/my_message_url/");
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        //未登录状态下的登录/注册
        login_or_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonClick();
            }
        });
        //未登录状态下的 账户
        account_tvv.setOnClickListener(v -> commonClick());
        //设置
        setting_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens whether or not the user is logged in, with the same transition as
                // the web entries.
                Intent intent = new Intent(ctx, SettingActivity.class);
                startActivity(intent);
                Common.ovrr_animal(ctx);
            }
        });
        // The call icon works with or without a login; no model check guards it.
        call_phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number dialled is the one the confirm dialog shows (Common.phone_).
                Common.makeCall(ctx, Common.phone);
            }
        });



        //常见问题
        tv_often_question.setOnClickListener(new View.OnClickListener() {
            // From here each entry pairs one view with one model getter; changing which page an
            // entry opens means changing only its getter.
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getHelp_answer_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });
        //查物流
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getKuaidi_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        // The isShowing check keeps repeated taps from showing the share panel again while it is
        // already open.
        tv_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(xander_panel!=null&&!xander_panel.isShowing()){
                    xander_panel.show();
                }
            }
        });

        //待付款
        tv_wait_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getPay_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        //待发货
        tv_wait_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getShip_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        //待收货
        tv_wait_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getShipped_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });
        //已取消
        tv_cancled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getCancel_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        //我的订单--全部
        my_order_all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    // The all-orders URL is logged before the page opens, which makes it visible
                    // when a wrong link is reported.
                    RequestService.commonLog("订单页面链接", Common.userCenterModel.getAll_orders_url());
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getAll_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        //售后--卖家订单
        tv_oos_pay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getAfter_seller_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        //售后--买家订单
        tv_buyer_cancle_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getAfter_buyer_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        //售后--退款订单
        tv_sale_return_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getAfter_refund_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        //已完成
        tv_after_sale_end_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getAfter_already_refund_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });



        //我的订单--全部--售后
        after_sale_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getAfter_all_orders_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });



        //收藏的商品
        collect_product_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getFav_product_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });


        //关注的商店
        focus_shop_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.userCenterModel!=null) {
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("data", Common.userCenterModel.getFav_shop_url());
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });


        // Hotel, logistics and footprint taps are ignored with no toast when the model is missing
        // or the URL is null or empty. "".equals is null-safe, so the trailing null check is what
        // rejects a null URL.
        tv_hotel.setOnClickListener(v -> {
            if(Common.userCenterModel!=null&&!"".equals(Common.userCenterModel.getCtrip_url())&&Common.userCenterModel.getCtrip_url()!=null){
                // toWebActivity starts from the fragment and skips Common.ovrr_animal, so these
                // three pages open without the custom transition.
                toWebActivity(Common.userCenterModel.getCtrip_url());
            }
        });

        tv_logistics_service.setOnClickListener(v -> {
            if(Common.userCenterModel!=null&&!"".equals(Common.userCenterModel.getLogistics_list_url())&&Common.userCenterModel.getLogistics_list_url()!=null){
                toWebActivity(Common.userCenterModel.getLogistics_list_url());
            }
        });

        tv_myfoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Common.userCenterModel!=null&&!"".equals(Common.userCenterModel.getBrowse_product_history_url())&&Common.userCenterModel.getBrowse_product_history_url()!=null){
                    toWebActivity(Common.userCenterModel.getBrowse_product_history_url());
                }
            }
        });

        // The model check here is what satisfies toWebCGSRZ, which reads the model without
        // checking it.
        tv_cgsrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Common.userCenterModel!=null){
                    toWebCGSRZ();
                }else{
                    Common.showNormalToast(ctx, "请先登录", 2, false);
                }
            }
        });

        tv_recharge_mobile.setOnClickListener(v -> {
        });
    }
    /**
     * Shows the purchaser-certification prompt with go, close and do-not-remind buttons.
     * Common.userCenterModel must be non-null when this is called, because the next line
     * dereferences it; updateUserCenter only calls this after checking that.
     */
    public void alertCgsrzDialog(Context context) {
        // Read while the dialog is built, from the model that decided to show it; the shared model
        // may be cleared before the worker thread below runs.
        final String no_reminded_url = Common.userCenterModel.getBuyer_certification_no_reminded_url();
        mdialog = new CustomDialog(context, "采购商认证", "认证后采购价格、退换货服务、专属客服等方面得到更多福利待遇", "去认证", "关闭", "不再提醒", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the certification page but leaves the dialog showing, so it is still there
                // when the user comes back.
                toWebCGSRZ();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求接口，下次不再提醒
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NoRemind(no_reminded_url);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Dismissed at once, without waiting for the background request, so the user never
                // sees whether the opt-out reached the server.
                mdialog.dismiss();
            }
        });
        mdialog.show();
    }

    /**
     * Sends a blocking GET through a new client on each call, so it must be called off the main
     * thread. A non-2xx status throws IOException carrying the response; a success prints the body
     * to standard output, and nothing else reads it.
     */
    private void NoRemind(String web_url) throws IOException {
        //请求接口，下次不再提醒
        OkHttpClient okHttpClient_get = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(web_url)
                .build();
        Response response = okHttpClient_get.newCall(request).execute();
        // For example, a 500 reply throws here, and the thread in alertCgsrzDialog catches and
        // prints it.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        System.out.println(response.body().string());
    }

    /**
     * Needs Common.userCenterModel to be non-null at call time. It opens FloorWebViewActivity with
     * the certification URL and a fixed title, and plays no transition, unlike the list entries.
     */
    private void toWebCGSRZ() {
        String web_url = Common.userCenterModel.getBuyer_purchaser_certification_url();
        Intent intent = new Intent(ctx, FloorWebViewActivity.class);
        intent.putExtra("web_url", web_url);
        intent.putExtra("web_title", "采购商认证");
        ctx.startActivity(intent);
    }

    /**
     * Uses the fragment's own startActivity rather than ctx.startActivity, with no transition
     * animation; callers check the URL first.
     */
    private void toWebActivity(String url_str) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("data", url_str);
        startActivity(intent);
    }

    /**
     * UI初始化
     *
     * @param view
     */

    @Override
    void findView(View view) {
        // Finds every view this fragment uses and sets up refresh, grid and badges; each later
        // method that touches a view assumes this has run for the current view.
        smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        // Load-more is turned off, so only pulling down triggers a refresh.
        smart_refresh_layout.setEnableLoadMore(false);
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isonRefresh=true;
                updateData();
                // Closes the header after a 5 ms delay whether or not a reply has arrived;
                // backRequestData and backRequestNoData also close it when they run.
                smart_refresh_layout.finishRefresh(5);
            }
        });
        top_area_ll = view.findViewById(R.id.top_area_ll);
        well_select_products_recyclerv = view.findViewById(R.id.well_select_products_recyclerv);
        // The adapter is created once and outlives the view; every view this instance creates
        // gets its grid set up with it.
        if (mineProductAdapter ==null) {
            mineProductAdapter = new MineProductAdapter(ctx);
        }
        // Two columns; the adapter's items fill the grid two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, 2);
        well_select_products_recyclerv.setLayoutManager(gridLayoutManager);

        well_select_products_recyclerv.addItemDecoration(new RecyclerItemDecoration(10,2));

        // Because the adapter survives view recreation, it may already hold products from an
        // earlier reply and shows them at once.
        well_select_products_recyclerv.setAdapter(mineProductAdapter);

        //数据展示区初始化
        tv_oos_pay = view.findViewById(R.id.tv_oos_pay);
        //待确认
        tv_buyer_cancle = view.findViewById(R.id.tv_buyer_cancle);
        //退换货--待处理
        tv_sale_return = view.findViewById(R.id.tv_sale_return);
        //已完成
        tv_after_sale_end = view.findViewById(R.id.tv_after_sale_end);
        //我的账户
        tv_my_acount = view.findViewById(R.id.tv_my_acount);
        //常见问题
        tv_often_question = view.findViewById(R.id.tv_often_question);
        //查物流
        tv_query = view.findViewById(R.id.tv_query);
        //分享app
        tv_share_app = view.findViewById(R.id.tv_share_app);

        tv_hotel = view.findViewById(R.id.tv_hotel);
        tv_logistics_service = view.findViewById(R.id.tv_logistics_service);
        tv_myfoot = view.findViewById(R.id.tv_myfoot);
        tv_recharge_mobile = view.findViewById(R.id.tv_recharge_mobile);
        tv_cgsrz = view.findViewById(R.id.tv_cgsrz);
        tv_wait_pay = view.findViewById(R.id.tv_wait_pay);
        tv_wait_send = view.findViewById(R.id.tv_wait_send);
        tv_wait_receive = view.findViewById(R.id.tv_wait_receive);
        tv_cancled = view.findViewById(R.id.tv_cancled);
        collect_product_ll = view.findViewById(R.id.collect_product_ll);
        focus_shop_ll = view.findViewById(R.id.focus_shop_ll);
        call_phone_iv = view.findViewById(R.id.call_phone_iv);
        setting_iv = view.findViewById(R.id.setting_iv);
        collection_product_tv = view.findViewById(R.id.collection_product_tv);
        focus_shop_tv_tv = view.findViewById(R.id.focus_shop_tv_tv);

        //未登陆界面
        no_login_ll = view.findViewById(R.id.no_login_ll);
        head_iv_logined = view.findViewById(R.id.head_iv_logined);
        user_name_tv = view.findViewById(R.id.user_name_tv);
        login_or_regist = view.findViewById(R.id.login_or_regist);
        account_tvv = view.findViewById(R.id.account_tvv);

        //我的订单
        //全部
        my_order_all_ll = view.findViewById(R.id.my_order_all_ll);
        tv_oos_pay_ll = view.findViewById(R.id.tv_oos_pay_ll);
        tv_buyer_cancle_ll = view.findViewById(R.id.tv_buyer_cancle_ll);
        tv_sale_return_ll = view.findViewById(R.id.tv_sale_return_ll);
        tv_after_sale_end_ll = view.findViewById(R.id.tv_after_sale_end_ll);
        after_sale_ll = view.findViewById(R.id.after_sale_ll);
        user_head_iv = view.findViewById(R.id.user_head_iv);
        // The avatar behaves like the login and account texts: login screen when logged out, user
        // center when the model is loaded.
        user_head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonClick();
            }
        });

        //订单状态角标
        badge_wait_pay = new QBadgeView(ctx).bindTarget(tv_wait_pay);
        badge_wait_send = new QBadgeView(ctx).bindTarget(tv_wait_send);
        badge_wait_receive = new QBadgeView(ctx).bindTarget(tv_wait_receive);
        badge_tv_cancled = new QBadgeView(ctx).bindTarget(tv_cancled);
    }

    private void toUserCenterActivity() {
        // Both checks are needed: stored data alone is not enough, because the model is passed in
        // the intent. putExtra compiling with it means UserCenterModel is Serializable or
        // Parcelable.
        if (Common.getUserData(ctx)!=null&&Common.userCenterModel!=null) {
            Intent intent = new Intent(ctx, UserCenterActivity.class);
            intent.putExtra("data", Common.userCenterModel);
            startActivity(intent);
        }
    }


    /**
     * 刷新UI
     */
    @Override
    void upDateUI() {
        // Repaints two independent parts: counts, badges and the top area follow the model, while
        // the header follows stored login data. For example, logged in with no model yet gives
        // "--" counts, hidden badges and a hidden top area, but the stored avatar and name.
        if (Common.userCenterModel!=null) {
            tv_after_sale_end.setText(Common.userCenterModel.getAfter_already_refund_orders_count());
            tv_buyer_cancle.setText(Common.userCenterModel.getAfter_buyer_orders_count());
            tv_oos_pay.setText(Common.userCenterModel.getAfter_seller_orders_count());
            tv_sale_return.setText(Common.userCenterModel.getAfter_refund_orders_count());
            collection_product_tv.setText(Common.userCenterModel.getFav_product_qty());
            focus_shop_tv_tv.setText(Common.userCenterModel.getFav_shop_qty());
            // Order counts on the order entries; 0 hides a badge.
            badge_wait_pay.setBadgeNumber(Common.userCenterModel.getPay_orders_amount());
            badge_wait_send.setBadgeNumber(Common.userCenterModel.getShip_orders_amount());
            badge_wait_receive.setBadgeNumber(Common.userCenterModel.getShipped_orders_amount());
            badge_tv_cancled.setBadgeNumber(Common.userCenterModel.getCancel_orders_amount());
            top_area_ll.setVisibility(View.VISIBLE);
        }else {
            // Logged out or waiting for data, every count shows "--" rather than a stale number.
            tv_after_sale_end.setText("--");
            tv_buyer_cancle.setText("--");
            tv_oos_pay.setText("--");
            tv_sale_return.setText("--");
            collection_product_tv.setText("--");
            focus_shop_tv_tv.setText("--");
            badge_wait_pay.setBadgeNumber(0);
            badge_wait_send.setBadgeNumber(0);
            badge_wait_receive.setBadgeNumber(0);
            badge_tv_cancled.setBadgeNumber(0);
            // GONE also frees the layout space the top area took while the model was present.
            top_area_ll.setVisibility(View.GONE);
        }

        // Header branch, decided by stored user data rather than by the model.
        if (Common.getUserData(ctx) != null) {
            //用户已经登录
            String head_img_url;
            if (Common.userCenterModel!=null) {
                head_img_url = Common.userCenterModel.getHead_img();
            }else{
                head_img_url = Common.getUserData(ctx).getHead_img();
            }
            // Avatar is cropped to a circle; the default head image shows while the load is in
            // progress.
            Glide.with(ctx).load(Common.httpsTohttp(head_img_url)).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.default_log_head)).into(user_head_iv);//加载头像
            // Like the avatar, the names come from stored user data until the model arrives.
            String nick_name = Common.userCenterModel!=null ? Common.userCenterModel.getNickname() : Common.getUserData(ctx).getNickname();
            // Only an exact empty string falls back to the username; a null nickname is passed to
            // setText unchanged. For example, nickname "" and username "abc" shows "abc".
            if("".equals(nick_name)) {
                nick_name = Common.userCenterModel!=null ? Common.userCenterModel.getUsername() : Common.getUserData(ctx).getUsername();
            }
            login_or_regist.setText(nick_name);
            // The account line always uses the stored username, even when a model is present.
            account_tvv.setText("账号:"+Common.getUserData(ctx).getUsername());
        } else {
            //用户没有登录
            Glide.with(ctx).load(R.drawable.default_log_head).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.default_log_head)).into(user_head_iv);
            // Logged-out texts replace the name and account lines so no previous user's details
            // remain.
            login_or_regist.setText("登录/注册");
            account_tvv.setText("查看更多请先登录或注册");
        }
    }
    /**
     * Delivers a fetched model. It must be non-null, because getProduct_list is called on it, and
     * the view must exist for smart_refresh_layout. The model is stored before upDateUI because
     * upDateUI reads only the static field.
     */
    public void backRequestData(UserCenterModel userCenterModel) {
        Common.userCenterModel = userCenterModel;
        smart_refresh_layout.finishRefresh();
        RequestService.commonLog("userCenterModel",new Gson().toJson(userCenterModel));
        upDateUI();
        // The product list goes to the retained adapter, so the grid updates even if it was filled
        // from an earlier view.
        mineProductAdapter.upDateMineProductData(userCenterModel.getProduct_list());
    }

    /**
     * Handles a reply with no data as a lost login: it ends the refresh, asks the user to log in,
     * drops stored user data, cookies and the model, then repaints.
     */
    public void backRequestNoData(){
        smart_refresh_layout.finishRefresh();
        Common.showShortToast(ctx, "请登录");
        Common.setUserData(null, ctx);
        HttpUtil.ClearCookie(ctx);
        // The model is cleared before upDateUI so the counts and badges fall back to their
        // placeholders.
        Common.userCenterModel = null;
        upDateUI();
    }

    /**
     * The body is empty; the grid keeps the adapter set in findView whatever is passed here.
     */
    public void setBackAdapter(MineProductAdapter mineProductAdapter) {
    }

    /**
     * setCompoundDrawables draws each icon at its own bounds, so bounds are set first; without
     * them an icon would have zero size. Every icon gets the same Common.HOME_BUTTOM_IMG_WIDTH by
     * HEIGHT box.
     */
    public void settingDrowable(Context ctx) {
        //待付款
        Drawable drawable_dfk_red_normal = ctx.getResources().getDrawable(R.drawable.daifukuan2x);
        // The four order-status icons get no drawable padding; only the service entries below use
        // Common.padding.
        drawable_dfk_red_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_wait_pay.setCompoundDrawables(null, drawable_dfk_red_normal, null, null);//在上方绘制图片
        //待发货
        Drawable drawable_dfh_red_normal = ctx.getResources().getDrawable(R.drawable.daifahuo2x);
        drawable_dfh_red_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_wait_send.setCompoundDrawables(null, drawable_dfh_red_normal, null, null);//在上方绘制图片
        //待收货
        Drawable drawable_dsh_red_normal = ctx.getResources().getDrawable(R.drawable.daishouhuo2x);
        drawable_dsh_red_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_wait_receive.setCompoundDrawables(null, drawable_dsh_red_normal, null, null);//在上方绘制图片
        //已取消
        Drawable drawable_yqx_red_normal = ctx.getResources().getDrawable(R.drawable.yiquxiao2x);
        drawable_yqx_red_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_cancled.setCompoundDrawables(null, drawable_yqx_red_normal, null, null);//在上方绘制图片
        //我的账户
        Drawable drawable_tv_my_acount_normal = ctx.getResources().getDrawable(R.drawable.my_account2x);
        drawable_tv_my_acount_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_my_acount.setCompoundDrawables(null, drawable_tv_my_acount_normal, null, null);//在上方绘制图片
        // Gap between the icon and its label, the same for every service entry.
        tv_my_acount.setCompoundDrawablePadding(Common.padding);

        //查物流
        Drawable drawable_tv_query_normal = ctx.getResources().getDrawable(R.drawable.search_kuaidi_2x);
        drawable_tv_query_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_query.setCompoundDrawables(null, drawable_tv_query_normal, null, null);//在上方绘制图片
        tv_query.setCompoundDrawablePadding(Common.padding);
        //分享app
        Drawable drawable_tv_share_app_normal = ctx.getResources().getDrawable(R.drawable.share_app_2x);
        drawable_tv_share_app_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_share_app.setCompoundDrawables(null, drawable_tv_share_app_normal, null, null);//在上方绘制图片
        tv_share_app.setCompoundDrawablePadding(Common.padding);
        //常见问题
        Drawable drawable_tv_often_question_normal = ctx.getResources().getDrawable(R.drawable.help_often_question2x);
        drawable_tv_often_question_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_often_question.setCompoundDrawables(null, drawable_tv_often_question_normal, null, null);//在上方绘制图片
        tv_often_question.setCompoundDrawablePadding(Common.padding);
        //酒店
        Drawable drawable_tv_hotel_normal = ctx.getResources().getDrawable(R.drawable.hotel2x);
        drawable_tv_hotel_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_hotel.setCompoundDrawables(null, drawable_tv_hotel_normal, null, null);//在上方绘制图片
        tv_hotel.setCompoundDrawablePadding(Common.padding);
        //物流服务
        Drawable drawable_tv_logistics_service = ctx.getResources().getDrawable(R.drawable.logistics_service2x);
        drawable_tv_logistics_service.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_logistics_service.setCompoundDrawables(null, drawable_tv_logistics_service, null, null);//在上方绘制图片
        tv_logistics_service.setCompoundDrawablePadding(Common.padding);
        //我的足迹
        Drawable drawable_tv_myfoot2x = ctx.getResources().getDrawable(R.drawable.myfoot2x);
        drawable_tv_myfoot2x.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_myfoot.setCompoundDrawables(null, drawable_tv_myfoot2x, null, null);//在上方绘制图片
        tv_myfoot.setCompoundDrawablePadding(Common.padding);
        //采购商认证
        Drawable drawable_tv_cgsrz2x = ctx.getResources().getDrawable(R.drawable.cgsrz2x);
        drawable_tv_cgsrz2x.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_cgsrz.setCompoundDrawables(null, drawable_tv_cgsrz2x, null, null);//在上方绘制图片
        tv_cgsrz.setCompoundDrawablePadding(Common.padding);
        //充话费
        Drawable drawable_tv_recharge_mobile = ctx.getResources().getDrawable(R.drawable.recharge_mobile2x);
        drawable_tv_recharge_mobile.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_recharge_mobile.setCompoundDrawables(null, drawable_tv_recharge_mobile, null, null);//在上方绘制图片
        tv_recharge_mobile.setCompoundDrawablePadding(Common.padding);
    }


    /**
     * Boxed Boolean starting true; passing null to setShowFirst would make updateUserCenter throw
     * when it unboxes the value.
     */
    private Boolean showFirst = true;

    /**
     * Lets outside code re-arm the certification prompt with true or suppress it with false.
     */
    public void setShowFirst(Boolean showFirst) {
        this.showFirst = showFirst;
    }
}
