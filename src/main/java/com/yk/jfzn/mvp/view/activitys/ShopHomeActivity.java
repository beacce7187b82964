/*
 * Shows one shop's storefront: a full-screen activity with four bottom tabs that hosts a
 * ShopHomeFragment, which in turn hosts an inner list fragment. onCreate reads the shop id and the
 * starting tab from the intent. init then builds the presenter and the lists that fragments and
 * adapters receive by reference, findView adds the outer fragment and sends the first requests,
 * and action wires the tabs. Fragments hand their root views to findViewFragment, which attaches
 * the inner fragment and the header, search and refresh views, and adapters register themselves
 * through backAdapter. Presenter replies arrive in backRequestData, which sorts them by model
 * type, refills the shared lists in place and notifies whichever adapters have registered.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.contract.IProductDetailContract;
import com.yk.jfzn.mvp.model.BaseModel;
import com.yk.jfzn.mvp.model.ShopCategoryModel;
import com.yk.jfzn.mvp.model.ShopInfoDataModel;
import com.yk.jfzn.mvp.model.ShopInfoFloorModel;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.model.ShopingProductModel;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.adapters.ShopCategoryAdapter;
import com.yk.jfzn.mvp.view.adapters.ShopHomeFloorItemAdapter;
import com.yk.jfzn.mvp.view.adapters.ShopHomeInnerFragmentAdapter;
import com.yk.jfzn.mvp.view.adapters.ShopHomeSecondItemAdapter;
import com.yk.jfzn.mvp.view.fragments.ShopHomeFragment;
import com.yk.jfzn.mvp.view.fragments.ShopHomeFragmentInner;
import com.yk.jfzn.util.Common;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页
 */
public class ShopHomeActivity extends FragmentActivity implements IProductDetailContract.View {
    /**
     * Set to this in onCreate before anything else runs; the Glide calls, intents and the cast in
     * findViewFragment rely on it being this activity.
     */
    Context ctx;

    /**
     * Taken from getInstance in init and again in every onResume, each time followed by
     * setCtx(ctx), so the presenter holds this activity as its context whenever the screen is in
     * front.
     */
    private ProductDetailPresenter productDetailPresenter;

    /**
     * Created empty in init and passed to ShopHomeFragmentInner and the inner adapter; category
     * replies do not go into it but to shopCategoryAdapter.upDateData.
     */
    private ArrayList<ShopCategoryModel> shop_category_model_list;

    /**
     * Assigned only through backAdapter; until a ShopCategoryAdapter registers, category replies
     * in backRequestData are dropped.
     */
    private ShopCategoryAdapter shopCategoryAdapter;

    /**
     * Returns the id as normalised by getIntentData, for example "12.0" becomes "12"; it is null
     * when the intent carried none.
     */
    public String getShop_id() {
        return shop_id;
    }

