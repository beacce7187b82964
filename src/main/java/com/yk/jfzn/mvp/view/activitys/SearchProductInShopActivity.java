/*
 * Searches one shop's products by keyword and optional category, showing the results in a
 * two-column grid that loads more pages on demand. Every query goes through upDateShopProductList
 * to the ProductDetailPresenter instance returned by getInstance. Results come back through
 * backRequestData, which replaces or appends to well_product_data depending on isOnreresh. A
 * single-product response instead opens ProductDetailActivity. start_num and isOnreresh are the
 * shared paging state: a new search or refresh resets them to page 0 with replacement, while
 * load-more increments the page and appends.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.model.ShopingProductModel;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.adapters.ShopHomeSecondItemAdapter;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import java.util.ArrayList;

/**
 * 搜索店铺内的商品页
 */

public class SearchProductInShopActivity extends BaseActivity implements IProductDetailContract.View {

    private EditText et_search;
    private ImageView iv_left;
    private TextView cancle_tv;
    private SwipeMenuRecyclerView search_product_in_shop_result_rv;
    private ShopHomeSecondItemAdapter shopHomeSecondItemAdapter;
    private ProductDetailPresenter productDetailPresenter;
    ArrayList<ShopingProductModel> well_product_data;// 优选商品
    private String keywords;//搜索的关键字
    private String shop_id;
    private String category_id;
    private SmartRefreshLayout shop_home_search_refresh;
    private boolean isOnreresh = true;//是否刷新
    private int start_num = 0;//起始页
    private View padding_top_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_product_in_shop);
        ctx = this;
        
        getIntentData(getIntent());
        
        init();
        
        initView();
        
        findView();
        
        action();
    }

    @Override
    public void getIntentData(Intent intent) {
        keywords  = intent.getStringExtra(Common.keywords);
        shop_id = intent.getStringExtra(Common.shop_id);
        // shop_id may arrive as a decimal string. It is parsed as a double and cut to an int, so
        // "12.0" becomes "12" and "7.9" becomes "7". Null or empty values pass through unchanged.
        shop_id = (shop_id == null || "".equals(shop_id)) ? shop_id : ((int) Double.valueOf(shop_id).doubleValue()) + "";
        category_id = intent.getStringExtra(Common.category_id);
    }

    @Override
    public void init() {
        // The presenter comes from getInstance, and this activity is handed to it as its context.
        // onResume repeats both steps so the context is set again whenever this screen returns to
        // the foreground.
        productDetailPresenter = ProductDetailPresenter.getInstance();// 实例化，引用
        productDetailPresenter.setCtx(ctx);// 初始化上下文对象
        
        well_product_data = new ArrayList<>();
    }

    @Override
    public void initView() {

    }

    @Override
    public void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        // Top padding equal to the status bar height keeps the search bar below the status bar.
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0);

        et_search = findViewById(R.id.et_search);
        iv_left = findViewById(R.id.iv_left);
        // The cancel label is hidden with INVISIBLE, not GONE, so it still keeps its space in the
        // layout.
        cancle_tv = findViewById(R.id.cancle_tv); cancle_tv.setVisibility(View.INVISIBLE);

        search_product_in_shop_result_rv = findViewById(R.id.search_product_in_shop_result_rv);
        // The adapter wraps well_product_data itself. backRequestData changes that list in place
        // and then calls notifyDataSetChanged, so the list must not be replaced with a new one.
        shopHomeSecondItemAdapter = new ShopHomeSecondItemAdapter(ctx, well_product_data);
        shopHomeSecondItemAdapter.setHasStableIds(true);
        search_product_in_shop_result_rv.setLayoutManager(new GridLayoutManager(ctx, 2));
        search_product_in_shop_result_rv.addItemDecoration(new RecyclerItemDecoration(10, 2));
        search_product_in_shop_result_rv.setAdapter(shopHomeSecondItemAdapter);

        shop_home_search_refresh = findViewById(R.id.shop_home_search_refresh);
        // Pull-down refresh is off, so a pull gesture does not reach the refresh listener set
        // below while this stays false.
        shop_home_search_refresh.setEnableRefresh(false);//是否启用下拉刷新功能
        shop_home_search_refresh.setPrimaryColorsId(R.color.gray_999, android.R.color.white);//设置主题颜色
        shop_home_search_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RequestService.commonLog("onRefresh", "onRefresh");
                start_num = 0;
                isOnreresh = true;
                upDateShopProductList();
            }
        });
        shop_home_search_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                RequestService.commonLog("setOnLoadMoreListener", "onLoadMore");
                isOnreresh = false;
                // start_num counts pages from 0, and each request asks for "10" items. After two
                // load-more actions, the request carries start 2.
                start_num ++;
                upDateShopProductList();
                // The load-more footer is closed after a fixed 1000 ms, whether or not the
                // response has arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shop_home_search_refresh.finishLoadMore();
                    }
                }, 1000);
            }
        });
        //展示关键字搜索结果
        et_search.setText(keywords);
        // The first query runs only after the adapter and refresh layout are set up, using the
        // keywords from the intent.
        upDateShopProductList();
    }

    /*
     * 更新店铺商品列表
     * */
    private void upDateShopProductList(){
        // shop_id, keywords and category_id are sent exactly as stored. The page size is fixed at
        // the string "10".
        productDetailPresenter.getShopProductList(shop_id, start_num, "10", keywords, category_id);
    }

    @Override
    public void action() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key or the keyboard's search action both start a search.
                // Returning true stops further handling of that action.
                if ((null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        || EditorInfo.IME_ACTION_SEARCH == actionId) {
                    keywords = et_search.getText().toString().trim();
                    // A new keyword restarts from page 0 in replace mode, so old results are
                    // cleared when the response arrives.
                    start_num = 0;
                    isOnreresh = true;
                    upDateShopProductList();
                    return true;
                }
                return false;
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((Activity)ctx).finish();
            }
        });
    }

    @Override
    public void findViewFragment(View view) {

    }

    @Override
    public void upDateData() {

    }

    @Override
    public void upDateUI() {

    }

    @Override
    public void backAdapter(RecyclerView.Adapter adapter) {}

    @Override
    public void backRequestData(BaseModel productDetailModel) {
        // A response counts as list data when its first element is a ShopingProductModel. An empty
        // or null list falls through to the single-product check, then to the empty-result case.
        if(productDetailModel.getModel_data() != null && productDetailModel.getModel_data().size() > 0 && productDetailModel.getModel_data().get(0) instanceof ShopingProductModel){//rv数据
            if(well_product_data != null){
                // In refresh mode the list is cleared before adding, otherwise results are
                // appended. For example, a first page of 10 items followed by one load-more of 10
                // leaves 20 items in the grid.
                if(isOnreresh){
                    well_product_data.clear();
                }
                well_product_data.addAll(productDetailModel.getModel_data());
                shopHomeSecondItemAdapter.notifyDataSetChanged();
            }
        }else if(productDetailModel instanceof ShopProductDetailModel){//单个商品数据
            // A single-product response launches the detail screen. The product id and the whole
            // model are passed as extras.
            ShopProductDetailModel shopProductDetailModel = (ShopProductDetailModel)productDetailModel;
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra(Common.product_id, shopProductDetailModel.getProduct_id());
            intent.putExtra(Common.product_data, shopProductDetailModel);
            startActivity(intent);
            Common.ovrr_animal(this);
        }else if(productDetailModel.getModel_data() != null && isOnreresh){//新搜索无结果
            // A new search with no match empties the grid instead of keeping the old results.
            well_product_data.clear();
            shopHomeSecondItemAdapter.notifyDataSetChanged();
        }
        // finishRefresh runs for every response, including the single-product one, and closes the
        // refresh header after 1000 ms.
        shop_home_search_refresh.finishRefresh(1000);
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
        // This re-binds the presenter's context to this screen each time it resumes, matching what
        // init does at creation.
        productDetailPresenter = ProductDetailPresenter.getInstance();// 实例化，引用
        productDetailPresenter.setCtx(ctx);// 初始化上下文对象
    }
    /*
     * 根据id获取单个商品的详情
     * @Param product_id 当前商品的id
     * */
    public void getProductDetail(String product_id){
        // The request goes out only once init or onResume has set the presenter. A
        // ShopProductDetailModel that later reaches backRequestData opens the detail screen.
        if(productDetailPresenter != null){
            productDetailPresenter.getProductDetail(product_id);
        }
    }
}
