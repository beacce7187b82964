/*
 * Shows a product list or a shop list on one screen, chosen from the launch intent: a serialized
 * SearchObj under "data" selects image-search mode, otherwise category_type "SHOP" selects shops
 * and anything else selects products. onCreate runs getIntentData, init, initView, findView,
 * upDateData and action in that order, so the mode is known before the fragments are chosen and
 * the first request is sent. Each fragment passes its root view to findViewFragment, and the
 * product fragment passes its adapter to backAdapter. upDateData sends the request through the
 * presenter, and backRequestData routes the reply to the matching adapter and ends any refresh.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.javaBean.HeadSelectObj;
import com.yk.jfzn.javaBean.SearchProductBean;
import com.yk.jfzn.javaBean.SearchShopBean;
import com.yk.jfzn.mvp.contract.IProductDetailContract;
import com.yk.jfzn.mvp.model.BaseModel;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.adapters.BrandShopResultAdapter;
import com.yk.jfzn.mvp.view.adapters.ProductSpecialAdapter;
import com.yk.jfzn.mvp.view.fragments.BrandShopSpecialFragment;
import com.yk.jfzn.mvp.view.fragments.ProductSpecialFragment;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.DividerItemDecoration;

import java.util.ArrayList;

public class BrandShopsActivity extends BaseActivity implements IProductDetailContract.View {
    /**
     * Screen title from the intent, also sent as the query key by both non-search requests in
     * upDateData.
     */
    public String title = "";
    /**
     * Only the exact value "SHOP" selects the shop list; any other value, including null from a
     * missing extra, selects products.
     */
    public String category_type = "";
    private LinearLayout fragment_brands_contain, back_ll;
    private SmartRefreshLayout brand_shop_refresh_layout,smart_refresh_layout;
    private TextView middle_title, first_head_tag, second_head_tag, third_head_tag, fourth_head_tag;
    private View first_head_rl, second_head_rl, third_head_rl, fourth_head_rl, first_head_tag_line, second_head_line, third_head_line, fourth_head_line;
    private FragmentTransaction fragmentTransaction;
    private View padding_top_ll;
    private int widthPixels, heightPixels;
    /**
     * Non-null only in image-search mode; when it is set it overrides category_type in both
     * initView and upDateData.
     */
    private SearchObj searchObj;
    private String search_img_url;
    private BrandShopResultAdapter brandShopResultAdapter;
    private SwipeMenuRecyclerView brand_shop_result_recyclerview;
    private ProductSpecialAdapter productSpecialAdapter;
    private String special_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_shop_activity_layout);
        ctx = this;
        getIntentData(getIntent());
        init();
        initView();
        findView();
        upDateData();
        action();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Repeats the presenter setup from init on each resume, so the presenter's context is this
        // activity again whenever it returns to the foreground.
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);
    }

    /**
     * Descriptors of the four sort tabs, rebuilt by findViewFragment; upDateData takes the sort
     * type from the first selected entry.
     */
    ArrayList<HeadSelectObj> head_list = new ArrayList<>();



    /**
     * Forwards a product id to the presenter; a ShopProductDetailModel arriving later in
     * backRequestData opens the detail screen.
     */
    public void getProductDetail(String product_id) {
        if (productDetailPresenter != null) {
            productDetailPresenter.getProductDetail(product_id);
        }
    }

    @Override
    public void getIntentData(Intent intent) {
        // The assignment inside the test both stores the extra and decides the mode; special_code
        // and category_type are read only when no SearchObj was sent.
        if ((searchObj =(SearchObj) intent.getSerializableExtra("data"))==null){
            special_code = intent.getStringExtra("special_code");
            title = intent.getStringExtra("title");
            category_type = intent.getStringExtra("category_type");
        }else {
            title = intent.getStringExtra("title");
            search_img_url = searchObj.getSearch_img_url();
        }
    }


    @Override
    public void init() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        heightPixels = outMetrics.heightPixels;
        RequestService.commonLog("宽，高", widthPixels + ":" + heightPixels);
        // Sets the shared Common.dpTopx scale for three exact screen widths only; any other width
        // leaves whatever value it already held.
        if (widthPixels == 320) {
            Common.dpTopx = 1;
        } else if (widthPixels == 480) {
            Common.dpTopx = 1.5;
        } else if (widthPixels == 1080) {
            Common.dpTopx = 2.25;
        }
        // The presenter must exist before upDateData runs at the end of onCreate, because that
        // method sends nothing while it is null.
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);
    }

    @Override
    public void initView() {
        ProductSpecialFragment productSpecialFragment = new ProductSpecialFragment(ctx);
        BrandShopSpecialFragment brandShopSpecialFragment = new BrandShopSpecialFragment(ctx);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added to the same container and one is hidden, so switching never
        // needs a second add. replace drops the fragments a recreated activity restores there.
        fragmentTransaction.replace(R.id.fragment_brands_contain, productSpecialFragment);
        fragmentTransaction.add(R.id.fragment_brands_contain, brandShopSpecialFragment);
        // Shops are shown only when no search object came in and category_type is "SHOP"; image
        // search always shows the product fragment.
        if (searchObj==null){
            if ("SHOP".equals(category_type))
            {
                fragmentTransaction.hide(productSpecialFragment);
                fragmentTransaction.show(brandShopSpecialFragment);
            }else {
                fragmentTransaction.show(productSpecialFragment);
                fragmentTransaction.hide(brandShopSpecialFragment);
            }
        }else {
            fragmentTransaction.show(productSpecialFragment);
            fragmentTransaction.hide(brandShopSpecialFragment);
        }
        // The commit is queued rather than run at once, so the fragments attach only after this
        // method returns.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void findView() {
        fragment_brands_contain = findViewById(R.id.fragment_brands_contain);
        middle_title = findViewById(R.id.middle_title);
        middle_title.setText(title );
        back_ll = findViewById(R.id.back_ll);
        padding_top_ll = findViewById(R.id.padding_top_ll);
        // Top padding equal to the status bar height keeps the header below the status bar.
        padding_top_ll.setPadding(0, com.yk.jfzn.util.Common.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void action() {
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void findViewFragment(View view) {
        // Dispatches on the tag of the root view that a fragment passes in; a view with neither
        // tag is ignored.
        if (view.getTag().equals("product_special_layout")) {
            RequestService.commonLog("findViewFragment", "smart_refresh_layout");

            if (head_list != null) {
                // Clearing first keeps repeated calls from stacking extra tabs onto the list.
                head_list.clear();
            }
            first_head_rl = view.findViewById(R.id.first_head_rl);
            first_head_tag = view.findViewById(R.id.first_head_tag);
            first_head_tag_line = view.findViewById(R.id.first_head_tag_line);
            // Only the first tab, GENERAL, starts selected; each tab carries the sort type that
            // upDateData will send when it is selected.
            head_list.add(new HeadSelectObj().setName_view(first_head_rl).setName_tv(first_head_tag).setName_tv_underline(first_head_tag_line).setIs_selected(true).setSmallToBigOfSort(true).setSort_type(Common.SortType.GENERAL.toString()));
            second_head_rl = view.findViewById(R.id.second_head_rl);
            second_head_tag = view.findViewById(R.id.second_head_tag);
            second_head_line = view.findViewById(R.id.second_head_line);
            head_list.add(new HeadSelectObj().setName_view(second_head_rl).setName_tv(second_head_tag).setName_tv_underline(second_head_line).setIs_selected(false).setSmallToBigOfSort(true).setSort_type(Common.SortType.SALE.toString()));
            third_head_rl = view.findViewById(R.id.third_head_rl);
            third_head_tag = view.findViewById(R.id.third_head_tag);
            third_head_line = view.findViewById(R.id.third_head_line);
            head_list.add(new HeadSelectObj().setName_view(third_head_rl).setName_tv(third_head_tag).setName_tv_underline(third_head_line).setIs_selected(false).setSmallToBigOfSort(true).setSort_type(Common.SortType.NEW_LIST.toString()));
            fourth_head_rl = view.findViewById(R.id.fourth_head_rl);
            fourth_head_tag = view.findViewById(R.id.fourth_head_tag);
            fourth_head_line = view.findViewById(R.id.fourth_head_line);
            head_list.add(new HeadSelectObj().setName_view(fourth_head_rl).setName_tv(fourth_head_tag).setName_tv_underline(fourth_head_line).setIs_selected(false).setSmallToBigOfSort(true).setSort_type(Common.SortType.PRICE.toString()));
            for (int i = 0; i < head_list.size(); i++) {
                int finalI = i;
                // finalI captures the loop index, so each listener selects its own tab.
                head_list.get(i).getName_view().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is exclusive: every tab is cleared and then only the tapped
                        // one is set, so the loop below restyles all four and calls upDateData
                        // exactly once. For example, tapping the third tab makes it red with a
                        // visible underline, turns the other three black with hidden underlines,
                        // and requests products sorted by NEW_LIST.
                        for (HeadSelectObj item : head_list) {
                            item.setIs_selected(false);
                        }
                        head_list.get(finalI).setIs_selected(true);
                        for (HeadSelectObj item : head_list) {
                            if (item.isIs_selected()) {
                                item.getName_tv().setTextColor(Color.parseColor("#EF4948"));
                                item.getName_tv_underline().setVisibility(View.VISIBLE);
                                item.getName_tv_underline().setBackgroundColor(Color.parseColor("#EF4948"));
                                if (productDetailPresenter!=null){
                                    upDateData();
                                }
                            } else {
                                item.getName_tv().setTextColor(Color.BLACK);
                                item.getName_tv_underline().setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
            smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
            // Pull-to-refresh is switched off here, so the listener below runs only if a refresh
            // is started some other way; backRequestData still calls finishRefresh.
            smart_refresh_layout.setEnableRefresh(false);
            smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (productDetailPresenter!=null){
                        upDateData();
                    }
                }
            });
            smart_refresh_layout.setEnableLoadMore(false);
        } else if (view.getTag().equals("brand_shop_result_layout")) {
            brand_shop_refresh_layout = view.findViewById(R.id.refresh_layout);
            brand_shop_refresh_layout.setEnableRefresh(false);
            brand_shop_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (productDetailPresenter!=null){
                        upDateData();
                    }
                }
            });
            brand_shop_refresh_layout.setEnableLoadMore(false);
            // The list is set up only on the first call, while the adapter is still null.
            if (brandShopResultAdapter == null) {
                brandShopResultAdapter = new BrandShopResultAdapter(ctx);
                brand_shop_result_recyclerview = view.findViewById(R.id.brand_shop_result_recyclerview);
                DividerItemDecoration divider = new DividerItemDecoration(ctx, 1.0F, 10, Color.parseColor("#E3E3E5"));
                brand_shop_result_recyclerview.addItemDecoration(divider);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                brand_shop_result_recyclerview.setLayoutManager(linearLayoutManager);
                // Stable ids must be set before setAdapter, because RecyclerView rejects the
                // change once the adapter has observers.
                brandShopResultAdapter.setHasStableIds(true);
                brand_shop_result_recyclerview.setAdapter(brandShopResultAdapter);
            }
        }
    }

    @Override
    public void upDateData() {
        if (productDetailPresenter != null) {
            // There are three request paths. Image search sends only the image URL and shows no
            // loading circle. The product list sends the title with a sort type, and the shop list
            // sends the title alone.
            if (searchObj ==null){
                if (!"SHOP".equals(category_type)){
                    String sort_type="";
                    // If no tab is selected, for example when head_list has not been filled yet,
                    // sort_type stays empty and the request goes out with an empty sort type.
                    for (HeadSelectObj item : head_list) {
                        if (item.isIs_selected()) {
                            sort_type= item.getSort_type();
                            break;
                        }
                    }
                    productDetailPresenter.setCustomLoadingCircle().showLoadingCircle("加载中...").getBrandProductSpecial(title,sort_type);
                }else {
                    RequestService.commonLog("upDateData_getBrandSpecial","getBrandSpecial");
                    productDetailPresenter.setCustomLoadingCircle().showLoadingCircle("加载中...").getBrandSpecial(title);
                }
            }else {
                productDetailPresenter.getProductByImg(search_img_url);
            }
        }
    }

    @Override
    public void upDateUI() {

    }

    @Override
    public void backAdapter(RecyclerView.Adapter adapter) {
        // Only the product fragment's adapter is kept, so product results in backRequestData have
        // somewhere to go; any other adapter is ignored.
        if (adapter instanceof ProductSpecialAdapter) {
            productSpecialAdapter = (ProductSpecialAdapter) adapter;
        }
    }

    @Override
    public void backRequestData(BaseModel data) {
        // A null reply fails this test and skips straight to finishing the refreshes.
        if (data instanceof BaseModel) {
                // The element type reported by getType picks the list; replies that match neither
                // bean type fall through to the detail-model check.
                if (data.getType() instanceof SearchShopBean) {
                    ArrayList<SearchShopBean> shop_list = data.getModel_data();
                    if (brandShopResultAdapter != null) {
                        brandShopResultAdapter.updateData(shop_list);
                    }
                } else if (data.getType() instanceof SearchProductBean){

                    ArrayList<SearchProductBean> product_list = data.getModel_data();
                    // Results that arrive before the matching fragment has supplied its adapter
                    // are dropped.
                    if (productSpecialAdapter != null) {
                        productSpecialAdapter.updateData(product_list);
                    }
                } else if (data instanceof ShopProductDetailModel) {
                    ShopProductDetailModel shopProductDetailModel = (ShopProductDetailModel) data;
                    Intent intent = new Intent(BrandShopsActivity.this, ProductDetailActivity.class);
                    intent.putExtra(Common.product_id, shopProductDetailModel.getProduct_id());
                    intent.putExtra(Common.product_data, shopProductDetailModel);
                    startActivity(intent);
                    Common.ovrr_animal(BrandShopsActivity.this);
                }
        }
        // Both refresh layouts are finished after every reply, whichever list it fed, and each is
        // skipped while still null.
        if (smart_refresh_layout != null) {
            smart_refresh_layout.finishRefresh();
        }
        if (brand_shop_refresh_layout!=null){
            brand_shop_refresh_layout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the map shared through Common when this screen is destroyed.
        Common.productOfSearchShop_hm.clear();
    }
}
