/*
 * Shows a two-pane category browser: the left list holds parent categories fetched by getTypeList
 * on every resume, and the right pane shows the children of the selected parent. The right pane is
 * either a 3-column image grid (types "SHOP" and "CATEGORY_IMG") or a text list ("CATEGORY_TEXT").
 * parseData fills mParentData and picks the parent; TypeParentAdapter.showOri marks it, sets the
 * title and top image, and calls parseChildCategoryList, which fills mChildData and the matching
 * adapter. The fields type, current_position, mParentData and mChildData hold this shared
 * selection state. Child taps open SearchActivity with category codes, or GridActivity with a
 * child id, depending on type.
 */
package com.yk.jfzn.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.yk.jfzn.BaseInteractFragment;
import com.yk.jfzn.ExpendCallBack;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.ParentTypeObj;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.ui.GridActivity;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewTypeFragment extends BaseInteractFragment {
    private final static String TAG = "NewTypeFragment";
    private LinearLayout left_ll_back;
    private View padding_top_ll;
    private TextView tv_type_all;
    /**
     * Parent categories from the last successful reply, replaced as a whole on each parse; the
     * selection flag of each parent lives on these items.
     */
    private List<ParentTypeObj> mParentData = new ArrayList<>();

    private ChildListAdapter mChildListAdapter;

    private ChildGridAdapter mChildGridAdapter;

    private SwipeMenuRecyclerView mParentList;
    private SwipeMenuRecyclerView mChildGrid;

    private TypeParentAdapter mParentAdapter;
    private TextView mChildTitle;
    private ImageView mChildTopImage;

    /**
     * Type string of the selected parent; it picks the right-pane layout and which child clicks do
     * anything. It stays null until a parent has been selected.
     */
    private String type;

    private SwipeMenuRecyclerView mChildList;


    /**
     * Children of the selected parent. ChildListAdapter and both click listeners index this list
     * directly, while the grid adapter works from its own copy made in updateData.
     */
    private List<ParentTypeObj.Child_category_item> mChildData = new ArrayList<>();
    /**
     * Optional parent category to preselect, taken from the arguments; parseData uses it once and
     * then clears it.
     */
    private String parent_id;
    public NewTypeFragment() {
        super(R.layout.fragment_new_type);
    }
    public NewTypeFragment(HomeActivity homeActivity) {
        super(R.layout.fragment_new_type);
        this.homeActivity = homeActivity;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must be a HomeActivity, or this cast throws ClassCastException.
        homeActivity = (HomeActivity) activity;
    }
    @Override
    protected void getData() {}
    /**
     * Index of the selected parent. It survives reloads, so a resume selects the same parent
     * again, and resetData sets it back to 0.
     */
    private int current_position = 0;
    @Override
    protected void findView(View v) {
        if (getArguments() != null){
            parent_id = getArguments()
                    .getString("parent_id");
        }
        padding_top_ll = v.findViewById(R.id.padding_top_ll);
        // Top padding equal to the status bar height keeps the header below the status bar.
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(mActivity), 0, 0);

        left_ll_back = v
                .findViewById(R.id.left_ll_back);
        left_ll_back.setOnClickListener(clickView -> {
            // Without a HomeActivity the back button does nothing.
            if (homeActivity != null) {

                FragmentTransaction ft = homeActivity.getSupportFragmentManager().beginTransaction();
                // The transaction is passed to toHome and committed here, so whatever toHome adds
                // to it takes effect in one commit.
                homeActivity.setAllSelected();
                homeActivity.toHome(ft);
                ft.commit();

            }

        });
        tv_type_all = v.findViewById(R.id.tv_type_all);
        tv_type_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" search carries only a source tag, a fixed search name and the product
                // search type, with no category codes.
                SearchObj searchObj = new SearchObj();
                searchObj.setFrom_type_class("NewTypeFragment");
                searchObj.setSearch_name("全部");
                searchObj.setSearch_type("product");
                Intent intent = new Intent(homeActivity,SearchActivity.class);
                intent.putExtra("data",searchObj);
                NewTypeFragment.this.startActivity(intent);
                Common.ovrr_animal(mActivity);
            }
        });
        mParentList = v.findViewById(R.id.type_parent_list);
        mChildList = v.findViewById(R.id.type_child_list);
        mChildGrid = v.findViewById(R.id.type_child_grid);
        mChildTopImage = v.findViewById(R.id.type_child_image);
        mChildTitle = v.findViewById(R.id.type_child_title);

        v.findViewById(R.id.type_header_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });

        mParentList.setLayoutManager(new LinearLayoutManager(homeActivity));
        mChildList.setLayoutManager(new LinearLayoutManager(homeActivity));
        GridLayoutManager glm = new GridLayoutManager(homeActivity,3);
        mChildGrid.setLayoutManager(glm);
        // Offsets are raw pixels; see SpacesItemDecoration for how the 8 is applied.
        mChildGrid.addItemDecoration(new SpacesItemDecoration(8));
        mChildList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eaeaea")));

        mChildGrid.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                RequestService.commonLog("分类页面的产品item的点击事件", position+"");
                // Grid taps on "SHOP" children do nothing. For "CATEGORY_IMG", the three category
                // codes and the name of the tapped child go to SearchActivity. The position lines
                // up with mChildData because the grid shows a copy of it.
                if(!type.equals("SHOP")) {
                    SearchObj searchObj = new SearchObj();
                    searchObj.setFrom_type_class("NewTypeFragment");
                    searchObj.setFir_category_code(mChildData.get(position).getFir_category_code());
                    searchObj.setSec_category_code(mChildData.get(position).getSec_category_code());
                    searchObj.setThi_category_code(mChildData.get(position).getThi_category_code());
                    searchObj.setSearch_type("product");
                    searchObj.setSearch_name(mChildData.get(position).getName());
                    Intent intent = new Intent(homeActivity,SearchActivity.class);
                    intent.putExtra("data",searchObj);
                    NewTypeFragment.this.startActivity(intent);
                    Common.ovrr_animal(mActivity);
                }
            }
        });
        mChildList.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only "CATEGORY_TEXT" list taps act, sending the child's id and name to
                // GridActivity. The list is shown only for that type.
                if(type.equals("CATEGORY_TEXT")) {
                    Intent intent = new Intent(homeActivity,GridActivity.class);
                    intent.putExtra("category_id",mChildData.get(position).getChild_category_id());
                    intent.putExtra("brand_title",mChildData.get(position).getName());
                    NewTypeFragment.this.startActivity(intent);
                }
            }
        });
        mChildGridAdapter = new ChildGridAdapter();
        mChildGrid.setAdapter(mChildGridAdapter);
        mChildListAdapter = new ChildListAdapter();
        mChildList.setAdapter(mChildListAdapter);
        mParentAdapter = new TypeParentAdapter();
        mParentList.setAdapter(mParentAdapter);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // The categories are fetched again on every resume, and parseData then re-applies
        // current_position.
        getTypeList();
    }

    /**
     * Sends the selection back to the first parent. Before findView has built the adapter, only
     * current_position changes, and the next parseData applies it.
     */
    public void resetData(){
        current_position = 0;
        if(mParentAdapter != null){
            mParentAdapter.showOri(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    //一级分类～
    public void getTypeList(){
        HashMap<String,String> hm = new HashMap();
        // The request carries the cookie from Common.getCookie and an empty parameter map.
        RequestService.getGlobalCategories(
                com.yk.jfzn.util.Common.getCookie(mActivity), hm, new ExpendCallBack(mActivity) {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        parseData(response,this);
                    }
                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                    }
                });
    }
    @Override
    public void refreshView() {
        RequestService.commonLog("周期","refreshView");
    }

    //处理数据
    private void parseData(Response<Object> response, ExpendCallBack expendCallBack) {
        // A reply that comes after the user has left the page (no view) is dropped.
        if (response.body() != null && getView() != null) {
            // The body is turned back into JSON text and parsed into a tree, so is_succ and datas
            // can be read without a model class.
            String gson_str = new Gson().toJson(response.body());
            RequestService.commonLog("getProductByImg", new Gson().toJson(response.body()));
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(gson_str);
            JsonObject rootObject = jsonElement.getAsJsonObject();
            // Only is_succ == 1 updates the panes; any other value skips them, but it still
            // reaches checkIsSucc below.
            int is_succ = rootObject.get("is_succ").getAsInt();
            if(is_succ == 1){
                JsonArray json_arr = rootObject.getAsJsonArray("datas");
                List<ParentTypeObj> parentList = Common.parseString2List(json_arr.toString(),ParentTypeObj.class);
                RequestService.commonLog("PARENT_CATEGORY_LIST_parseData", new Gson().toJson(parentList));
                mParentData.clear();
                mParentData.addAll(parentList);
                // With no parent_id the first parent is picked; otherwise the parent whose
                // category_id matches is selected, once: later reloads keep the parent shown then.
                if(TextUtils.isEmpty(parent_id)) {
                    // This branch expects datas to hold at least one parent, since it reads index
                    // 0 directly.
                    type = mParentData.get(0).getType();
                    parseChildCategoryList(mParentData.get(0).getChild_category_list());
                    mChildTitle.setText(mParentData.get(0).getName());
                    mParentData.get(0).setSelect(true);
                }else{
                    // Example: parent_id "12" matching the parent at index 3 selects it and sets
                    // current_position to 3, and every other parent is unflagged. If no parent
                    // matches, none is flagged here and current_position keeps its old value.
                    for(int i = 0;i < mParentData.size();i++){
                        if(parent_id.equals(mParentData.get(i).getCategory_id())){
                            type = mParentData.get(i).getType();
                            parseChildCategoryList(mParentData.get(i).getChild_category_list());
                            mChildTitle.setText(mParentData.get(i).getName());
                            mParentData.get(i).setSelect(true);
                            current_position = i;
                        }else{
                            mParentData.get(i).setSelect(false);
                        }
                    }
                    parent_id = null;
                }
                // showOri re-selects current_position (0 after resetData, the parent_id match on
                // the first load) and rebuilds the right pane from it. This is also the only place
                // the adapter's own list gets filled from mParentData.
                mParentAdapter.showOri(current_position);
                mParentAdapter.notifyDataSetChanged();
            }
            // The result code goes to the callback as a string for both success and failure.
            expendCallBack.checkIsSucc(String.valueOf(is_succ));
        }
    }


    //分类结构～
    private void parseChildCategoryList(List<ParentTypeObj.Child_category_item> childList) {
        RequestService.commonLog("CHILD_CATEGORY_LIST_onSuccess", new com.google.gson.Gson().toJson(childList));
        mChildData.clear();
        mChildData.addAll(childList);
        RequestService.commonLog("CHILD_CATEGORY_LIST_mChildData", new com.google.gson.Gson().toJson(mChildData));
        //分开情况设置显示方式
        switch (type){
            case "SHOP": {
                mChildList.setVisibility(View.GONE);
                mChildGrid.setVisibility(View.VISIBLE);
                mChildGridAdapter.updateData(mChildData);


                break;
            }
            case "CATEGORY_IMG": {
                mChildList.setVisibility(View.GONE);
                mChildGrid.setVisibility(View.VISIBLE);
                mChildGridAdapter.updateData(mChildData);
                break;
            }
            case "CATEGORY_TEXT": {
                mChildList.setVisibility(View.VISIBLE);
                mChildGrid.setVisibility(View.GONE);
                mChildListAdapter.notifyDataSetChanged();
                break;
            }

        }
    }

    @Override
    public void onSuccess(BaseModel res) {
        // The switch has no cases, so onSuccess does nothing.
        switch (res.getInfCode()){}
    }

    class TypeParentHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        public TypeParentHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * innerParentData stays empty until showOri copies mParentData into it, so the left list shows
     * no rows before the first showOri call.
     */
    class TypeParentAdapter extends RecyclerView.Adapter<TypeParentHolder> {
        List<ParentTypeObj> innerParentData = new ArrayList<>();
        public TypeParentAdapter(){}
        @Override
        public TypeParentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return  new TypeParentHolder(LayoutInflater.from(homeActivity).inflate(R.layout.lv_item_type,null));
        }
        @Override
        public void onBindViewHolder(final TypeParentHolder holder, final int position) {
            holder.tv_type.setText(innerParentData.get(position).getName());
            // The selection flag is read from mParentData at the same position; after showOri
            // copies it, both lists hold the same items in the same order.
            holder.tv_type.setSelected(mParentData.get(position).isSelect());
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time; this works because showOri rebinds
                    // every row with notifyDataSetChanged.
                    showOri(position);
                }
            });
        }
        @Override
        public int getItemCount() {
            return innerParentData.size();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Example: tapping row 2 sets the title and current_position to 2, flags only item 2,
         * shows or hides its top image, sets pane visibility, copies mParentData into the adapter,
         * refreshes it, and then loads item 2's children.
         */
        public void showOri(int position){
            //越界的位置直接忽略
            try{
                // An out-of-range position, such as 0 while mParentData is empty, throws here
                // before any view changes, and the catch below swallows it.
                ParentTypeObj pto = mParentData.get(position);
                mChildTitle.setText(pto.getName());
                current_position = position;
                for(ParentTypeObj item : mParentData){
                    item.setSelect(false);
                }
                pto.setSelect(true);
                if(!TextUtils.isEmpty(pto.getImg())){
                    mChildTopImage.setVisibility(View.VISIBLE);
                    // The image URL goes through Common.httpsTohttp before Glide loads it.
                    Glide.with(homeActivity).load(Common.httpsTohttp(pto.getImg())).into(mChildTopImage);
                    RequestService.commonLog("右侧顶端图片",pto.getImg());
                }else{
                    mChildTopImage.setVisibility(View.GONE);
                }

                // parseChildCategoryList, called at the end, sets the same visibility again for
                // the same type.
                switch (pto.getType()){
                    case "SHOP":{
                        mChildList.setVisibility(View.GONE);
                        mChildGrid.setVisibility(View.VISIBLE);

                        break;
                    }
                    case "CATEGORY_IMG":{
                        mChildList.setVisibility(View.GONE);
                        mChildGrid.setVisibility(View.VISIBLE);

                        break;
                    }
                    case "CATEGORY_TEXT":{
                        mChildList.setVisibility(View.VISIBLE);
                        mChildGrid.setVisibility(View.GONE);
                        break;
                    }

                }
                if(innerParentData != null) {
                    innerParentData.clear();
                    innerParentData.addAll(mParentData);
                    notifyDataSetChanged();
                }
                // type must be set before parseChildCategoryList, because that method's switch
                // reads it.
                type = innerParentData.get(position).getType();
                parseChildCategoryList(innerParentData.get(position).getChild_category_list());
            }catch (IndexOutOfBoundsException e){

            }
        }
    }

    class ChildGridHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        public ChildGridHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    class ChildGridAdapter extends RecyclerView.Adapter<ChildGridHolder> {

        List<ParentTypeObj.Child_category_item> mChildData_inner = new ArrayList<>();
        public ChildGridAdapter(){}
        /**
         * The list is copied into the adapter's own list, so clearing mChildData later does not
         * change the grid until the next updateData call.
         */
        public void updateData(List<ParentTypeObj.Child_category_item> mChildData_inner) {
            if(this.mChildData_inner != null) {
                this.mChildData_inner.clear();
                this.mChildData_inner.addAll(mChildData_inner);
                notifyDataSetChanged();
            }
        }
        @Override
        public ChildGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return  new ChildGridHolder(LayoutInflater.from(homeActivity).inflate(R.layout.gv_item_type_detail,null));
        }
        @Override
        public void onBindViewHolder(final ChildGridHolder holder, int position) {
            // An empty name leaves the text view unchanged.
            if(!TextUtils.isEmpty(mChildData_inner.get(position).getName())) {
                holder.tv_name.setText(mChildData_inner.get(position).getName());
            }
            // The fragment's current type is read at bind time: "SHOP" tiles show only the image,
            // and other types show the name as well.
            holder.tv_name.setVisibility("SHOP".equals(type)?View.GONE:View.VISIBLE);
            Glide.with(homeActivity).load(Common.httpsTohttp(mChildData_inner.get(position).getImg())).into(holder.iv_pic);
        }
        @Override
        public int getItemCount() {
            return mChildData_inner.size();
        }
    }

    class ChildListHolder extends RecyclerView.ViewHolder {
        TextView child_list_item_text;
        public ChildListHolder(View itemView) {
            super(itemView);
            child_list_item_text = itemView.findViewById(R.id.child_list_item_text);
        }
    }

    class ChildListAdapter extends RecyclerView.Adapter<ChildListHolder> {
        @Override
        public ChildListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return  new ChildListHolder(LayoutInflater.from(homeActivity).inflate(R.layout.child_type_item,null));
        }
        @Override
        public void onBindViewHolder(final ChildListHolder holder, int position) {
            // Reads the fragment's mChildData directly, so this list changes only when it is
            // notified, which parseChildCategoryList does for "CATEGORY_TEXT".
            holder.child_list_item_text.setText(mChildData.get(position).getName());
        }
        @Override
        public int getItemCount() {
            return mChildData.size();
        }
    }

    /**
     * Gives every item space pixels on the left, right and bottom, and on top only for the item at
     * position 0. With 3 columns and space 8, neighbouring tiles end up 16 pixels apart. Only the
     * first tile of the first row gets the extra 8 on top.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildPosition(view)==0)
            {
            outRect.top = space;
            }
        }
    }

    /**
     * Set by the one-argument constructor and again in onAttach, so a fragment that the system
     * re-creates through the no-argument constructor has it too.
     */
    HomeActivity homeActivity = null;
    SearchActivity searchActivity = null;


}
