/*
 * Lists the shops for one floor. The floor id from the launch intent is sent to the presenter's
 * getFloorData, and the returned SearchShopBean list fills a RecyclerView inside a
 * BrandShopSpecialFragment. onCreate runs getIntentData, init, initView, findView, upDateData and
 * action in that order, so the floor id and presenter are ready before the first request. The
 * fragment hands its root view to findViewFragment, which wires up the refresh layout and the
 * list, and backRequestData updates the adapter and ends the refresh.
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
import com.yk.jfzn.javaBean.SearchShopBean;
import com.yk.jfzn.mvp.contract.IProductDetailContract;
import com.yk.jfzn.mvp.model.BaseModel;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.adapters.BrandShopResultAdapter;
import com.yk.jfzn.mvp.view.fragments.BrandShopSpecialFragment;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.DividerItemDecoration;

import java.util.ArrayList;

public class H5ToShopsActivity extends BaseActivity implements IProductDetailContract.View {
    private LinearLayout back_ll;
    private SmartRefreshLayout brand_shop_refresh_layout;
    private TextView middle_title;
    private FragmentTransaction fragmentTransaction;
    private View padding_top_ll;
    private int widthPixels, heightPixels;
    private BrandShopResultAdapter brandShopResultAdapter;
    private SwipeMenuRecyclerView brand_shop_result_recyclerview;
    private String floor_id;
    public String title;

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
    }


    @Override
    public void getIntentData(Intent intent) {
        // A missing extra leaves floor_id null, and it is passed on to getFloorData unchanged.
        floor_id = intent.getStringExtra(Common.floor_id);
    }


    @Override
    public void init() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        heightPixels = outMetrics.heightPixels;
        RequestService.commonLog("宽，高", widthPixels + ":" + heightPixels);
        // Only these three exact widths change the shared Common.dpTopx; any other width keeps its
        // previous value.
        if (widthPixels == 320) {
            Common.dpTopx = 1;
        } else if (widthPixels == 480) {
            Common.dpTopx = 1.5;
        } else if (widthPixels == 1080) {
            Common.dpTopx = 2.25;
        }
        // Must run before upDateData in onCreate, which sends nothing while the presenter is null.
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);
    }

    @Override
    public void initView() {
        BrandShopSpecialFragment brandShopSpecialFragment = new BrandShopSpecialFragment(ctx);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_brands_contain, brandShopSpecialFragment);
        fragmentTransaction.show(brandShopSpecialFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        padding_top_ll.setPadding(0, com.yk.jfzn.util.Common.getStatusBarHeight(this), 0, 0);
        middle_title = findViewById(R.id.middle_title);
        // The title is fixed here; no title extra is read.
        middle_title.setText("商家列表");
        back_ll = findViewById(R.id.back_ll);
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
        brand_shop_refresh_layout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is left enabled here, so pulling the list calls upDateData and reloads
        // the floor data.
        brand_shop_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (productDetailPresenter != null) {
                    upDateData();
                }
            }
        });
        brand_shop_refresh_layout.setEnableLoadMore(false);
        // Runs once, while the adapter is still null.
        if (brandShopResultAdapter == null) {
            brandShopResultAdapter = new BrandShopResultAdapter(ctx);
            brand_shop_result_recyclerview = view.findViewById(R.id.brand_shop_result_recyclerview);
            DividerItemDecoration divider = new DividerItemDecoration(ctx, 1.0F, 10, Color.parseColor("#E3E3E5"));
            brand_shop_result_recyclerview.addItemDecoration(divider);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            brand_shop_result_recyclerview.setLayoutManager(linearLayoutManager);
            // Stable ids are set before setAdapter, because RecyclerView refuses the change once
            // the adapter has observers.
            brandShopResultAdapter.setHasStableIds(true);
            brand_shop_result_recyclerview.setAdapter(brandShopResultAdapter);
        }
    }

    @Override
    public void upDateData() {
        if (productDetailPresenter != null) {

            productDetailPresenter.getFloorData(floor_id);
        }
    }

    @Override
    public void upDateUI() {

    }

    /**
     * Adapters handed back are not kept; this screen uses the adapter it creates in
     * findViewFragment.
     */
    @Override
    public void backAdapter(RecyclerView.Adapter adapter) {
    }

    @Override
    public void backRequestData(BaseModel data) {
        // Null replies, and replies whose type is not SearchShopBean, leave the list as it is but
        // still end the refresh.
        if (data instanceof BaseModel) {
                if (data.getType() instanceof SearchShopBean) {
                    ArrayList<SearchShopBean> shop_list = data.getModel_data();
                    // Data that arrives before the fragment has reported its view is dropped,
                    // because the adapter does not exist yet.
                    if (brandShopResultAdapter != null) {
                        brandShopResultAdapter.updateData(shop_list);
                    }
                }
        }
        if (brand_shop_refresh_layout != null) {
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
