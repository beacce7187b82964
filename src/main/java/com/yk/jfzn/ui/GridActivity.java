/*
 * Shows a four-column grid of brand shops and opens a shop's page in WebActivity, at
 * OtherFinals.URL_HEAD plus "m/shop/" plus its shop_id, when a cell is tapped. findView picks the
 * data source from the launching intent. Without a "category_id" extra, it hides the search header
 * and copies the serialized "data" list into the grid. With one, it shows search and requests the
 * category's shops, and onSuccess fills the grid when the BRAND_GRID reply arrives. The adapter,
 * the click listener and onSuccess all read the single mGridData list.
 */
package com.yk.jfzn.ui;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.BrandDataObj;
import com.yk.jfzn.obj.NewSearchResultObj;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridActivity extends BaseInteractActivity{

    private static final String TAG = "GridActivity";

    private TextView mBrandTitle;

    private SwipeMenuRecyclerView mBrandGrid;

    private HomeTopBrandAdapter mBrandAdapter;

    /**
     * Backing list for the adapter and the click handler; it is refilled in place with clear and
     * add, so both keep pointing at the same list.
     */
    private List<BrandDataObj> mGridData = new ArrayList<>();

    /**
     * Null or empty selects the local intent data path in findView; otherwise it is sent as the
     * request parameter.
     */
    private String mCategoryId;

    private ImageView mSearchBtn;

    public GridActivity() {
        super(R.layout.activity_grid);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findView() {

        mBrandGrid = findViewById(R.id.brand_grid);

        mBrandTitle = findViewById(R.id.brand_grid_title);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSearchBtn = findViewById(R.id.type_header_search);

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.class);
            }
        });

        GridLayoutManager glm = new GridLayoutManager(GridActivity.this, 4);

        mBrandGrid.setLayoutManager(glm);

        // The offsets are in pixels. Neighbouring cells in a row sit 16 apart (8 right plus 8
        // left), and rows sit 8 apart, from the bottom offset only.
        mBrandGrid.addItemDecoration(new SpacesItemDecoration(8));

        mBrandGrid.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes mGridData directly, which matches the adapter because the
                // adapter binds from the same list.
                startActivity(WebActivity.class, OtherFinals.URL_HEAD + "m/shop/" + mGridData.get(position).getShop_id());
            }
        });

        mBrandAdapter = new HomeTopBrandAdapter();

        mBrandGrid.setAdapter(mBrandAdapter);

        mCategoryId = getIntent().getStringExtra("category_id");

        String title = getIntent().getStringExtra("brand_title");

        // Falls back to a fixed Chinese title when no "brand_title" extra was passed.
        mBrandTitle.setText(TextUtils.isEmpty(title) ? "全品类家纺" : title);

        if(TextUtils.isEmpty(mCategoryId)){

            ((View) mSearchBtn.getParent()).setVisibility(View.GONE);

            // Only this path reads the "data" extra; each NewSearchResultObj keeps just its image,
            // name and shop_id.
            ArrayList<NewSearchResultObj> list = (ArrayList<NewSearchResultObj>) getIntent().getSerializableExtra("data");

            mGridData.clear();

            for (int i = 0; i < list.size(); i++) {
                BrandDataObj brand = new BrandDataObj();
                brand.setImg(list.get(i).getImg());
                brand.setName(list.get(i).getName());
                brand.setShop_id(list.get(i).getShop_id());
                mGridData.add(brand);
            }

            // The adapter was attached before the list was filled, so it must be told the data
            // changed.
            mBrandAdapter.notifyDataSetChanged();

        } else {

            ((View) mSearchBtn.getParent()).setVisibility(View.VISIBLE);

            requestGridBrandList();
        }
    }

    @Override
    protected void refreshView() {

    }

    public void onSuccess(BaseModel res) {

        // Only replies tagged BRAND_GRID change the grid; any other interface code is ignored.
        switch (res.getInfCode()) {

            case BRAND_GRID:

                // The cast matches the ArrayList<BrandDataObj> type that requestGridBrandList
                // hands to the request for parsing.
                List<BrandDataObj> brandData = (List<BrandDataObj>) res.getDatas();
                RequestService.commonLog("BRAND_GRID_onSuccess", new Gson().toJson(brandData));
                // Clearing first makes the reply replace earlier contents rather than append to
                // them.
                mGridData.clear();
                mGridData.addAll(brandData);
                mBrandAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration{

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Only adapter position 0 gets a top offset, so in a 4-column grid cells 1 to 3 of the
            // first row start 8 higher than cell 0.
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    private void requestGridBrandList(){

        // Builds the generic type ArrayList<BrandDataObj> at runtime, since a class literal cannot
        // carry the element type.
        Type t = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, BrandDataObj.class);

        HashMap<String, String> params = new HashMap<>();

        params.put("category_id", mCategoryId);

        // The BRAND_GRID code set here is what onSuccess switches on to route the parsed list back
        // into the grid.
        new NetRequest<>()
                .setmContext(GridActivity.this, null)
                .setPostCookie()
                .setInfCode(InterfaceFinals.BRAND_GRID)
                .setmType(t)
                .setCustomLoadingCircle()
                .showLoadingCircle("请稍后...")
                .getM("api/get_category_shop_list/", params);

    }

    class HomeTopBrandHolder extends RecyclerView.ViewHolder{

        ImageView brandImage;

        TextView brandTitle;

        public HomeTopBrandHolder(final View itemView) {
            super(itemView);
            brandImage = itemView.findViewById(R.id.brand_image);
            brandTitle = itemView.findViewById(R.id.brand_title);
        }
    }

    class HomeTopBrandAdapter extends RecyclerView.Adapter<HomeTopBrandHolder>{

        @Override
        public HomeTopBrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View holderView = LayoutInflater.from(GridActivity.this).inflate(R.layout.brand_grid_item, null);

            return new HomeTopBrandHolder(holderView);
        }

        @Override
        public void onBindViewHolder(HomeTopBrandHolder holder, int position) {
            // The image URL goes through Common.httpsTohttp before Glide loads it into the cell.
            Glide.with(GridActivity.this).load(Common.httpsTohttp(mGridData.get(position).getImg())).into(holder.brandImage);
            holder.brandTitle.setText(mGridData.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return mGridData.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call below so the analytics library can track this
        // page's visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
