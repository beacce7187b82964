/*
 * Shows one product's detail screen and lets the user pick a variant and quantity, add the product
 * to the cart or buy it now, save it as a favourite, chat with the seller, open the shop and share
 * the product's images through WeChat. onCreate runs getIntentData, init, initView, findView and
 * action in that order, and the order matters: init creates the loading circle, handler and
 * presenter that initView's share handlers use, initView inflates the bottom panels and creates
 * step_price_list, and findView reads views out of those panels. The product model arrives in
 * backRequestData from ProductDetailPresenter. That method fills the quantity panel, the colour,
 * size and parameter lists and the fragment adapters, then calls upDateUI. The quantity, the
 * selected colour and size, the matched variant and the cart type are shared fields that
 * addProductToCart finally packs into one cart request.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;
import com.xander.panel.XanderPanel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.cvp.SectionVPAdapter;
import com.yk.jfzn.cvp.VideoFragment;
import com.yk.jfzn.interface_java.ICalculate;
import com.yk.jfzn.interface_java.IDownLoadCallBack;
import com.yk.jfzn.interface_java.IShare;
import com.yk.jfzn.mvp.contract.IProductDetailContract;
import com.yk.jfzn.mvp.model.BaseModel;
import com.yk.jfzn.mvp.model.ColorValueItemModel;
import com.yk.jfzn.mvp.model.PostToCartData;
import com.yk.jfzn.mvp.model.ProductItemModel;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.adapters.ColorSelectAdapter;
import com.yk.jfzn.mvp.view.adapters.EvaluateAdapter;
import com.yk.jfzn.mvp.view.adapters.FourAdapterProductAdapter;
import com.yk.jfzn.mvp.view.adapters.ParamsAdapter;
import com.yk.jfzn.mvp.view.adapters.ProductFragmentAdapter;
import com.yk.jfzn.mvp.view.adapters.SizeSelectAdapter;
import com.yk.jfzn.mvp.view.adapters.StepPriceAdapter;
import com.yk.jfzn.mvp.view.adapters.ViewAdapter;
import com.yk.jfzn.mvp.view.fragments.ProductDetailFragment;
import com.yk.jfzn.mvp.view.fragments.ProductEvaluateFragment;
import com.yk.jfzn.mvp.view.fragments.ProductFragment;
import com.yk.jfzn.plugs.CallBackFace;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.CountDownImage;
import com.yk.jfzn.widget.DividerItemDecoration;
import com.yk.jfzn.widget.RecyclerItemDecoration;
import com.yk.jfzn.zhuanfa.ZhuanFaFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements IProductDetailContract.View {

    /**
     * The activity itself, set in onCreate. Listeners and adapters use it as their Context, and it
     * is handed to the shared presenter through setCtx.
     */
    ProductDetailActivity ctx;
    // 商品详情的viewpage
    private ScrollIndicatorView moretab_indicator;
    private ViewPager moretab_viewPager;
    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicator;
    private View centerView;
    private LinearLayout arrow_back_48_73_ll;
    private ImageView cart_48_73_iv;
    private ImageView share_48_73_iv;
    private LinearLayout tv_shop_ll;
    private LinearLayout tv_msg_ll;
    private LinearLayout tv_collect_tv_ll;
    private TextView tv_shop;
    private ImageView img_shop;
    private TextView tv_msg;
    private TextView tv_collect_tv;
    private ImageView img_collect;
    private TextView immedia_buy_tv;
    private TextView add_to_shop_cart_tv;
    private ArrayList<String> imageUrlList;
    /**
     * Deduplicated image URLs built by the most recent share action. The share handlers rebuild it
     * first and then read it to decide whether there is anything to download.
     */
    private ArrayList<String> after_imageUrlList;

    /**
     * Returns the banner adapter handed in through backAdapter(SectionVPAdapter), or null if none
     * has been handed in yet.
     */
    public SectionVPAdapter getSectionVPAdapter() {
        return sectionVPAdapter;
    }

    // 这是指定的特殊的banner的viewPage
    private SectionVPAdapter sectionVPAdapter;

    /**
     * Four fixed entries, "0" to "3". findViewFragment passes them to productFragmentAdapter,
     * which renders its rows from them.
     */
    private ArrayList<String> itemlist;

    /**
     * Reused for every cart request: addProductToCart clears it and adds exactly one entry, so the
     * JSON it sends is always a one-element array.
     */
    private ArrayList<PostToCartData> add_to_cart_list;

    private ProductFragmentAdapter productFragmentAdapter;

    /**
     * Only swaps the id. No request is made here; the next upDateData call fetches the detail for
     * the new id.
     */
    public void setProduct_id(String product_id) {
        this.product_id = product_id;
        // The variant chosen for the previous product must not be sent with this one.
        current_queryed_item = null;
        current_select_color = "";
        current_select_size = "";
    }

    /**
     * Holds the model from the intent extra, which may be null, until backRequestData replaces it
     * with the fetched one.
     */
    public ShopProductDetailModel getShopProductDetailModel() {
        return shopProductDetailModel;
    }

    // 商品的数据
    private ShopProductDetailModel shopProductDetailModel;

    private List<ShopProductDetailModel.Shop_product> shop_product_list;

    /**
     * Holds the product, detail and evaluate fragments in that order. onPageSelected looks a
     * fragment up by the page index, so this order must match the pager's pages.
     */
    private ArrayList<Fragment> fragmentArrayList;

    public ArrayList<Fragment> getFragmentArrayList() {
        return fragmentArrayList;
    }

    private ProductFragment productFragment;
    private ProductDetailFragment productDetailFragment;
    private ProductEvaluateFragment productEvaluateFragment;

    // 点击选中规格
    private XanderPanel mselectMenu;
    private TextView price_select_tv;
    private ImageView iv_pic_head;
    private SwipeMenuRecyclerView color_classify_recyclerview;
    private TextView select_color_classfy;
    private ColorSelectAdapter colorSelectAdapter;
    private SwipeMenuRecyclerView bed_size_recyclerview;
    private SizeSelectAdapter sizeSelectAdapter;
    private TextView select_size_classfy;
    private ImageView close_iv;
    private TextView btn_confirm_tv;
    private View color_classify_ll;
    private View bed_size_ll;
    private View bottomMenu_select;
    private SwipeMenuRecyclerView product_about_info_smenurview;
    private FourAdapterProductAdapter fourAdapterProductAdapter;
    private EvaluateAdapter evaluateAdapter;
    private CustomLoadingCircle customLoadingCircle;
    private XanderPanel mselect_params_Menu;
    private SwipeMenuRecyclerView params_swipe;
    private ParamsAdapter paramsAdapter;
    private View bottomMenu_params_select;
    private ProductDetailPresenter productDetailPresenter;
    private LinearLayout addtocart_ll;

    // 数量加减的
    private Common.ViewClass viewClass_product_num;
    /**
     * Quantity shared by the quantity panel and the spec panel. The minus buttons stop at 1, and
     * editChange turns a typed 0 into 1.
     */
    public int willBuyNumOf = 1;
    private TextView inventory_count_tv;
    /**
     * Set to Common.NOW_PAY by the buy button or Common.ADD_CART by the cart button before a panel
     * opens. It keeps its last value, and addProductToCart sends it as shop_cart_type.
     */
    public String current_shop_cart_type = "";
    private RecyclerView rl_step_price;
    private StepPriceAdapter stepPriceAdapter;
    /**
     * One list object shared by both StepPriceAdapters. It is refilled in place rather than
     * replaced, so whichever adapter is notified next shows the new rows.
     */
    private ArrayList<ProductItemModel.StepPrice> step_price_list;

    private String product_id;
    /**
     * Created in init, so on the main thread. A message with what 0 closes the loading circle; the
     * handler is passed to Common.downloadImages and also used to post the album dialog.
     */
    private Handler handler;

    private TextView select_classfy;
    // 选择的商品信息
    private ProductItemModel current_queryed_item;
    /**
     * Step-price adapter for the quantity panel. stepPriceAdapter serves the spec panel, and both
     * are built lazily over step_price_list.
     */
    private StepPriceAdapter stepPriceAdapter2;

    /*微信朋友圈分享功能菜单*/
    private Common.ViewClass xanderpanel_viewclass;

    private ZhuanFaFunction zhuanFaFunction;

    private CountDownImage countDownImage;
    /**
     * Filled by Common.downloadImages and read in the downLoadComplete callbacks. Each share
     * clears it first.
     */
    ArrayList<Uri> imageUris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.product_detail_activity);
        ctx = this;
        // The intent is read first so that product_id is set before anything can call upDateData.
        this.getIntentData(this.getIntent());
        this.init();
        this.initView();
        this.findView();
        this.action();
    }

    @Override
    public void getIntentData(Intent intent) {

        // This may be null. backRequestData later overwrites it with the server's model.
        shopProductDetailModel = (ShopProductDetailModel) intent.getSerializableExtra(Common.product_data);
        String product_id_ori =intent.getStringExtra(Common.product_id);
        this.product_id = product_id_ori;
        if (product_id_ori != null && !"".equals(product_id_ori)){
            // Normalises an id that may arrive in decimal form: "12.0" becomes 12.0, is truncated
            // to the int 12 and becomes "12" again.
            this.product_id = (int) (double) Double.valueOf(product_id_ori) + "";
        }else {
            // With a null or empty id only a toast is shown, and upDateData never sends a request
            // because it requires a non-empty id.
            Common.showNormalToast(this,"数据类型错误", 2,false);
        }
    }

    @Override
    public void init() {
        itemlist = new ArrayList<>();
        itemlist.add("0");
        itemlist.add("1");
        itemlist.add("2");
        itemlist.add("3");
        add_to_cart_list = new ArrayList<>();
        imageUrlList = new ArrayList<>();
        // This circle is handed to downloadImages during sharing. The handler below closes it when
        // it receives message 0.
        customLoadingCircle = new CustomLoadingCircle(this,new CallBackFace() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        countDownImage = new CountDownImage();
        handler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0){
                    if (customLoadingCircle != null && customLoadingCircle.isShowing()){
                        customLoadingCircle.LoadingClose();
                    }
                }
            }
        };
        imageUris = new ArrayList<>();

        // 初始化店的商品数据
        shop_product_list = new ArrayList<>();

        // Capacity 3 matches the three fragments added below.
        fragmentArrayList = new ArrayList<>(3);
        productFragment = new ProductFragment(this);
        fragmentArrayList.add(productFragment);

        productDetailFragment = new ProductDetailFragment(this);
        fragmentArrayList.add(productDetailFragment);

        productEvaluateFragment = new ProductEvaluateFragment(this);
        fragmentArrayList.add(productEvaluateFragment);

        // 请求服务器接口数据模块
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);
    }

    /**
     * Wraps the model under the "data" extra and runs ZhuanFaFunction through the same five-step
     * sequence the activity uses itself. showBottomZhuanFaXP calls this every time the share panel
     * opens, so the panel is rebuilt with the current model each time.
     */
    public void initDataAndView(ShopProductDetailModel shopProductDetailModel){
        Intent intent = new Intent();
        intent.putExtra("data",shopProductDetailModel);

        zhuanFaFunction.getIntentData(intent);
        zhuanFaFunction.init();
        zhuanFaFunction.initView();
        zhuanFaFunction.findView();
        zhuanFaFunction.action();
    }



    /**
     * Writes willBuyNumOf into the quantity field of both panels, which share the id
     * product_num_eidt. Setting the text fires numWatcher, which only writes the same number back
     * into willBuyNumOf, so the two do not loop.
     */
    private void displayNumProduct(){
        EditText product_num_eidt = viewClass_product_num.getBottomMenu().findViewById(R.id.product_num_eidt);
        product_num_eidt.setText(String.valueOf(willBuyNumOf));
        EditText product_num_eidt_select = bottomMenu_select.findViewById(R.id.product_num_eidt);
        product_num_eidt_select.setText(String.valueOf(willBuyNumOf));
    }

    /**
     * Fills the quantity panel, the one used when the product has no colour or size options, from
     * the product-level model. Because step_price_list is shared, this also replaces the rows the
     * spec panel's adapter will show the next time it is notified.
     */
    private void displaySingleInfoProduct(){
        if (shopProductDetailModel != null) {
            String product_img = shopProductDetailModel.getCover_img();
            String product_price = shopProductDetailModel.getPrice();
            String product_name = shopProductDetailModel.getProduct_name();
            String inventory = shopProductDetailModel.getInventory();

            TextView product_name_tv = viewClass_product_num.getBottomMenu().findViewById(R.id.product_name);
            TextView product_price_tv = viewClass_product_num.getBottomMenu().findViewById(R.id.product_price);
            TextView inventory_count_tv = viewClass_product_num.getBottomMenu().findViewById(R.id.inventory_count_tv);
            ImageView product_img_iv = viewClass_product_num.getBottomMenu().findViewById(R.id.product_img);
            RecyclerView rl_step_price2 = viewClass_product_num.getBottomMenu().findViewById(R.id.rl_step_price);
            Glide.with(ctx).load(Common.httpsTohttp(product_img)).into(product_img_iv);

            if (shopProductDetailModel.getStep_price_list() != null) {
                step_price_list.clear();
                step_price_list.addAll(shopProductDetailModel.getStep_price_list());
                RequestService.commonLog("step_price_size", step_price_list.size() + "");
                // The adapter, layout manager and decoration are set up only on the first call;
                // later calls just refill the list and notify, so decorations do not stack up.
                if (stepPriceAdapter2 == null) {
                    stepPriceAdapter2 = new StepPriceAdapter(ctx, step_price_list);
                    stepPriceAdapter2.setHasStableIds(true);
                    rl_step_price2.setLayoutManager(new GridLayoutManager(ctx, 3));
                    rl_step_price2.addItemDecoration(new RecyclerItemDecoration(10, 3));
                    rl_step_price2.setAdapter(stepPriceAdapter2);
                }
                stepPriceAdapter2.notifyDataSetChanged();
            }

            product_name_tv.setText(product_name);
            product_price_tv.setText(product_price);
            inventory_count_tv.setText(inventory);
        }
    }


    @Override
    public void initView() {

        // Callbacks for the quantity panel that Common.iniEditProductNumBottom builds. Each change
        // goes through displayNumProduct, so both panels show the same number.
        final ICalculate iCalculate = new ICalculate() {
            @Override
            public void addFun() {
                willBuyNumOf++;
                displayNumProduct();
            }

            @Override
            public void subFun() {
                if (willBuyNumOf > 1){
                    willBuyNumOf--;
                    displayNumProduct();
                }
            }

            @Override
            public void confirm() {
                // Closes the panel before sending, so the cart request uses whatever quantity is
                // current at that moment.
                if (viewClass_product_num != null && viewClass_product_num.getXanderPanel() != null){
                    viewClass_product_num.getXanderPanel().cancel();
                }
                addProductToCart();
            }

            @Override
            public void cancle() {
                // Cancelling throws away the chosen amount: the quantity returns to 1 in both
                // panels before the panel closes.
                if (viewClass_product_num != null && viewClass_product_num.getXanderPanel() != null){
                    willBuyNumOf = 1;
                    displayNumProduct();
                    if (viewClass_product_num != null && viewClass_product_num.getXanderPanel() != null){
                        viewClass_product_num.getXanderPanel().cancel();
                    }
                }
            }

            @Override
            public void editChange(int num) {
                // An emptied field arrives here as 0 from numWatcher. The quantity becomes 1, but
                // the field itself stays empty until the next displayNumProduct.
                if (num == 0){
                    willBuyNumOf = 1;
                }else{
                    willBuyNumOf = num;
                }
            }
        };
        // Returns the quantity panel together with its root view. Later code reaches the panel
        // through getXanderPanel and its views through getBottomMenu.
        viewClass_product_num = Common.iniEditProductNumBottom(ctx, iCalculate);

        // This share panel's callbacks do nothing; the panel is handed to ZhuanFaFunction, which
        // fills it in initDataAndView.
        xanderpanel_viewclass = Common.initShareBottom(ctx, new IShare() {
            @Override
            public void toWechatFriend() {
            }

            @Override
            public void toWechatFriendCircle() {
            }
        });

         zhuanFaFunction = new ZhuanFaFunction(this, xanderpanel_viewclass);


        // 这里放转发的微信转发功能
        mShareMenu = Common.initShareMenu(ctx, new IShare() {
            @Override
            public void toWechatFriend() {
                mShareMenu.cancel();
                if (!EmptyApplication.api.isWXAppInstalled()) {
                    Common.showShortToast(ctx,"未安装微信");
                    return;
                }
                // Uses the product's image list, or the cover image alone when that list is null
                // or empty. The result is deduplicated so the same picture is not shared twice.
                if (imageUrlList != null && shopProductDetailModel != null){
                    imageUrlList.clear();

                    if (shopProductDetailModel != null && (shopProductDetailModel.getProduct_image_list() == null || shopProductDetailModel.getProduct_image_list().size() == 0)) {
                        imageUrlList.add(shopProductDetailModel.getCover_img());
                    } else {
                        imageUrlList.addAll(shopProductDetailModel.getProduct_image_list());
                    }
                    // 防止微信朋友圈重复添加
                    after_imageUrlList = Common.removeRepetition(imageUrlList);
                }
                if (after_imageUrlList != null && after_imageUrlList.size() != 0){
                    if (imageUris != null){
                        imageUris.clear();
                    }

                    // The text goes on the clipboard because shareWechatFriend below is given an
                    // empty string as its text and only the downloaded image URIs.
                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    String strcontent = "";
                    if (shopProductDetailModel != null){
                        strcontent = shopProductDetailModel.getProduct_name() + shopProductDetailModel.getContent();
                    }
                    ClipData clip = ClipData.newPlainText("Lable", strcontent);
                    cm.setPrimaryClip(clip);
                    RequestService.commonLog("downLoadComplete_before", new Gson().toJson(after_imageUrlList));
                    MobclickAgent.onEvent(ctx, "share_friend_event_id");
                    // Downloads every URL into imageUris using the loading circle, countDownImage
                    // and handler. The share starts only in downLoadComplete, once the files
                    // exist.
                    Common.downloadImages(after_imageUrlList, customLoadingCircle, countDownImage, ctx, imageUris, handler, new IDownLoadCallBack() {
                        @Override
                        public void downLoadComplete() {
                            for (Uri uri_item: imageUris) {
                                RequestService.commonLog("downLoadComplete",uri_item.getPath());
                            }
                            Common.shareWechatFriend(ctx,"",imageUris);
                        }
                    });
                }else{
                    Common.showShortToast(ctx,"没有图片无法分享");
                }
            }

            // The moments variant builds the list in the same way but skips image collection when
            // there is no model. It also tells the user that the text was copied, and after the
            // download it asks them to pick the saved images from the album.
            @Override
            public void toWechatFriendCircle() {
                mShareMenu.cancel();
                if (!EmptyApplication.api.isWXAppInstalled()) {
                    Common.showShortToast(ctx,"未安装微信");
                    return;
                }
                if (imageUrlList != null){
                    imageUrlList.clear();
                    if (shopProductDetailModel != null && (shopProductDetailModel.getProduct_image_list() == null || shopProductDetailModel.getProduct_image_list().size() == 0)) {
                        imageUrlList.add(shopProductDetailModel.getCover_img());
                    } else if (shopProductDetailModel != null) {
                        imageUrlList.addAll(shopProductDetailModel.getProduct_image_list());
                    }
                    // 防止微信朋友圈重复添加
                    after_imageUrlList = Common.removeRepetition(imageUrlList);
                }
                if (after_imageUrlList != null && after_imageUrlList.size() != 0){
                    if (imageUris != null){
                        imageUris.clear();
                    }

                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    String strcontent = (shopProductDetailModel.getProduct_name() + shopProductDetailModel.getContent());
                    RequestService.commonLog("copy",strcontent);
                    ClipData clip = ClipData.newPlainText("Lable", strcontent);
                    cm.setPrimaryClip(clip);
                    Common.showShortToast(ctx,"内容已成功复制到剪贴板");
                    RequestService.commonLog("downLoadComplete_before", new Gson().toJson(after_imageUrlList));
                    MobclickAgent.onEvent(ctx, "share_timeline_event_id");

                    Common.downloadImages(after_imageUrlList, customLoadingCircle, countDownImage, ctx, imageUris, handler, new IDownLoadCallBack() {
                        @Override
                        public void downLoadComplete() {
                            for (Uri uri_item: imageUris) {
                                RequestService.commonLog("downLoadComplete",uri_item.getPath());
                            }
                            // The callback's thread is not fixed here, so the dialog is posted
                            // through the handler, which runs it on the main thread where the
                            // handler was created.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                    builder.setTitle("提示")
                                            .setMessage("图片已下载至相册，请从相册选择图片分享");
                                    builder.setPositiveButton("确定", (dialog, which) -> {
                                        dialog.dismiss();
                                        Common.pullWechatLine(ctx);});
                                    builder.create().show();
                                }
                            });
                        }
                    });

                }else{
                    Common.showShortToast(ctx,"没有图片无法分享");
                }
            }
        });

        // Spec panel with the colour and size choices, the step prices, a second quantity field
        // and a confirm button. findView reads its child views, so this must be inflated before
        // findView runs.
        bottomMenu_select = LayoutInflater.from(this).inflate(R.layout.product_topofpanle_layout, null);
        mselectMenu = new XanderPanel.Builder(this)
                .setView(bottomMenu_select)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        // 绑定事件
        bottomMenu_select.findViewById(R.id.add_tv_xp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                willBuyNumOf++;
                displayNumProduct();
            }
        });
        bottomMenu_select.findViewById(R.id.sub_tv_xp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (willBuyNumOf > 1){
                    willBuyNumOf--;
                    displayNumProduct();
                }
            }
        });

        // Panel that lists the product parameters, opened through showBottomParamsSelect.
        bottomMenu_params_select = LayoutInflater.from(this).inflate(R.layout.params_layout, null);
        mselect_params_Menu = new XanderPanel.Builder(this)
                .setView(bottomMenu_params_select)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        // Must exist before findView calls displaySingleInfoProduct, which clears and refills this
        // list.
        step_price_list = new ArrayList<>();

        // A quantity typed into either panel counts as well as the +/- buttons.
        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that is not a whole number ends up in the catch and is ignored, so the
                    // previous quantity stays. For example, "-" fails to parse, and so does
                    // "99999999999", which is larger than an int.
                    iCalculate.editChange("".equals(s.toString().trim()) ? 0 : Integer.parseInt(s.toString().trim()));
                } catch (NumberFormatException e) {
                }
            }
        };
        ((EditText) viewClass_product_num.getBottomMenu().findViewById(R.id.product_num_eidt)).addTextChangedListener(numWatcher);
        ((EditText) bottomMenu_select.findViewById(R.id.product_num_eidt)).addTextChangedListener(numWatcher);

    }

    @Override
    public void findView() {
        // Runs after initView because most of the lookups below read bottomMenu_select and
        // bottomMenu_params_select, which initView inflates.
        padding_top_ll = findViewById(R.id.padding_top_ll);
        tv_msg = findViewById(R.id.tv_msg);
        tv_msg_ll = findViewById(R.id.tv_msg_ll);
        img_shop = findViewById(R.id.img_shop);
        tv_collect_tv_ll = findViewById(R.id.tv_collect_tv_ll);
        img_collect = findViewById(R.id.img_collect);
        immedia_buy_tv = findViewById(R.id.immedia_buy_tv);

        // A vertical list with divider lines, fed by updateDataParamsValues.
        params_swipe = bottomMenu_params_select.findViewById(R.id.params_swipe);
        paramsAdapter = new ParamsAdapter(ctx);
        // 分割线
        DividerItemDecoration divider = new DividerItemDecoration(ctx, 1.0F, 10, Color.parseColor("#E3E3E5"));
        params_swipe.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        params_swipe.setLayoutManager(linearLayoutManager);
        params_swipe.setAdapter(paramsAdapter);

        add_to_shop_cart_tv = findViewById(R.id.add_to_shop_cart_tv);
        addtocart_ll = findViewById(R.id.addtocart_ll);

        // 底部菜单上面的view
        iv_pic_head = bottomMenu_select.findViewById(R.id.iv_pic_head);
        close_iv = bottomMenu_select.findViewById(R.id.close_iv);
        price_select_tv = bottomMenu_select.findViewById(R.id.price_select_tv);
        inventory_count_tv = bottomMenu_select.findViewById(R.id.inventory_count_tv);
        rl_step_price = bottomMenu_select.findViewById(R.id.rl_step_price);
        select_classfy = bottomMenu_select.findViewById(R.id.select_classfy);
        btn_confirm_tv = bottomMenu_select.findViewById(R.id.btn_confirm_tv);
        // 颜色分类
        color_classify_ll = bottomMenu_select.findViewById(R.id.color_classify_ll);
        color_classify_recyclerview = bottomMenu_select.findViewById(R.id.color_classify_recyclerview);
        Common.settingGrid(ctx, 3, 10, 3, color_classify_recyclerview);
        select_color_classfy = bottomMenu_select.findViewById(R.id.select_color_classfy);
        colorSelectAdapter = new ColorSelectAdapter(ctx);
        color_classify_recyclerview.setAdapter(colorSelectAdapter);

        bed_size_ll = bottomMenu_select.findViewById(R.id.bed_size_ll);

        bed_size_recyclerview = bottomMenu_select.findViewById(R.id.bed_size_recyclerview);

        // Size labels are laid out in rows from the start edge and wrap onto new lines when a row
        // is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(ctx);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);


        //设置布局管理器
        bed_size_recyclerview.setLayoutManager(layoutManager);
        sizeSelectAdapter = new SizeSelectAdapter(ctx);
        bed_size_recyclerview.setAdapter(sizeSelectAdapter);
        select_size_classfy = bottomMenu_select.findViewById(R.id.select_size_classfy);
        /**viewPage**/
        moretab_indicator = findViewById(R.id.moretab_indicator);
        moretab_indicator.setCurrentItem(0);
        moretab_viewPager = findViewById(R.id.moretab_viewPager);

        cart_48_73_iv = findViewById(R.id.cart_48_73_iv);
        share_48_73_iv = findViewById(R.id.share_48_73_iv);
        arrow_back_48_73_ll = findViewById(R.id.arrow_back_48_73_ll);

        tv_shop = findViewById(R.id.tv_shop);
        tv_collect_tv = findViewById(R.id.tv_collect_tv);
        tv_shop_ll = findViewById(R.id.tv_shop_ll);

        Drawable drawable_tv_shop_normal = getResources().getDrawable(R.drawable.shop2x);
        img_shop.setImageDrawable(drawable_tv_shop_normal);
        Drawable drawable_tv_collect_tv_normal = getResources().getDrawable(R.drawable.collect_star2x);
        img_collect.setImageDrawable(drawable_tv_collect_tv_normal);

        moretab_indicator.setScrollBar(new ColorBar(this, Color.parseColor("#EF4948"), 2));
        // With three pages and a limit of 2, every page stays within reach of the current one, so
        // no fragment view is destroyed by swiping.
        moretab_viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(moretab_indicator, moretab_viewPager);
        indicatorViewPager.setPageOffscreenLimit(2);
        indicatorViewPager.setAdapter(new ViewAdapter(this));

        // 更新显示单个的商品的简要的信息
        displayNumProduct();
        displaySingleInfoProduct();

    }

    /**
     * A null list is treated as empty. The colour section is hidden when there is nothing to
     * choose.
     */
    public void updateDataColorValues(ArrayList<ColorValueItemModel> color_value_list) {
        if (color_value_list == null){
            color_value_list = new ArrayList<>();
        }
        if (color_value_list != null && color_value_list.size() > 0) {
            colorSelectAdapter.updateData(color_value_list);
            color_classify_ll.setVisibility(View.VISIBLE);
        }else{
            color_classify_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the colour case: with no sizes, the size section is hidden.
     */
    public void updateDataSizeValues(List<String> size_value_list) {
        if (size_value_list == null){
            size_value_list = new ArrayList<>();
        }
        if (size_value_list != null && size_value_list.size() > 0) {
            bed_size_ll.setVisibility(View.VISIBLE);
            sizeSelectAdapter.updateData(size_value_list);
        }else{
            bed_size_ll.setVisibility(View.GONE);
        }
    }

    /**
     * A null list is replaced by an empty one, so the adapter always receives a list.
     */
    public void updateDataParamsValues(List<ShopProductDetailModel.ParamsItem> paramsitem_list) {

        if (paramsitem_list == null){
            paramsitem_list = new ArrayList<>();
        }
        paramsAdapter.upDateData(paramsitem_list);
    }

    /**
     * Checks isShowing so that a second tap does not show the panel again while it is already
     * open.
     */
    public void showBottomSelect() {
        if (mselectMenu != null && !mselectMenu.isShowing()) {
            mselectMenu.show();
        }
    }

    /**
     * Records the colour, loads its image into the panel's header and looks for a variant again
     * using the size already chosen.
     */
    public void setColorSelect(ColorValueItemModel cviModel) {
        select_color_classfy.setText(cviModel.getColor_val());
        if (ctx != null && !ctx.isFinishing()) {
            Glide.with(ctx).load(Common.httpsTohttp(cviModel.getImage())).into(iv_pic_head);
        }
        current_select_color = cviModel.getColor_val();
        queryProduct(current_select_color,
                current_select_size
        );
    }

    /**
     * Records the size and looks for a variant again together with the current colour.
     */
    public void setSizeSelect(String size_value) {
        select_size_classfy.setText(size_value);
        this.current_select_size = size_value;
        queryProduct(current_select_color,
                current_select_size
        );
    }

    private String current_select_color = "";
    private String current_select_size = "";

    /**
     * Takes the first item whose colour and size both equal the arguments exactly. For a
     * colour-only product, colour "A" with size "" matches an item whose size_val is "". If
     * nothing matches, the previous variant, price and step prices stay as they were.
     */
    void queryProduct(String current_select_color, String current_select_size) {
        if (shopProductDetailModel != null) {
            List<ProductItemModel> product_item_list = shopProductDetailModel.getProduct_item_list();
            ProductItemModel queryed_item = null;
            if (product_item_list != null) {
                for (ProductItemModel item : product_item_list) {

                    // An item with a null colour_val or size_val never matches, because equals
                    // returns false for null.
                    if (current_select_color.equals(item.getColor_val())
                            &&
                            current_select_size.equals(item.getSize_val())
                    ) {
                        queryed_item = item;
                        break;
                    }
                }
            }
            if (queryed_item != null) {
                String product_item_id = queryed_item.getProduct_item_id();
                String inventory = queryed_item.getInventory();
                String price = queryed_item.getPrice();

                // The list is cleared first. A variant with no step prices therefore shows an
                // empty grid instead of the previous variant's rows.
                step_price_list.clear();
                if (queryed_item.getStep_price_list() != null) {
                    step_price_list.addAll(queryed_item.getStep_price_list());
                }
                RequestService.commonLog("step_price_size", step_price_list.size() + "");
                if (stepPriceAdapter == null){
                    stepPriceAdapter = new StepPriceAdapter(ctx,step_price_list);
                    stepPriceAdapter.setHasStableIds(true);
                    rl_step_price.setLayoutManager(new GridLayoutManager(ctx,3));
                    rl_step_price.addItemDecoration(new RecyclerItemDecoration(10,3));
                    rl_step_price.setAdapter(stepPriceAdapter);
                }
                stepPriceAdapter.notifyDataSetChanged();

                price_select_tv.setText(price);
                inventory_count_tv.setText(inventory + "件");
                // Stored so that the confirm button sends this variant's product_item_id.
                current_queryed_item = queryed_item;
            }
        }
    }


    /**
     * Builds one cart entry from willBuyNumOf, product_id and the matched variant, serialises the
     * list as JSON under "products", adds current_shop_cart_type and passes the map to the
     * presenter. Both confirm buttons end up here.
     */
    void addProductToCart() {

        MobclickAgent.onEvent(ctx, "addcart_id");
        PostToCartData postToCartData = new PostToCartData().setNum(willBuyNumOf).setProduct_id(product_id);
        if (current_queryed_item == null) {
            postToCartData.setProduct_item_id("");
        } else {
            postToCartData.setProduct_item_id(current_queryed_item.getProduct_item_id());
        }
        add_to_cart_list.clear();
        add_to_cart_list.add(postToCartData);
        HashMap<String, String> hm = new HashMap<>();
        hm.put("products", new Gson().toJson(add_to_cart_list));
        hm.put("shop_cart_type", current_shop_cart_type);
        productDetailPresenter.addToCart(hm);

    }

    /**
     * Switches the pager and loads a page's content when it is shown: page 1 loads the detail web
     * content, and page 2 refreshes the evaluations. Both the tab listener and onPageSelected call
     * this, and setCurrentItem to another page fires onPageSelected, so one tap can reach the
     * loaders twice.
     */
    void loadViewPageData(int i) {
        if (moretab_viewPager != null && productDetailFragment != null) {
            moretab_viewPager.setCurrentItem(i);
            if (i == 1) {
                productDetailFragment.loadUrlWeb(this.getShopProductDetailModel());
            } else if (i == 2) {
                productEvaluateFragment.updateData();
            }
        }
    }


    /**
     * A product with at least one colour or size option opens the spec panel; otherwise the simple
     * quantity panel opens. With no model, nothing happens.
     */
    private void addCartAndImmediateBuy() {
        if (shopProductDetailModel != null) {
            ArrayList<ColorValueItemModel> color_value_list = shopProductDetailModel.getColor_value_list();
            List<String> size_value_list = shopProductDetailModel.getSize_value_list();

            if ((color_value_list != null && (color_value_list != null && color_value_list.size() != 0))
                    ||
                    (size_value_list != null && (size_value_list != null && size_value_list.size() != 0))
            ) {
                showBottomSelect();
            } else {
                if (viewClass_product_num != null) {
                    viewClass_product_num.getXanderPanel().show();
                }
            }
        }
    }

    private View padding_top_ll;
    private XanderPanel mShareMenu;

    @Override
    public void action() {

        // Marks the request as an immediate purchase before a panel opens. The panel's confirm
        // button then sends this type.
        immedia_buy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_shop_cart_type = Common.NOW_PAY;
                addCartAndImmediateBuy();
            }
        });

        tv_collect_tv_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses removing or adding the favourite from the model's is_fav flag. upDateUI
                // picks the matching icon from the same flag.
                if (shopProductDetailModel != null) {
                    if (shopProductDetailModel.getIs_fav()) {
                        productDetailPresenter.removeFavProduct(product_id);
                    } else {
                        productDetailPresenter.favProduct(product_id);
                    }
                }
            }
        });

        tv_msg_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a loaded product and stored user data are required. Otherwise the user is
                // sent to the login screen.
                if (!(shopProductDetailModel != null && Common.getUserData(ctx) != null)){
                    Common.showNormalToast(ctx,"请先登录", 2,false);
                    goToLogin();
                    return;
                }
                MobclickAgent.onEvent(ctx, "chat_event_id");
                String userid = shopProductDetailModel.getUserid();
                String n_user_id = userid;
                try {
                    // Normalises the seller id in the same way as the product id, so "35.0"
                    // becomes "35". Non-numeric ids are passed on unchanged by the catch.
                    n_user_id = (int) (double) Double.valueOf(userid) + "";
                } catch (NumberFormatException nfe) {
                    n_user_id = userid;
                }
                Intent intent = new Intent(ctx, ChatActivity.class);
                intent.putExtra("userId", n_user_id);
                intent.putExtra("nickname", shopProductDetailModel.getShop_name());
                ctx.startActivity(intent);
                Common.ovrr_animal(ctx);

            }
        });

        // Sends whatever variant queryProduct last matched. If none matched, the request goes out
        // with an empty product_item_id.
        btn_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mselectMenu != null) {
                    mselectMenu.cancel();
                }
                addProductToCart();
            }
        });

        add_to_shop_cart_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加到购物车
                current_shop_cart_type = Common.ADD_CART;
                addCartAndImmediateBuy();

            }
        });

        // Leaving page 0 pauses the banner videos. Only the product fragment's page shows them.
        moretab_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RequestService.commonLog("viewpage滑动监听事件onPageScrolled", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int i) {
                RequestService.commonLog("viewpage滑动监听事件onPageSelected", String.valueOf(i));
                loadViewPageData(i);
                if (fragmentArrayList != null){
                    Fragment fragment = fragmentArrayList.get(i);
                    if (!(fragment instanceof ProductFragment)){
                        pauseVideo();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                RequestService.commonLog("viewpage滑动监听事件onPageScrollStateChanged", String.valueOf(i));

            }
        });

        moretab_indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {

                RequestService.commonLog("tab选项点击事件onItemSelected", "select=" + String.valueOf(select) + ";preSelect=" + String.valueOf(preSelect));
                loadViewPageData(select);
            }
        });

        moretab_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.parseColor("#EF4948"), Color.parseColor("#736969")));

        // 大来的购物车图标
        cart_48_73_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, HomeActivity.class);
                intent.putExtra(Common.home_activity_current_select_page, Common.home_activity_cart);
                ctx.startActivity(intent);
                ctx.finish();
            }
        });


        share_48_73_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomZhuanFaXP();
            }
        });

        // Closing the spec panel resets the quantity to 1. The fields are refreshed only when the
        // panel was actually showing.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                willBuyNumOf = 1;
                if (mselectMenu != null && mselectMenu.isShowing()) {
                    displayNumProduct();
                    mselectMenu.cancel();
                }
            }

        });

        arrow_back_48_73_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.this.finish();
            }
        });

        tv_shop_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopProductDetailModel != null) {
                    // An empty shop id stops here. Otherwise the id is normalised like the other
                    // ids, so "7.0" becomes "7", before the shop screen opens and this one closes.
                    if ("".equals(shopProductDetailModel.getShop_id())) {
                        return;
                    }
                    Intent intent = new Intent(ctx, ShopHomeActivity.class);
                    intent.putExtra(Common.shop_id, String.valueOf((int) ((double) Double.valueOf(shopProductDetailModel.getShop_id()))));
                    intent.putExtra("select_current_age", Common.home_shop);
                    ctx.startActivity(intent);
                    Common.ovrr_animal(ctx);
                    ctx.finish();
                }
            }
        });

    }

    /**
     * Pauses every VideoFragment in the banner held by productFragmentAdapter. It does nothing
     * until findViewFragment has created that adapter. Called from onPause and when the pager
     * leaves page 0.
     */
    public void pauseVideo(){
        if (productFragmentAdapter != null && productFragmentAdapter.getBannerViewPageViewHolder() != null){
            ArrayList<Fragment> fragments = productFragmentAdapter.getBannerViewPageViewHolder().getFragmentList();
            if (fragments != null){
                for (Fragment f : fragments) {
                    if (f instanceof VideoFragment){
                        ((VideoFragment) f).pauseVideo();
                    }
                }
            }
        }
    }

    /**
     * Same walk over the banner fragments as pauseVideo, but releases the players. Called from
     * onDestroy.
     */
    public void releaseVideo(){
        if (productFragmentAdapter != null && productFragmentAdapter.getBannerViewPageViewHolder() != null){
            ArrayList<Fragment> fragments = productFragmentAdapter.getBannerViewPageViewHolder().getFragmentList();
            if (fragments != null){
                for (Fragment f : fragments) {
                    if (f instanceof VideoFragment){
                        ((VideoFragment) f).releaseVideo();
                    }
                }
            }
        }
    }

    /**
     * Sets up the product list inside the given view and creates productFragmentAdapter, which the
     * video helpers and backRequestData depend on. The rows come from the four fixed entries in
     * itemlist.
     */
    @Override
    public void findViewFragment(View view) {
        product_about_info_smenurview = view.findViewById(R.id.product_about_info_smenurview);
        productFragmentAdapter = new ProductFragmentAdapter(ctx);
        // 分割线
        DividerItemDecoration divider = new DividerItemDecoration(ctx, 1.0F, 10, Color.parseColor("#E3E3E5"));
        product_about_info_smenurview.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        product_about_info_smenurview.setLayoutManager(linearLayoutManager);
        productFragmentAdapter.setHasStableIds(true);
        product_about_info_smenurview.setAdapter(productFragmentAdapter);
        productFragmentAdapter.updateData(itemlist);
    }


    /**
     * Requests the product detail only when there is a non-empty id. The result comes back through
     * backRequestData.
     */
    @Override
    public void upDateData() {
        if (productDetailPresenter != null && product_id != null && !"".equals(product_id)){
            productDetailPresenter.getProductDetail(product_id);
        }
    }

    /**
     * Applies the model's state to the screen: the favourite icon, the header image, the price,
     * the stock and whether the buy buttons are enabled.
     */
    @Override
    public void upDateUI() {
        Drawable drawable_tv_collect_tv_normal = null;
            if (this.shopProductDetailModel.getIs_fav()) {
                drawable_tv_collect_tv_normal = getResources().getDrawable(R.drawable.collect_red2x);
                img_collect.setImageDrawable(drawable_tv_collect_tv_normal);
            } else {
                drawable_tv_collect_tv_normal = getResources().getDrawable(R.drawable.collect_star2x);
                img_collect.setImageDrawable(drawable_tv_collect_tv_normal);
            }
        if (ctx != null && this.shopProductDetailModel != null && !ctx.isFinishing()) {
            Glide.with(ctx).load(Common.httpsTohttp(this.shopProductDetailModel.getCover_img())).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(iv_pic_head);
        }

        // A product with child items shows its price range; otherwise it shows the single price.
        if (this.shopProductDetailModel.getChild_enable()){
            price_select_tv.setText(this.shopProductDetailModel.getPrice_range());
        }else{
            price_select_tv.setText(this.shopProductDetailModel.getPrice());
        }
        inventory_count_tv.setText(this.shopProductDetailModel.getInventory());


        // A product that is not salable disables the panel's confirm button and the bottom buttons
        // and greys them out; a salable one (e.g. after switching product) gets them back.
        if (shopProductDetailModel != null && shopProductDetailModel.isIs_salable()) {
            btn_confirm_tv.setEnabled(true);
            btn_confirm_tv.setBackgroundResource(R.drawable.red_circle_panel_border);
            add_to_shop_cart_tv.setEnabled(true);
            immedia_buy_tv.setEnabled(true);
            immedia_buy_tv.setBackgroundColor(Color.parseColor("#FF9500"));
            add_to_shop_cart_tv.setBackgroundColor(Color.parseColor("#EF4948"));
            addtocart_ll.setBackgroundColor(Color.parseColor("#EF4948"));
        } else {
            btn_confirm_tv.setEnabled(false);
            btn_confirm_tv.setBackgroundResource(R.drawable.gray_circle_panel_border);
            immedia_buy_tv.setEnabled(false);
            add_to_shop_cart_tv.setEnabled(false);
            immedia_buy_tv.setBackgroundColor(Color.parseColor("#c5c8ce"));
            add_to_shop_cart_tv.setBackgroundColor(Color.parseColor("#c5c8ce"));
            addtocart_ll.setBackgroundColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * Stores the adapter that was handed back and then requests the product detail. Each adapter
     * handed back leads to another getProductDetail call, and each result refreshes every stored
     * adapter.
     */
    @Override
    public void backAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof FourAdapterProductAdapter) {
            fourAdapterProductAdapter = (FourAdapterProductAdapter) adapter;
        } else if (adapter instanceof EvaluateAdapter) {
            evaluateAdapter = (EvaluateAdapter) adapter;
        }
        upDateData();
    }

    /**
     * Stores the banner adapter so that backRequestData can refill it.
     */
    public void backAdapter(SectionVPAdapter sectionVPAdapter) {
        this.sectionVPAdapter = sectionVPAdapter;
    }

    /**
     * Replaces the model with the fetched detail and pushes it into every view and adapter that
     * exists so far. upDateUI runs last, after all the lists have been refilled.
     */
    @Override
    public void backRequestData(BaseModel data) {
        if (data != null) {
            if (data instanceof ShopProductDetailModel) {
                shopProductDetailModel = (ShopProductDetailModel) data;
                displaySingleInfoProduct();
                if (productFragmentAdapter != null){
                    productFragmentAdapter.notifyDataSetChanged();
                }
                if (sectionVPAdapter != null) {
                    // The banner is refilled from Common.getBannerData rather than from the
                    // product model.
                    sectionVPAdapter.updateData(Common.dataDo(Common.getBannerData(ctx)));
                }
                if (fourAdapterProductAdapter != null) {
                    fourAdapterProductAdapter.upDateData(shopProductDetailModel.getShop_product_list());
                }
                updateDataColorValues(shopProductDetailModel.getColor_value_list());
                updateDataSizeValues(shopProductDetailModel.getSize_value_list());
                updateDataParamsValues(shopProductDetailModel.getAttribute_list());
                if (evaluateAdapter != null) {
                    evaluateAdapter.upDateData(shopProductDetailModel.getEvaluate_list());
                }
                this.upDateUI();
            }
        }
    }

    public void showBottomParamsSelect() {
        if (mselect_params_Menu != null && !mselect_params_Menu.isShowing()) {
            mselect_params_Menu.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onResume(this);
        // 请求服务器接口数据模块
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops the banner videos whenever the screen leaves the foreground.
        pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo();
    }

    public void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        Common.ovrr_animal(this);
    }

    /**
     * Opens the share panel only when Common.userCenterModel is set; otherwise it asks the user to
     * log in. The panel is shown first and then filled through initDataAndView with the current
     * model.
     */
    public void showBottomZhuanFaXP() {
        if (Common.userCenterModel != null){
            if (xanderpanel_viewclass != null && xanderpanel_viewclass.getXanderPanel() != null){
                xanderpanel_viewclass.getXanderPanel().show();
                initDataAndView(shopProductDetailModel);
            }
        }else{
            Common.showNormalToast(ctx,"请先登录app",2,false);
        }
    }

}
