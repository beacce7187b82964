/*
 * Drives a product-sharing panel. It turns the product passed in an intent into share parameters
 * and lets the user pick one of three picture styles and a markup, given as a fixed amount or a
 * percentage. It then asks a print service for the matching picture, shows it, and hands it to the
 * WeChat share menu. The methods must run as getIntentData, init, initView, findView, then action,
 * because each one reads fields the earlier ones create: product_detail, then the maps and lists,
 * then the views. The two selections live in current_position and
 * current_price_or_percent_position, which changePrice and doPrintImg turn into willShareProduct's
 * image URL; the handler's messages 0 to 3 steer the loader, the forward button and the share
 * menu.
 */
package com.yk.jfzn.zhuanfa;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.xander.panel.XanderPanel;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.interface_java.IShare;
import com.yk.jfzn.mvp.model.ProductItemModel;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.plugs.LoadingCircleNew;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DialogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuanFaFunction {

    /**
     * Selected picture style as a string key, "0", "1" or "2" (the arrow buttons keep it in that
     * range). It keys hm and hm_bitmap and picks the page address in doPrintImg; the share
     * callbacks also test it for "3".
     */
    private String current_position;//当前处于第几个选择
    private int width_screen,height_screen;
    ShopProductDetailModel product_detail;
    private TextView content_tv;
    private TextView name_tv,price_tv,retail_price_tv;
    private ImageView middle_main_img,first_img,second_img,third_img;
    private ArrayList<ImageView> arraylist_imageview;
    /**
     * Slot i holds the download of will_download_arrayList entry i (the cover first), or null when
     * that load failed. componentSetData copies slot i into image view i of both layouts.
     */
    private ArrayList<Bitmap> arraylist_bitmap;
    private ArrayList<String> will_download_arrayList;
    /**
     * "0" means the markup is a fixed amount, sent as code; "1" means a percentage, sent as
     * percent_code. It keys hm_price_or_percent.
     */
    private String current_price_or_percent_position;
    private HashMap<String,CommponentClass> hm_price_or_percent;
    private Handler handler;
    private LinearLayout printscreen_id_ll;
    private LinearLayout bottom_area_ll;
    private TextView name_tv_four,price_tv_four,retail_price_tv_four;//四张图的名称和价格
    private TextView content_tv_four;
    private LoadingCircleNew customLoadingCircle;
    private TextView first_select,second_select,third_select;
    private TextView left_price_tv,right_percent_tv,before_edit_tv,after_edit_tv;
    private EditText edit_price_percent_et;
    private TextView zhuanfa_btn;
    private ImageView first_iv_of_four,second_iv_of_four,third_iv_of_four,fourth_iv_of_four;
    private ArrayList<ImageView> arraylist_imageview_four;
    private ImageView turn_left_iv,turn_right_iv;
    private HashMap<String, TextView> hm;
    /**
     * Only the fixed-amount branch of changePrice sets it: price 100 with markup 20 gives 120.0.
     * The percentage branch leaves the last value in place.
     */
    double new_share_orice = 0l;//计算后的新的分享金额
    View left_underline_v,right_underline_v;
    private WillShareProduct willShareProduct;
    private ProductDetailActivity ctx;
    /**
     * Server-printed pictures keyed by style position. Message 2 and the share callbacks read the
     * entry for the current position, which stays absent until ZhuanFa's load for that position
     * succeeds.
     */
    private HashMap<String, Bitmap> hm_bitmap;
    private int count_downloaded;//已结束（成功或失败）的图片下载数

    /**
     * Keeps the activity and the bottom-menu view, in which initView and findView look up their
     * controls; nothing else is ready until the later setup calls run.
     */
    public ZhuanFaFunction(ProductDetailActivity ctx, Common.ViewClass ViewClass){
        this.ctx = ctx;
        this.xanderpanel_viewclass = ViewClass;
        xanderpanel_view = ViewClass.getBottomMenu();
    }
    /**
     * 获取意图数据
     */
    public void getIntentData(Intent intent){
        // The intent must carry the product as a Serializable under "data", since the lines below
        // read it straight away.
        product_detail = (ShopProductDetailModel)intent.getSerializableExtra("data");

        RequestService.commonLog("ZhuanFaActivity_product_detail",new Gson().toJson(product_detail));
        //初始化分享的商品信息
        String product_id = "";
        String product_item_id = "";
        product_id = product_detail.getProduct_id();
        // With no item list, product_item_id stays "" in the share parameters.
        if(product_detail.getProduct_item_list() != null && product_detail.getProduct_item_list().size() > 0){
            product_item_id = product_detail.getProduct_item_list().get(0).getProduct_item_id();
        }
        willShareProduct = new WillShareProduct()
                .setProduct_id(product_id)
                .setProduct_item_id(product_item_id);

    }

    /**
     * Reads the screen size, queues the download URLs, resets both selections and builds the share
     * menu, the loader and the message handler. The screen size later sizes every off-screen
     * render; width_screen and height_screen stay 0 when the activity is already finishing.
     */
    public void init() {


        if(ctx != null && !ctx.isFinishing()){
            Display display = ctx.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width_screen = size.x;
            height_screen = size.y;
        }
        hm = new HashMap<>();
        hm_bitmap = new HashMap<>();
        will_download_arrayList = new ArrayList<>();
        String cover_img = product_detail.getCover_img();//商品封面图
        List<String> product_image_list = product_detail.getProduct_image_list();//商品多张图片
        // The cover goes first, so slot 0 and middle_main_img receive it; a null gallery list
        // leaves a one-entry queue.
        will_download_arrayList.add(cover_img);
        if (product_image_list != null) {
            will_download_arrayList.addAll(product_image_list);
        }

        // Both selections start at "0": the first style and the fixed-amount markup.
        current_position = "0";
        hm_price_or_percent = new HashMap<>();
        current_price_or_percent_position = "0";
        arraylist_imageview = new ArrayList<>();
        arraylist_imageview_four = new ArrayList<>();
        arraylist_bitmap = new ArrayList<>();
        manyimageUris = new ArrayList<>();
        imageUris = new ArrayList<>();
        // Both WeChat entries close the menu first. For a single style they need imageUris to be
        // non-empty, which message 2 ensures by writing the picture to disk; they then send the
        // bitmap stored for the current position.
        xanderPanel  = Common.initShareMenuNoEditInput(ctx, new IShare() {
            @Override
            public void toWechatFriend() {//分享到微信好友
                if(xanderPanel != null){
                    xanderPanel.cancel();
                }
                // Position "3" takes the multi-picture path: when manyimageUris has entries it
                // shows a notice that the pictures were saved to the album and opens WeChat on
                // confirm, without sending a picture itself.
                if (current_position.equals("3")){
                    //多张图
                    if (manyimageUris != null && manyimageUris.size() > 0 ){
                        DialogUtil.getAlertDialog(ctx, "提示", "图片已下载至家纺指南图片相册", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                EmptyApplication.api.openWXApp();
                            }
                        })
                                .show();
                    }
                }else {
                    if (imageUris == null || imageUris.size() <= 0)return;
                    Common.shareSingleImgSdk(ctx, hm_bitmap.get(current_position));
                }
            }

            @Override
            public void toWechatFriendCircle() {
                if(xanderPanel != null){
                    xanderPanel.cancel();
                }
                if (current_position.equals("3")){
                    //多张图
                    if (manyimageUris != null && manyimageUris.size() > 0){
                        DialogUtil.getAlertDialog(ctx, "提示", "图片已下载至家纺指南图片相册", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                EmptyApplication.api.openWXApp();
                            }
                        })
                                .show();
                    }
                }else {
                    if (imageUris == null || imageUris.size() <= 0)return;
                    Common.shareSingleImgSdkFriendCircle(ctx, hm_bitmap.get(current_position));
                }
            }
        });


        //旋转进度条
        customLoadingCircle = new LoadingCircleNew(ctx).setcanCancel(false);

        // The handler belongs to the thread that calls init, and every delayed step below runs on
        // it. Message codes: 0 images ready, 1 show a wait loader, 2 forward and share, 3 loading
        // finished.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0://下载成功

                        // On 0 the loader text changes after 1 s and the loader closes 1 s later.
                        // The images are bound after 3 s whether or not a loader was showing.
                        if(customLoadingCircle != null && customLoadingCircle.isShowing()){
                            customLoadingCircle.setCanceledOnTouchOutside(false);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customLoadingCircle.updateMsg("下载完成").delayDismiss(1000);
                                }
                            },1000);
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                componentSetData();
                            }
                        },3000);

                        break;
                    case 1:
                        // The loader opens only if it isn't already up, so repeated messages don't
                        // open it twice.
                        if(customLoadingCircle != null && !customLoadingCircle.isShowing()){
                            customLoadingCircle.setMsg("请等待...").showMsg();
                        }
                        break;
                    case 2://转发成功
                        // Forwarding acts only while the loader is showing, which ZhuanFa ensures
                        // by opening it first. After 1 s it closes the loader and the preview
                        // panel, copies the product text to the clipboard, and opens the share
                        // menu if the current style has a bitmap.
                        if(customLoadingCircle != null && customLoadingCircle.isShowing()){

                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customLoadingCircle.updateMsg("加载完成...").delayDismiss();
                                    xanderpanel_viewclass.getXanderPanel().cancel();

                                    //粘贴
                                    ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData mClipData = ClipData.newPlainText("TextView", product_detail.getContent());
                                    cm.setPrimaryClip(mClipData);

                                    Bitmap bitmap = hm_bitmap.get(current_position);
                                    // imageUris is cleared before writing so it holds only this
                                    // picture. If the bitmap is missing, the menu stays closed and
                                    // imageUris stays empty, so the share entries return early.
                                    if (imageUris != null) imageUris.clear();
                                    if (bitmap != null ) {
                                        Common.writeResponseBodyToDisk(ctx, hm_bitmap.get(current_position),imageUris);
                                        xanderPanel.show();
                                    }
                                }
                            },1000);
                        }
                        break;

                    case 3://加载完成，缓存用
                        // Only closes the loader; preview loads that don't forward end here.
                        if(customLoadingCircle != null && customLoadingCircle.isShowing()){
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customLoadingCircle.updateMsg("加载完成...").delayDismiss();
                                }
                            },1000);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 初始化界面控件
     */
    public void initView() {

        picture_iv = xanderpanel_view.findViewById(R.id.picture_iv);
        printscreen_layout = LayoutInflater.from(ctx).inflate(R.layout.printscreen_layout, null);
        //四张推广图
        printscreen_fourimg_layout = LayoutInflater.from(ctx).inflate(R.layout.printscreen_fourimg_layout, null);
        name_tv_four = printscreen_fourimg_layout.findViewById(R.id.name_tv);
        price_tv_four = printscreen_fourimg_layout.findViewById(R.id.price_tv);
        content_tv_four = printscreen_fourimg_layout.findViewById(R.id.content_tv);
        retail_price_tv_four = printscreen_fourimg_layout.findViewById(R.id.retail_price_tv);

        printscreen_id_ll = printscreen_layout.findViewById(R.id.printscreen_id_ll);
        bottom_area_ll = printscreen_layout.findViewById(R.id.bottom_area_ll);
        name_tv = printscreen_layout.findViewById(R.id.name_tv);
        price_tv = printscreen_layout.findViewById(R.id.price_tv);
        retail_price_tv = printscreen_layout.findViewById(R.id.retail_price_tv);
        content_tv = printscreen_layout.findViewById(R.id.content_tv);
        middle_main_img = printscreen_layout.findViewById(R.id.middle_main_img);
        first_img = printscreen_layout.findViewById(R.id.first_img);
        second_img = printscreen_layout.findViewById(R.id.second_img);
        third_img = printscreen_layout.findViewById(R.id.third_img);


        first_iv_of_four = printscreen_fourimg_layout.findViewById(R.id.first_iv_of_four);
        second_iv_of_four = printscreen_fourimg_layout.findViewById(R.id.second_iv_of_four);
        third_iv_of_four = printscreen_fourimg_layout.findViewById(R.id.third_iv_of_four);
        fourth_iv_of_four = printscreen_fourimg_layout.findViewById(R.id.fourth_iv_of_four);


        measureSize();

        //截屏集合
        arraylist_imageview.add(middle_main_img);
        arraylist_imageview.add(first_img);
        arraylist_imageview.add(second_img);
        arraylist_imageview.add(third_img);

        name_tv_four.setText(product_detail.getProduct_name());
        name_tv.setText(product_detail.getProduct_name());

        //获取商品的价格
        String price_str = product_detail.getPrice_range();//销售价

        // The retail price is prepared struck through but kept INVISIBLE, so it still takes up its
        // space in the layout.
        retail_price_tv.setVisibility(View.INVISIBLE);
        retail_price_tv.setText(product_detail.getPrice());
        retail_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        retail_price_tv.getPaint().setAntiAlias(true);

        // Missing or empty content sets both text views to GONE, so they take no space in either
        // layout.
        if(product_detail == null || product_detail.getContent() == null || "".equals(product_detail.getContent())){
            content_tv.setVisibility(View.GONE);
            content_tv_four.setVisibility(View.GONE);
        }else {
            content_tv.setText(product_detail.getContent());
            content_tv.setVisibility(View.VISIBLE);
            content_tv_four.setText(product_detail.getContent());
            content_tv_four.setVisibility(View.VISIBLE);
        }


        //四张图
        arraylist_imageview_four.add(first_iv_of_four);
        arraylist_imageview_four.add(second_iv_of_four);
        arraylist_imageview_four.add(third_iv_of_four);
        arraylist_imageview_four.add(fourth_iv_of_four);



    }
    private ImageView picture_iv;
    private Common.ViewClass xanderpanel_viewclass;
    private View xanderpanel_view,printscreen_layout,printscreen_fourimg_layout;

    /**
     * 初始化界面控件
     */
    public void findView() {

        turn_right_iv = xanderpanel_view.findViewById(R.id.turn_right_iv);
        turn_left_iv = xanderpanel_view.findViewById(R.id.turn_left_iv);
        first_select = xanderpanel_view.findViewById(R.id.first_select);
        second_select = xanderpanel_view.findViewById(R.id.second_select);
        third_select = xanderpanel_view.findViewById(R.id.third_select);
        // The keys "0".."2" are the values current_position takes, so showWhiteBorder and the
        // click listeners can compare by string.
        hm.put("0",first_select);
        hm.put("1",second_select);
        hm.put("2",third_select);

        left_price_tv = xanderpanel_view.findViewById(R.id.left_price_tv);
        left_underline_v = xanderpanel_view.findViewById(R.id.left_underline_v);
        right_percent_tv = xanderpanel_view.findViewById(R.id.right_percent_tv);
        right_underline_v = xanderpanel_view.findViewById(R.id.right_underline_v);
        hm_price_or_percent.put("0",new CommponentClass(left_price_tv,left_underline_v));
        hm_price_or_percent.put("1",new CommponentClass(right_percent_tv,right_underline_v));

        before_edit_tv = xanderpanel_view.findViewById(R.id.before_edit_tv);
        after_edit_tv = xanderpanel_view.findViewById(R.id.after_edit_tv);
        edit_price_percent_et = xanderpanel_view.findViewById(R.id.edit_price_percent_et);
        // afterTextChanged recomputes the markup from the new text on every edit.
        // beforeTextChanged also recomputes when a change starts at index 0 and inserts nothing,
        // such as a deletion from the first character, but it still sees the old text; the
        // afterTextChanged call that follows sets the final values.
        edit_price_percent_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                RequestService.commonLog("edit_price_percent_et_beforeTextChanged",s.toString()+"start:"+start+"after:"+after+"count:"+count);

                if(start == 0 && after == 0){
                    changePrice();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RequestService.commonLog("edit_price_percent_et_onTextChanged",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                RequestService.commonLog("edit_price_percent_et_afterTextChanged",s.toString());
                changePrice();
            }
        });

        zhuanfa_btn = xanderpanel_view.findViewById(R.id.zhuanfa_btn);
        //一开始时get不到就设置不可点击
        zhuanfa_btn.setEnabled(false);
        zhuanfa_btn.setText("请稍后");
        zhuanfa_btn.setBackgroundResource(R.drawable.gray_zhuanfa_circle_border);

        // Called before any tap, so the first style and the fixed-amount tab show as selected and
        // willShareProduct holds a code from the start.
        showWhiteBorder();
        showUnderline();
        changePrice();

        // The list and the count are reset so the check below counts only this round of downloads.
        if(arraylist_bitmap != null){
            arraylist_bitmap.clear();
        }
        count_downloaded = 0;
        for(String img_url : will_download_arrayList){
            RequestService.commonLog("zhuanfafunction图片链接=",img_url);
            // Each picture keeps the slot of its URL (the cover first), whatever order they arrive in.
            final int index = arraylist_bitmap.size();
            arraylist_bitmap.add(null);
                if(ctx != null && !ctx.isFinishing()){
                Glide.with(ctx)
                        .asBitmap()
                        .load(Common.httpsTohttp(img_url))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                                arraylist_bitmap.set(index, bitmap);
                                // Glide calls the target on the main thread, so the counter needs
                                // no locking. The batch ends when every URL has finished, counting
                                // successes and failures alike. With a cover and two gallery
                                // images, the third callback in any order binds the images and
                                // requests the first printed picture. If the activity is
                                // finishing, no load starts and this point is never reached.
                                if(++count_downloaded == will_download_arrayList.size()){
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            componentSetData();
                                            PrintScreen();
                                        }
                                    });
                                }
                            }

                            // A picture that fails still ends its load and leaves its slot empty.
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                onResourceReady(null, null);
                            }
                        });
                }

            }

    }

    /**
     * 添加绑定事件
     */
    public void action() {
        // Each control changes a selection, refreshes the highlight and calls PrintScreen, which
        // builds a new picture URL and loads it. Only the forward button passes "action" to
        // ZhuanFa, so only it leads to message 2 and the share menu.
        for(final Map.Entry<String,TextView> entry:hm.entrySet()){
            entry.getValue().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestService.commonLog("selected_textview",entry.getKey());
                    //先显示选中状态
                    current_position = entry.getKey();
                    showWhiteBorder();
                    PrintScreen();
                }
            });
        }
        for (final Map.Entry<String, CommponentClass> entry : hm_price_or_percent.entrySet()) {
            entry.getValue().getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestService.commonLog("selected_textview_CommponentClass",entry.getKey());
                    //先显示选中状态
                    current_price_or_percent_position = entry.getKey();
                    showUnderline();
                    changePrice();
                    PrintScreen();
                }
            });
        }
        zhuanfa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZhuanFa("action");
            }
        });
        turn_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turn_right_iv.setEnabled(true);
                // Left stops at 0 and right stops at 2, so current_position stays within the three
                // styles. A tap at either end still reprints the same style.
                if(Integer.parseInt(current_position) > 0){
                    current_position =  String.valueOf(Integer.parseInt(current_position) - 1);
                }
                RequestService.commonLog("turn888_left_iv___action",current_position);
                showWhiteBorder();
                PrintScreen();
            }
        });
        turn_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turn_left_iv.setEnabled(true);
                if(Integer.parseInt(current_position) < 2){
                    current_position = String.valueOf(Integer.parseInt(current_position) + 1);
                }
                RequestService.commonLog("turn888_right_iv___action",current_position);
                showWhiteBorder();
                PrintScreen();
            }
        });
    }

    /**
     * 用红色圆圈标记选中项，其余为白色
     */
    public void showWhiteBorder(){
        // The entry matching current_position gets the red border and #F0375F text, every other
        // entry the white border and black text. Exactly one is marked while current_position is
        // "0".."2".
        for (final Map.Entry<String, TextView> entry : hm.entrySet()) {
            if(entry.getKey().equals(current_position)){
                entry.getValue().setBackgroundResource(R.drawable.red_zhuan_circle_border);
                entry.getValue().setTextColor(Color.parseColor("#F0375F"));
            }else{
                entry.getValue().setBackgroundResource(R.drawable.white_zhuan_circle_border);
                entry.getValue().setTextColor(Color.parseColor("#000000"));
            }
        }

    }


    /**
     * 显示下划线
     */
    public void  showUnderline(){
        // Same scheme for the two markup tabs, with the underline visible only under the selected
        // one. The prompt then switches between the fixed-amount and percentage wording, and
        // after_edit_tv shows only in percentage mode.
        for (final Map.Entry<String, CommponentClass> entry : hm_price_or_percent.entrySet()) {
            if(entry.getKey().equals(current_price_or_percent_position)){
                entry.getValue().getTextView().setTextColor(Color.parseColor("#F0375F"));
                entry.getValue().getUnderline().setBackgroundColor(Color.parseColor("#F0375F"));
                entry.getValue().getUnderline().setVisibility(View.VISIBLE);

            }else{
                entry.getValue().getTextView().setTextColor(Color.parseColor("#535353"));
                entry.getValue().getUnderline().setBackgroundColor(Color.parseColor("#535353"));
                entry.getValue().getUnderline().setVisibility(View.INVISIBLE);
            }
        }

        if (current_price_or_percent_position.equals("0")){
            before_edit_tv.setText("按固定金额加价");
            after_edit_tv.setVisibility(View.GONE);
        }else if(current_price_or_percent_position.equals("1")){
            after_edit_tv.setVisibility(View.VISIBLE);
            before_edit_tv.setText("请设置加价百分比");
        }
    }


    /**
     * Opens the loader, rebuilds the print URL for the current style and loads that picture from
     * the print service. The worker thread only checks that the activity is alive and hands back
     * to the UI thread, where Glide's into must be called. With trigger "action" success sends
     * message 2; otherwise message 3 only closes the loader.
     */
    public void ZhuanFa(final String... trigger){
        if(customLoadingCircle != null && !customLoadingCircle.isShowing()){
            customLoadingCircle.setMsg("请稍后...").showMsg();
        }

        doPrintImg(Integer.valueOf(current_position));

        new Thread(new Runnable() {
            @Override
            public void run() {
                if(ctx == null || ctx.isFinishing()){
                    return;
                }
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RequestService.commonLog("分享四张合成图图片生成地址",willShareProduct.getImg_url());
                        // The style whose URL is loaded here; the user may switch before it arrives.
                        final String position = current_position;
                        Glide.with(ctx)
                                .asBitmap()
                                .load(willShareProduct.getImg_url())
                                .into( new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        // The bitmap is stored under the position it was loaded
                                        // for, and shown only while that position is selected.
                                        hm_bitmap.put(position,bitmap);
                                        ZhuanFaFunction.this.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(picture_iv != null && position.equals(current_position)) picture_iv.setImageBitmap(bitmap);
                                            }
                                        });
                                        if (trigger.length>0 && trigger[0].equals("action") ){
                                            handler.sendEmptyMessage(2);
                                        }else {
                                            handler.sendEmptyMessage(3);
                                        }
                                    }

                                    // A printed picture that fails still ends the loader, which the back key can't close.
                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        customLoadingCircle.dismiss();
                                    }
                                });
                    }
                });
            }
        }).start();
    }

    /**
     * URIs of the current picture as written to disk by message 2. An empty list makes the
     * single-picture share entries return without sharing.
     */
    ArrayList<Uri> imageUris;
    /**
     * Read only by the "3" branch of the share callbacks, which acts when the list holds entries.
     */
    ArrayList<Uri> manyimageUris;


    /**
     * The WeChat share menu built in init; message 2 shows it and each share entry cancels it
     * first.
     */
    XanderPanel xanderPanel;

    /**
     * 生成分享图并在指定控件显示
     */
    public void PrintScreen(final String... trigger){

        try {
            doPrintImg(Integer.valueOf(current_position));
            //显示出四张图片
            if (current_position.equals("1")){

                bottom_area_ll.setVisibility(View.GONE);//隐藏底部区域
                try {
                    ZhuanFa();
                }catch (Exception e){
                    RequestService.commonLog("PrintScreen_Bitmap1",e.getMessage());
                }

                if (trigger.length>0 && trigger[0].equals("action") ){
                    handler.sendEmptyMessage(2);
                }

            }else if (current_position.equals("0")){

                bottom_area_ll.setVisibility(View.VISIBLE);//显示底部区域
                try {
                    ZhuanFa();
                }catch (Exception e){
                    RequestService.commonLog("PrintScreen_Bitmap0",e.getMessage());
                }
            }else if (current_position.equals("2")){

                try {
                    ZhuanFa();
                }catch (Exception e){
                    RequestService.commonLog("PrintScreen_Bitmap0",e.getMessage());
                }
                if (trigger.length>0 && trigger[0].equals("action")){
                    handler.sendEmptyMessage(2);
                }
            }
        } catch (Exception e) {
            RequestService.commonLog("ExceptionException",e.getMessage());
        }

    }
    private Bitmap screen_bit_map0;
    private Bitmap screen_bit_map1;
    private Bitmap screen_bit_map2;

    /**
     * Renders the view at screen size with viewConversionBitmap, then recompresses the result
     * through qualityCompress1 with a 300 KB limit before dropping the drawing cache.
     */
    private Bitmap viewSaveToBitmap2(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap cachebmp = viewConversionBitmap(view);
        Bitmap new_cachebmp = qualityCompress1(cachebmp,300, "viewSaveToBitmap2");
        view.destroyDrawingCache();
        return new_cachebmp;
    }
    /**
     * 修改商品售价
     */
    private void changePrice(){
        String share_price = product_detail.getPrice() ;
        // A missing price counts as 0 in the fixed-amount sum.
        if(product_detail.getPrice() == null){
            share_price = "0";
        }
        //增加的金额
        String add_price = edit_price_percent_et.getText().toString().trim();

        // An empty markup, or one without a digit yet (a lone "." or "-"), counts as 0.
        if("".equals(add_price) || !add_price.matches(".*\\d.*")){
            add_price = "0";
        }
        //选择按固定金额加价还是百分比加价
        if("0".equals(current_price_or_percent_position)){
            //点击了按固定金额加价
           new_share_orice = Double.parseDouble(add_price) + Double.parseDouble(share_price);
            //分享参数设置
            this.willShareProduct.setCode(add_price);
            this.willShareProduct.setPercent_code("");
        }else if(current_price_or_percent_position.equals("1")){
            String price = "";
            //点击了百分比加价
            if(product_detail.getProduct_item_list() != null && product_detail.getProduct_item_list().size() > 0){
                price = product_detail.getProduct_item_list().get(0).getPrice();
            }
            if(!"".equals(price)){

                if(price == null){
                    price = "0";
                }
            }
            String daigou_price = product_detail.getDaigou_price();
            if(!"".equals(daigou_price)){
                if(daigou_price == null){
                    daigou_price = "0";
                }
            }

            //分享参数设置
            this.willShareProduct.setPercent_code(add_price);
            this.willShareProduct.setCode("");
        }
        //商品规格列表  售价区间
        price_tv.setText("限时特卖价:" + product_detail.getPrice_range() + "元");
        price_tv_four.setText("限时特卖价:" + product_detail.getPrice_range() + "元");

    }

    /**
     * 生成一个合并的的图片 分享
     *
     */
    private void doPrintImg(int data){
        String url_img="";
        if(data==0){
            url_img = Common.share_url_img0 + this.willShareProduct.getProduct_id() + "/?code=" + this.willShareProduct.getCode() + "&user_id=" + Common.userCenterModel.getUser_id() + "&percent_code=" +this.willShareProduct.getPercent_code();
        }else if(data == 1){
            url_img = Common.share_url_img1 + this.willShareProduct.getProduct_id() + "/?code=" + this.willShareProduct.getCode() + "&user_id=" + Common.userCenterModel.getUser_id() + "&percent_code=" +this.willShareProduct.getPercent_code();
        }else if(data == 2){
            url_img = Common.share_url_img2 + this.willShareProduct.getProduct_id() + "/?code=" + this.willShareProduct.getCode() + "&user_id=" + Common.userCenterModel.getUser_id() + "&percent_code=" +this.willShareProduct.getPercent_code();
        }
        RequestService.commonLog("print_img_url分享encode前doPrintImg:" , url_img);
        //手动URL编码
        url_img = url_img.replaceAll(":","%3A");
        url_img = url_img.replaceAll("\\?","%3F");
        url_img = url_img.replaceAll("&","%26");
        url_img = url_img.replaceAll("=","%3D");

        String final_img_url = Common.url_print + "/print_image.png/?uri=" + url_img;

        willShareProduct.setImg_url(final_img_url);
        RequestService.commonLog("print_img_url分享doPrintImg:" , final_img_url);
    }

    /**
     * 按屏幕的宽度和高度布局截屏视图
     */
    public void measureSize(){

        WindowManager manager = ctx.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        int ps_width = width_screen;
        int ps_height = height_screen;
        RequestService.commonLog("ps_width__ps_height",width_screen + "---" + height_screen);
        layoutView(ps_width,ps_height);
    }

    /**
     * 截图
     * @param view
     * @return
     */
    private Bitmap viewSaveToBitmap1(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap cachebmp = viewConversionBitmap(view);
        Bitmap new_cachebmp = qualityCompress1(cachebmp,300, "viewSaveToBitmap1");
        view.destroyDrawingCache();
        return new_cachebmp;
    }

    /**
     * Encodes the bitmap as JPEG at quality 100. While the output is larger than req_size KB it
     * re-encodes at 5 less quality, and stops once quality has reached 5. The final bytes are
     * decoded as RGB_565. Sizes are whole KB by integer division, so 308,000 bytes counts as 300
     * KB and passes a limit of 300.
     */
    public Bitmap qualityCompress1(Bitmap bitmap, int req_size,String print_type) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 把位图的压缩信息写入到字节数组输出流中,质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        RequestService.commonLog(print_type + "view转成图片后的大小前=", "" + baos.toByteArray().length / 1024);
        // 循环判断如果压缩后图片是否大于req_size kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > req_size) {
            RequestService.commonLog(print_type + "view转成图片后的大小中1=", "" + baos.toByteArray().length / 1024);
            // 重置baos即清空baos
            baos.reset();

            if(options <= 5){
                break;
            }
            // 每次降低5的质量，把压缩后的数据存放到baos中
            options -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            RequestService.commonLog(print_type + "view转成图片后的大小中2=", "" + baos.toByteArray().length / 1024);
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four: a 1080×1920 picture drops from
        // 8,294,400 to 4,147,200 bytes and loses its alpha channel.
        newOpts.inPreferredConfig=Bitmap.Config.RGB_565;
        Bitmap bmp = BitmapFactory.decodeStream(isBm, null, newOpts);
        RequestService.commonLog(print_type + "view转成图片后的大小后=", "" + baos.toByteArray().length / 1024);
        RequestService.commonLog(print_type + "view转成图片后的大小后bitmap=", "" + bmp.getByteCount() / 1024);
        return bmp;
    }



    /**
     * 重新布局并绘制成bitmap
     */
    public Bitmap viewConversionBitmap(View v){

        int w = width_screen;
        int h = height_screen;

        Bitmap bmp = Bitmap.createBitmap(w , h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        //开启抗锯齿和位图过滤
        c.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Layout at exactly the screen size is required because the inflated views have no parent
        // to lay them out.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }


    /**
     * 截图
     * @param view
     * @return
     */
    private Bitmap viewSaveToBitmap0(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);// 设置绘图缓存的质量参数
        view.setDrawingCacheBackgroundColor(Color.WHITE);// 设置绘图缓存的背景颜色
        Bitmap cachebmp = viewConversionBitmap(view);// 保存为bitmap
        view.setDrawingCacheEnabled(false);// 禁止绘图缓存（将绘图缓存还原为隐藏状态）
        Bitmap new_cachebmp = qualityCompress1(cachebmp,800, "viewSaveToBitmap0");
        view.destroyDrawingCache();// 销毁绘图缓存
        return new_cachebmp;
    }


    /**
     * Copies the downloaded bitmaps into both layouts by index and skips views beyond the number
     * of downloads; a null slot from a failed load clears that view. With two downloads,
     * middle_main_img, first_img and the first two four-layout views are filled, and the rest keep
     * their inflated content. It then makes the forward button usable and red.
     */
    private void componentSetData(){
        int length_middle = arraylist_imageview.size();
        for(int i = 0; i < length_middle; i++){
            if(i<arraylist_bitmap.size()){
                arraylist_imageview.get(i).setImageBitmap(arraylist_bitmap.get(i));
                RequestService.commonLog("图片图片",String.valueOf(i));
            }
        }
        int length_four = arraylist_imageview_four.size();
        for (int j = 0; j < length_four; j++) {
            if(j<arraylist_bitmap.size()){
                arraylist_imageview_four.get(j).setImageBitmap(arraylist_bitmap.get(j));
            }
        }
        zhuanfa_btn.setEnabled(true);
        zhuanfa_btn.setText("转发");
        zhuanfa_btn.setBackgroundResource(R.drawable.red_zhuanfa_circle_border);
    }
    /**
     * Pairs a markup tab label with its underline so showUnderline can restyle both through one
     * map entry.
     */
    public class CommponentClass{
        TextView textView;
        View underline;

        public CommponentClass(TextView textView, View underline) {
            this.textView = textView;
            this.underline = underline;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public View getUnderline() {
            return underline;
        }

        public void setUnderline(View underline) {
            this.underline = underline;
        }
    }


    /**
     * 调整需要截屏长图布局的尺寸
     * @param w
     * @param h
     */
    public void layoutView(int w,int h){

        printscreen_layout.layout(0, 0, w, h);
        printscreen_fourimg_layout.layout(0, 0, w, h);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        printscreen_layout.measure(measuredWidth, measuredHeight);
        printscreen_layout.layout(0,0,printscreen_layout.getMeasuredWidth(),printscreen_layout.getMeasuredHeight());
        printscreen_fourimg_layout.measure(measuredWidth, measuredHeight);
        printscreen_fourimg_layout.layout(0,0,printscreen_fourimg_layout.getMeasuredWidth(),printscreen_fourimg_layout.getMeasuredHeight());
    }
}