    /**
     * Fills the header avatar, shop name and fan count from shopInfoDataModel; the views are
     * assigned only in the "shop_home_fragment" branch of findViewFragment, so a reply that comes
     * earlier skips this step.
     */
    private void updateHeadRecycleView() {
        if (shop_head_img == null || shop_name_tvv == null || fensi_count_tv == null) {
            return;
        }

        // Glide loads the logo asynchronously as a Bitmap, after Common.httpsTohttp rewrites its
        // URL, and the target sets it on the circular view once ready.
        Glide.with(ctx).asBitmap().load(Common.httpsTohttp(shopInfoDataModel.getLogo())).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                shop_head_img.setImageBitmap(resource);
            }
        });

        shop_name_tvv.setText(shopInfoDataModel.getShop_name());
        // The count can come back in decimal form, so ".0" is removed before "个粉丝" is appended,
        // for example "25.0" shows as "25个粉丝".
        String count_fsi = shopInfoDataModel.getShop_favorite_count().replace(".0", "");
        fensi_count_tv.setText(count_fsi + "个粉丝");
    }


    /**
     * Receives a fragment's root view and dispatches on its tag: "shop_home_frag_inner" builds the
     * list adapter, and "shop_home_fragment" attaches the inner fragment and wires the header,
     * search, VR, back and refresh views. Views with any other tag, or none, are ignored.
     */
    @Override
    public void findViewFragment(View view) {
        if (view.getTag() != null && view.getTag().equals("shop_home_frag_inner")) {

            // Built once; the lists are passed by reference, so backRequestData can clear and
            // refill them and then notify, without the adapter being rebuilt.
            if (shopHomeInnerFragmentAdapter == null) {
                shopHomeInnerFragmentAdapter = new ShopHomeInnerFragmentAdapter(ctx, arr_list, well_product_data, shop_category_model_list, shopInfoDataModel, shop_floor_data, floor_carouse_data);
                shop_home_fragment_recycler = view.findViewById(R.id.shop_home_fragment_recycler);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                shop_home_fragment_recycler.setLayoutManager(linearLayoutManager);
                shop_recyle_head_com = LayoutInflater.from(ctx).inflate(R.layout.shop_recyle_head_com, null);
                iv_top_bottom = shop_recyle_head_com.findViewById(R.id.iv_top_bottom);

                // Must come before setAdapter, because RecyclerView refuses to change stable-id
                // mode once the adapter has registered observers.
                shopHomeInnerFragmentAdapter.setHasStableIds(true);
                shop_home_fragment_recycler.setAdapter(shopHomeInnerFragmentAdapter);
                ((ShopHomeActivity) ctx).backAdapter(shopHomeInnerFragmentAdapter);

            }
        } else if (view.getTag() != null && view.getTag().equals("shop_home_fragment")) {//首页的

            // Adds the first inner fragment into fragment_shop_contain inside the reported view;
            // commitAllowingStateLoss commits even after the activity state has been saved, and
            // the change is then not kept across a state restore.
            fragmentTransactionInner = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
            fragmentTransactionInner.add(view.findViewById(R.id.fragment_shop_contain)
                    .getId(), fragmentInnerArrayList.get(0));
            fragmentTransactionInner.commitAllowingStateLoss();
            fragmentTransactionInner.show(fragmentInnerArrayList.get(0));

            // These header views are needed by updateHeadRecycleView and updateFocusTv, which both
            // read them after this point.
            shop_head_img = view.findViewById(R.id.shop_head_img);
            shop_name_tvv = view.findViewById(R.id.shop_name_tvv);
            fensi_count_tv = view.findViewById(R.id.fensi_count_tv);
            focus_shop_tv = view.findViewById(R.id.focus_shop_tv);

            // shopInfoDataModel may still be the empty model from init here; for a shop not yet
            // followed, updateFocusTv with -1 changes nothing, so the layout's own text stays.
            if (shopInfoDataModel.getIs_favorite()) {
                updateFocusTv(1, "关注成功");
            } else {
                updateFocusTv(-1, "取消关注");
            }
            // Tapping the follow button calls removal or adding through the presenter, depending
            // on the favourite flag of the last loaded shop info.
            focus_shop_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shopInfoDataModel.getIs_favorite()) {
                        productDetailPresenter.removeFavProductShop(shop_id);
                    } else {
                        productDetailPresenter.favProductShop(shop_id);
                    }
                }
            });
            iv_vr = view.findViewById(R.id.iv_vr);

            // Opens FloorWebViewActivity with the shop's VR URL and the title "VR全景".
            iv_vr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String shop_vr_url = shopInfoDataModel.getShop_vr_url();
                    Intent intent = new Intent(ctx, FloorWebViewActivity.class);
                    intent.putExtra("web_url", shop_vr_url);
                    intent.putExtra("web_title", "VR全景");
                    ctx.startActivity(intent);
                }
            });

            // Pull-to-refresh is switched off here, but the listener is still set, so a refresh
            // triggered elsewhere on the layout still runs it.
            shop_home_refresh = view.findViewById(R.id.shop_home_refresh);
            shop_home_refresh.setEnableRefresh(false);
            shop_home_refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // isOnrefresh true makes backRequestData replace the product list instead of
                    // appending; the home tab reloads both shop info and products, contact_us
                    // reloads only info, the category tab only categories, and online_shoping only
                    // products.
                    isOnrefresh = true;
                    RequestService.commonLog("店铺首页下拉刷新:", "onRefresh");
                    start_num = 0;
                    if (select_current_age.equals(Common.home_shop) || select_current_age.equals(Common.contact_us)) {
                        updateShopInfo();
                    }
                    if (select_current_age.equals(Common.product_category)) {
                        upDataCategory();
                    }
                    if (select_current_age.equals(Common.online_shoping) || select_current_age.equals(Common.home_shop)) {
                        updateShopProductList();
                    }
                }
            });

            // Load-more asks for the next page and lets results append; finishLoadMore(5000) ends
            // the loading indicator after 5000 ms if no reply does it first, and backRequestData
            // also ends it when a reply arrives.
            shop_home_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    start_num++;
                    isOnrefresh = false;
                    updateShopProductList();
                    refreshlayout.finishLoadMore(5000);
                }
            });


            head_umage_iv_bg = view.findViewById(R.id.head_umage_iv_bg);
            et_search = view.findViewById(R.id.et_search);
            // Reacts to the keyboard search action or an Enter key press and returns true for
            // either, even when the empty-keyword toast is shown; other actions return false so
            // the system handles them.
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == EditorInfo.IME_ACTION_SEARCH ||//EditorInfo.IME_ACTION_SEARCH(一般用于点击搜索按钮)或者KeyEvent.KEYCODE_ENTER（用于点击回车或者确定键）作为判断
                            (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // The text is trimmed, so input of only spaces counts as empty; otherwise
                        // the search screen gets the keywords, this shop's id and an empty
                        // category id.
                        String keywords = et_search.getText().toString().trim();
                        if ("".equals(keywords)) {
                            Common.showNormalToast(ctx, "请输入搜索关键字", 2, false);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(ctx, SearchProductInShopActivity.class);
                            intent.putExtra(Common.keywords, keywords);
                            intent.putExtra(Common.shop_id, shop_id);
                            intent.putExtra(Common.category_id, "");
                            ctx.startActivity(intent);
                        }
                        return true;
                    }
                    return false;
                }
            });

            iv_left = view.findViewById(R.id.iv_left);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Asks for shop info again now that the header views exist, so the reply can fill
            // them.
            updateShopInfo();
        }
    }


    /**
     * Acts only when is_succ is 1: a type containing "关注成功" shows "已关注", and one containing "取消关注"
     * shows "+关注"; any other input leaves the text unchanged. It reads focus_shop_tv, which is set
     * in findViewFragment.
     */
    public void updateFocusTv(int is_succ, String type) {
        if ((is_succ == 1) && type.contains("关注成功")) {
            focus_shop_tv.setText("已关注");
        } else if ((is_succ == 1) && type.contains("取消关注")) {
            focus_shop_tv.setText("+关注");
        }


    }

    private EditText et_search;
    private ImageView iv_vr;

    /**
     * Requests shop info for shop_id; backRequestData handles ShopInfoDataModel replies by
     * refreshing the header, background, floors and carousel.
     */
    public void updateShopInfo() {
        productDetailPresenter.getShopInfo(shop_id);//获取店铺信息
    }


    /**
     * Adapters register here by runtime type so backRequestData can notify them later; a
     * ShopCategoryAdapter also triggers an immediate category request. Unknown adapter types are
     * ignored.
     */
    @Override
    public void backAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof ShopCategoryAdapter) {
            shopCategoryAdapter = (ShopCategoryAdapter) adapter;
            upDataCategory();
        } else if (adapter instanceof ShopHomeInnerFragmentAdapter) {

            shopHomeInnerFragmentAdapter = (ShopHomeInnerFragmentAdapter) adapter;
        } else if (adapter instanceof ShopHomeSecondItemAdapter) {
            shopHomeSecondItemAdapter = (ShopHomeSecondItemAdapter) adapter;
        } else if (adapter instanceof ShopHomeFloorItemAdapter) {
            shopHomeFloorItemAdapter = (ShopHomeFloorItemAdapter) adapter;
        }


    }


    /**
     * Handles presenter results: shop info, product detail, or a list whose first element decides
     * between the category and product branches. An empty or null list matches no branch, but the
     * refresh or load-more indicator below is still finished.
     */
    @Override
    public void backRequestData(BaseModel data) {


        if (data instanceof ShopInfoDataModel) {
            RequestService.commonLog("店铺模型:", "Loading");
            // Replaces the model reference, so the inner adapter, which was built with the model
            // from init, gets the new one through its setter below.
            shopInfoDataModel = ((ShopInfoDataModel) data);
            // The first reply can come before the inner fragment has reported its list; the
            // request sent from findViewFragment fills it in then.
            if (shopHomeInnerFragmentAdapter != null) {
                shopHomeInnerFragmentAdapter.setShopInfoDataModel(shopInfoDataModel);//设置头部店铺数据
                shopHomeInnerFragmentAdapter.notifyItemChanged(0);
            }
            // Both calls pass 1, so the button text follows the server's favourite flag: true
            // shows "已关注", false shows "+关注".
            if (shopInfoDataModel.getIs_favorite()) {
                updateFocusTv(1, "关注成功");
            } else {
                updateFocusTv(1, "取消关注");
            }
            updateHeadRecycleView();
            // Picks the header background: with VR shown, iv_vr's parent becomes visible and the
            // VR image is loaded; with VR hidden and a non-empty head_img, that image is loaded;
            // otherwise the background keeps what it had. Both loads use shop_top_head_bg as
            // placeholder.
            Boolean show_vr = shopInfoDataModel.getShow_shop_vr();//是否显示VR按钮
            RequestService.commonLog("VR按钮", show_vr.toString());
            if (shopInfoDataModel != null && !"".equals(shopInfoDataModel.getHead_img()) && !show_vr) {
                RequestService.commonLog("店铺背景图片:", shopInfoDataModel.getHead_img());
                RequestOptions requestOptions = RequestOptions
                        .placeholderOf(R.drawable.shop_top_head_bg);
                Glide.with(ctx).load(Common.httpsTohttp(shopInfoDataModel.getHead_img())).apply(requestOptions).into(head_umage_iv_bg);
            }
            if (show_vr) {
                ((View) iv_vr.getParent()).setVisibility(View.VISIBLE);
                RequestOptions requestOptions = RequestOptions
                        .placeholderOf(R.drawable.shop_top_head_bg);
                Glide.with(ctx).load(Common.httpsTohttp(shopInfoDataModel.getShop_vr_img())).apply(requestOptions).into(head_umage_iv_bg);
            }
            // The floor list is copied into the shared shop_floor_data in place only when the
            // reply has entries; an empty or missing list leaves the previous floors on screen.
            if (shopInfoDataModel != null && shopInfoDataModel.getPage_floor_list() != null &&
                    shopInfoDataModel.getPage_floor_list().size() != 0) {

                if (shop_floor_data != null) {//设置页面楼层数据
                    shop_floor_data.clear();
                    shop_floor_data.addAll(shopInfoDataModel.getPage_floor_list());
                    if (shopHomeFloorItemAdapter != null) {
                        shopHomeFloorItemAdapter.notifyDataSetChanged();
                    }
                }
            }

            if (shopInfoDataModel != null && shopInfoDataModel.getShop_floor_list() != null &&
                    shopInfoDataModel.getShop_floor_list().size() != 0) {

                // The carousel list follows the same rule: it is refilled in place only when
                // non-empty, and then the whole inner adapter is notified.
                if (floor_carouse_data != null) {//设置头部店铺轮播图数据
                    floor_carouse_data.clear();
                    floor_carouse_data.addAll(shopInfoDataModel.getShop_floor_list());
                    if (shopHomeInnerFragmentAdapter != null) {
                        shopHomeInnerFragmentAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else if (data instanceof ShopProductDetailModel) {//从这个店铺里的商品的话
            // A product-detail reply, requested through getProductDetail, opens
            // ProductDetailActivity with the product id and the model, then runs the transition
            // from Common.ovrr_animal.
            ShopProductDetailModel shopProductDetailModel = ((ShopProductDetailModel) data);
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra(Common.product_id, shopProductDetailModel.getProduct_id());
            intent.putExtra(Common.product_data, shopProductDetailModel);
            startActivity(intent);
            Common.ovrr_animal(this);

        } else if (data.getModel_data() != null && data.getModel_data().size() > 0 &&
                data.getModel_data().get(0) instanceof ShopCategoryModel) {//分类列表
            // Category rows go straight to the registered adapter's upDateData and are not kept in
            // this activity.
            if (shopCategoryAdapter != null) {
                shopCategoryAdapter.upDateData(data.getModel_data());
            }
        } else if (data.getModel_data() != null && data.getModel_data().size() > 0 &&
                data.getModel_data().get(0) instanceof ShopingProductModel) {//店铺商品列表

            // Refresh replaces and load-more appends: if 10 products are shown and a load-more
            // reply brings 10 more, the list holds 20; a refresh reply with 10 leaves exactly 10.
            if (well_product_data != null) {
                if (isOnrefresh) {
                    well_product_data.clear();
                }
                well_product_data.addAll(data.getModel_data());
                if (shopHomeSecondItemAdapter != null) {

                    shopHomeSecondItemAdapter.notifyDataSetChanged();
                }
            }
        }
        // isOnrefresh still holds the mode of the last request, so only the matching indicator is
        // finished.
        if (shop_home_refresh != null & isOnrefresh) {
            shop_home_refresh.finishRefresh();
        }
        if (!isOnrefresh && shop_home_refresh != null) {

            shop_home_refresh.finishLoadMore();
        }
    }

    /**
     * Runs getInstance and setCtx again after returning from another screen; the Umeng calls here
     * and in onPause are paired for session timing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);     //统计时长
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);     //统计时长
    }

    /**
     * Public entry for the fragments and adapters; the reply reaches the ShopProductDetailModel
     * branch of backRequestData. Nothing is sent before init has set the presenter.
     */
    public void getProductDetail(String product_id) {
        if (productDetailPresenter != null) {
            productDetailPresenter.getProductDetail(product_id);
        }

    }

    /**
     * Sends shop_id with the current start_num, the fixed "10" and two empty strings; start_num is
     * 0 for the first page and grows by one for each load-more.
     */
    private void updateShopProductList() {
        productDetailPresenter.getShopProductList(shop_id, start_num, "10", "", "");
    }

    /**
     * Requests the category list; the reply goes to shopCategoryAdapter once it has registered.
     */
    public void upDataCategory() {
        productDetailPresenter.getCategoryList(shop_id);
    }

    /**
     * Seeded in init with "0" and "1" and handed to the inner adapter by reference; each tab
     * replaces its entries in place through UpDateArrayList.
     */
    private ArrayList<String> arr_list;
    SwipeMenuRecyclerView shop_home_fragment_recycler;

    private View shop_recyle_head_com;//列表头部布局

    private ShopHomeInnerFragmentAdapter shopHomeInnerFragmentAdapter;

    private ShopHomeSecondItemAdapter shopHomeSecondItemAdapter;

    private ShopHomeFloorItemAdapter shopHomeFloorItemAdapter;

    private ArrayList<Fragment> fragmentInnerArrayList;

    private ShopHomeFragmentInner shopHomeFragmentInner;

    private FragmentTransaction fragmentTransactionInner;

    /**
     * The shared lists below are created in init and refilled in place by backRequestData, so
     * adapters that received them by reference see new data after a notify.
     */
    ArrayList<ShopInfoFloorModel> shop_floor_data;

    private ShopInfoDataModel shopInfoDataModel;

    ArrayList<ShopingProductModel> well_product_data;//商店商品数据

    ArrayList<ShopInfoDataModel.FloorCarouselModel> floor_carouse_data;//楼层里面轮播内容

    private String shop_id;

    /**
     * Reset to 0 on refresh and on a new intent, and incremented before each load-more request.
     */
    private int start_num = 0;

    /**
     * Required by the view contract and left empty; initView below is also called from onCreate
     * without effect.
     */
    @Override
    public void upDateData() {

    }

    @Override
    public void upDateUI() {

    }

    /**
     * Must run before findView: it creates the presenter, the shared lists, the inner fragment and
     * the outer ShopHomeFragment, which findView adds to the screen.
     */
    @Override
    public void init() {
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);

        arr_list = new ArrayList<String>();
        arr_list.add("0");
        arr_list.add("1");
        well_product_data = new ArrayList<ShopingProductModel>();
        shop_floor_data = new ArrayList<>();
        floor_carouse_data = new ArrayList<>();
        shopInfoDataModel = new ShopInfoDataModel();
        fragmentInnerArrayList = new ArrayList<>();
        shop_category_model_list = new ArrayList<>();

        shopHomeFragmentInner = new ShopHomeFragmentInner(ctx, shop_category_model_list, shopInfoDataModel);
        fragmentInnerArrayList.add(shopHomeFragmentInner);//首页

        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new ShopHomeFragment(ctx));

    }

    @Override
    public void initView() {

    }

    /**
     * The fragment commit is asynchronous, so findViewFragment and shop_home_refresh come later;
     * setLoadmore, reached here through setCurrentSelected, finds the layout still null and skips
     * its change. Shop info and the first product page are requested at the end.
     */
    @Override
    public void findView() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragments_contain, fragmentArrayList.get(0));
        fragmentTransaction.commit();//首页

        tv_home_shop = findViewById(R.id.tv_home_shop);
        tv_category = findViewById(R.id.tv_category);
        tv_online_shop = findViewById(R.id.tv_online_shop);
        tv_contact_buyer = findViewById(R.id.tv_contact_buyer);

        normalAll();

        if (Common.home_shop.equals(select_current_age)) {
            setCurrentSelected(tv_home_shop);
        } else if (Common.online_shoping.equals(select_current_age)) {
            setCurrentSelected(tv_online_shop);
        } else if (Common.contact_us.equals(select_current_age)) {
            setCurrentSelected(tv_contact_buyer);
        } else if (Common.product_category.equals(select_current_age)) {
            setCurrentSelected(tv_category);
        }

        updateShopInfo();
        updateShopProductList();

    }

    /**
     * Puts all four tabs back to their grey icon and #666666 text; setCompoundDrawables needs
     * bounds set on the drawable, hence each setBounds with the Common icon size.
     */
    private void normalAll() {

        drawable_tv_home_shop_normal = getResources().getDrawable(R.drawable.home_fill_shop2x);
        drawable_tv_home_shop_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_home_shop.setCompoundDrawables(null, drawable_tv_home_shop_normal, null, null);
        tv_home_shop.setTextColor(Color.parseColor("#666666"));

        drawable_tv_category_normal = getResources().getDrawable(R.drawable.list_fill_shop_category2x);
        drawable_tv_category_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_category.setCompoundDrawables(null, drawable_tv_category_normal, null, null);
        tv_category.setTextColor(Color.parseColor("#666666"));

        drawable_tv_online_shop_normal = getResources().getDrawable(R.drawable.shop_fill_online2x);
        drawable_tv_online_shop_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_online_shop.setCompoundDrawables(null, drawable_tv_online_shop_normal, null, null);
        tv_online_shop.setTextColor(Color.parseColor("#666666"));

        drawable_tv_contact_buyer_normal = getResources().getDrawable(R.drawable.kefu_fill_shop2x);
        drawable_tv_contact_buyer_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_contact_buyer.setCompoundDrawables(null, drawable_tv_contact_buyer_normal, null, null);
        tv_contact_buyer.setTextColor(Color.parseColor("#666666"));

    }

    private ImageView iv_top_bottom;
    private CircleImageView shop_head_img;
    private TextView shop_name_tvv;
    private TextView fensi_count_tv;
    private TextView focus_shop_tv;
    private ImageView iv_left;

    private TextView tv_home_shop;

    private Drawable drawable_tv_home_shop_normal;

    private TextView tv_category;

    private Drawable drawable_tv_category_normal;

    private TextView tv_online_shop;

    private Drawable drawable_tv_online_shop_normal;

    private TextView tv_contact_buyer;

    private Drawable drawable_tv_contact_buyer_normal;

    private FragmentTransaction fragmentTransaction;

    private List<Fragment> fragmentArrayList;

    private String select_current_age;

    private ImageView head_umage_iv_bg;

    /**
     * Starts true, so the first product reply replaces the list.
     */
    private boolean isOnrefresh = true;//当前是否是在刷新列表页

    private SmartRefreshLayout shop_home_refresh;

    /**
     * Compares view ids, resets every tab, highlights the chosen one with its red icon and
     * #EF4948, swaps the inner adapter's list entries and records the tab key, then updates
     * load-more. A view matching none of the four ids gets only the reset and the setLoadmore
     * call.
     */
    private void setCurrentSelected(TextView currentTv) {

        int currentTvId_tv_home_shop = tv_home_shop.getId();
        int currentTvId_tv_category = tv_category.getId();
        int currentTvId_tv_online_shop = tv_online_shop.getId();
        int currentTvId_tv_contact_buyer = tv_contact_buyer.getId();


        normalAll();
        if (currentTvId_tv_home_shop == currentTv.getId()) {

            drawable_tv_home_shop_normal = getResources().getDrawable(R.drawable.home_fill_shop_red2x);
            drawable_tv_home_shop_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
            tv_home_shop.setCompoundDrawables(null, drawable_tv_home_shop_normal, null, null);
            tv_home_shop.setTextColor(Color.parseColor("#EF4948"));
            ArrayList<String> arr_list = new ArrayList<String>();
            arr_list.add("0");
            arr_list.add("5");
            UpDateArrayList(arr_list, Common.home_shop);
        } else if (currentTvId_tv_category == currentTv.getId()) {

            drawable_tv_category_normal = getResources().getDrawable(R.drawable.list_fill_shop_category_red2x);
            drawable_tv_category_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
            tv_category.setCompoundDrawables(null, drawable_tv_category_normal, null, null);
            tv_category.setTextColor(Color.parseColor("#EF4948"));
            ArrayList<String> arr_list = new ArrayList<String>();
            arr_list.add("2");
            UpDateArrayList(arr_list, Common.product_category);
        } else if (currentTvId_tv_online_shop == currentTv.getId()) {

            drawable_tv_online_shop_normal = getResources().getDrawable(R.drawable.shop_fill_online_red2x);
            drawable_tv_online_shop_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
            tv_online_shop.setCompoundDrawables(null, drawable_tv_online_shop_normal, null, null);
            tv_online_shop.setTextColor(Color.parseColor("#EF4948"));
            ArrayList<String> arr_list = new ArrayList<String>();
            arr_list.add("3");
            arr_list.add("1");

            UpDateArrayList(arr_list, Common.online_shoping);
        } else if (currentTvId_tv_contact_buyer == currentTv.getId()) {

            drawable_tv_contact_buyer_normal = getResources().getDrawable(R.drawable.kefu_fill_red_shop2x);
            drawable_tv_contact_buyer_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
            tv_contact_buyer.setCompoundDrawables(null, drawable_tv_contact_buyer_normal, null, null);
            tv_contact_buyer.setTextColor(Color.parseColor("#EF4948"));
            ArrayList<String> arr_list = new ArrayList<String>();
            arr_list.add("4");
            UpDateArrayList(arr_list, Common.contact_us);
        }

        setLoadmore();

    }

    /**
     * Turns load-more off for the contact_us tab and on for the other three; it needs
     * select_current_age to be non-null, which getIntentData ensures, and does nothing while
     * shop_home_refresh is null.
     */
    private void setLoadmore() {//设置是否能加载更多
        if (select_current_age.equals(Common.contact_us)) {
            if (null != shop_home_refresh) {
                shop_home_refresh.setEnableLoadMore(false);
            }
        } else if (select_current_age.equals(Common.online_shoping)) {

            if (null != shop_home_refresh) {
                shop_home_refresh.setEnableLoadMore(true);
            }
        } else if (select_current_age.equals(Common.product_category)) {

            if (null != shop_home_refresh) {
                shop_home_refresh.setEnableLoadMore(true);
            }
        } else if (select_current_age.equals(Common.home_shop)) {

            if (null != shop_home_refresh) {
                shop_home_refresh.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Wires the four tabs; the home tab also requests shop info again, the others only switch the
     * view.
     */
    @Override
    public void action() {

        tv_home_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelected(tv_home_shop);
                updateShopInfo();
            }
        });

        tv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelected(tv_category);
            }
        });

        tv_online_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelected(tv_online_shop);
            }
        });

        tv_contact_buyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelected(tv_contact_buyer);
            }
        });
    }


    @Override
    public void getIntentData(Intent intent) {
        // Intent values can arrive in decimal form, so a non-empty id is parsed as a Double and
        // cut to an int, "123.0" becoming "123"; a non-numeric id throws NumberFormatException, as
        // this parse is outside the try. A null or empty id is kept as it is.
        String shop_id_ori = intent.getStringExtra(Common.shop_id);
        shop_id = shop_id_ori;
        if (shop_id_ori != null && !"".equals(shop_id_ori)) {
            shop_id = Double.valueOf(shop_id_ori).intValue() + "";
        }

        try {
            // A missing tab value, or any exception while reading it, falls back to
            // Common.home_shop, so later equals calls on select_current_age have a non-null
            // receiver.
            select_current_age = intent.getStringExtra("select_current_age");
            if (select_current_age == null) {
                this.select_current_age = Common.home_shop;
            }
        } catch (Exception e) {
            this.select_current_age = Common.home_shop;
        }
        RequestService.commonLog("select_current_age", select_current_age);
        RequestService.commonLog("getIntentData_shop_id", shop_id);
    }

    /**
     * Refills this.arr_list in place instead of replacing it, because the inner adapter holds the
     * same list object; it then notifies the adapter if one exists and records the new tab key.
     */
    public void UpDateArrayList(ArrayList<String> arr_list, String select_current_age) {
        if (this.arr_list != null) {
            this.arr_list.clear();
        }
        this.arr_list.addAll(arr_list);
        if (shopHomeInnerFragmentAdapter != null) {

            shopHomeInnerFragmentAdapter.notifyDataSetChanged();
        }
        this.select_current_age = select_current_age;

    }

    /**
     * requestWindowFeature must come before setContentView, which throws otherwise; getIntentData
     * must run before findView because the tab selection there reads select_current_age.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.layout_shop_home);
        ctx = this;
        getIntentData(getIntent());//获取数据
        init();
        initView();
        findView();
        action();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this activity for a new intent: it reads the shop id and tab again and selects
        // the matching tab, whose setLoadmore call now applies since the refresh layout exists.
        super.onNewIntent(intent);
        RequestService.commonLog("onNewIntent", intent.getStringExtra(Common.shop_id));
        getIntentData(intent);//获取数据
        if (Common.home_shop.equals(this.select_current_age)) {
            setCurrentSelected(tv_home_shop);
        } else if (Common.online_shoping.equals(this.select_current_age)) {
            setCurrentSelected(tv_online_shop);
        } else if (Common.contact_us.equals(this.select_current_age)) {
            setCurrentSelected(tv_contact_buyer);
        } else if (Common.product_category.equals(this.select_current_age)) {
            setCurrentSelected(tv_category);
        }
        // The intent may name another shop: its info, categories and products are loaded again
        // from the first page.
        start_num = 0;
        isOnrefresh = true;
        updateShopInfo();
        upDataCategory();
        updateShopProductList();
    }


    /**
     * Back finishes the activity; it returns true for every key, so the default handling in super
     * never runs for any key press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return true;
    }


}
