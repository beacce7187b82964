/*
 * Runs the search screen, where typed keywords, history taps, sort tabs, filters and an image pick
 * all lead to a request for product or shop results. Three fragments (history, product results,
 * shop results) are added once to one container and are then only shown or hidden. Each fragment
 * hands its inflated view back through the BackToFragment callback, and this activity sets up the
 * recycler views, sort tabs and refresh layouts on that view. Most searches pass through
 * getSearchData, which saves the keyword to the history for the current type, shows the matching
 * result fragment and calls searchProduct or searchStore. Those methods parse the JSON reply into
 * beans and either replace or extend the shared result lists, depending on the refresh flags and
 * page counters. The search type is kept in the static Common.current_search_type, so every
 * product-versus-shop branch reads that shared value.
 */
package com.yk.jfzn.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yk.jfzn.BaseTakeActivity;
import com.yk.jfzn.ExpendCallBack;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.adapter.NewHistoryAdapter;
import com.yk.jfzn.adapter.SearchProductResultAdapter;
import com.yk.jfzn.adapter.SearchShopResultAdapter;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.fragments.FragmentSearchHistory;
import com.yk.jfzn.fragments.FragmentSearchResult;
import com.yk.jfzn.fragments.FragmentSearchShopResult;
import com.yk.jfzn.interface_java.BackToAdapter;
import com.yk.jfzn.interface_java.BackToFragment;
import com.yk.jfzn.javaBean.HeadSelectObj;
import com.yk.jfzn.javaBean.SearchProductBean;
import com.yk.jfzn.javaBean.SearchShopBean;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.net.BaseAsyncTask;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.FilterDataObj;
import com.yk.jfzn.obj.MobileProductListObj;
import com.yk.jfzn.obj.NewSearchResultObj;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.ui.GridActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.util.PrefUtil;
import com.yk.jfzn.widget.DividerItemDecoration;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * findView and refreshView both read the data object that getData builds from the intent, so
 * getData must run before them for the entry-based branches to take effect.
 */
public class SearchActivity extends BaseTakeActivity implements View.OnClickListener {

    private ImageView iv_left, iv_camera;
    private EditText et_search;
    private LinearLayout ll_filter;

    private PopupWindow menuWindow;
    private TextView tv_product, tv_store;
    private View layout;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FragmentSearchResult fragmentSearchResult;
    private FragmentSearchHistory fragmentSearchHistory;
    private FragmentSearchShopResult fragmentSearchShopResult;

    /**
     * Current keyword, kept equal to the raw field text by the text watcher. An empty value makes
     * getSearchData stop with a toast, and the literal "全部" is sent to the server as an empty
     * keywords parameter.
     */
    private String search_name = "";
    /**
     * History entries handed to the history adapter. It mirrors the product or the shop history
     * list, depending on the current type, and its positions are used directly as positions in
     * that backing list.
     */
    private ArrayList<String> list;
    /**
     * Product history that setHistoryProduct stores and getHistoryProduct reloads. The shop
     * history below works the same way for the other type.
     */
    private ArrayList<String> history_product_list;
    private ArrayList<String> history_store_list;
    private BackToAdapter backToAdapter;
    /**
     * Hint texts read from preferences and shown in the empty search field for the current type.
     */
    private String hot_product, hot_store;
    private LinearLayout ll_fragment;

    /**
     * Category restriction taken from the entry object or from the filter screen. It is sent only
     * when it is non-empty.
     */
    private String global_category_id = "";
    /**
     * Request code that onActivityResult uses to recognise the reply from the filter screen.
     */
    private static final int FILTER = 100;
    /**
     * Carries the current filter values to FilterActivity, so the filter screen opens with them
     * already set.
     */
    private FilterDataObj toFilter;
    private String area, discount_ids, nums;
    private boolean isImg = false;// 是否是图片搜索
    /**
     * Set when the screen was opened with the product search type. While it is true, the hot-word
     * hint is never written into the field.
     */
    private boolean isType = false;
    private String filePath;
    private View padding_top_ll, cancle_tv;

    private RecyclerView recycler_View;
    private static final String TAG = "SearchActivity";

    private SearchProductResultAdapter searchProductResultAdapter;
    private SearchShopResultAdapter searchShopResultAdapter;
    private SwipeMenuRecyclerView search_result_recyclerview;
    private RecyclerView search_shop_result_recyclerview;
    /**
     * Product results collected across pages. A refresh reply and an image-search reply clear it
     * before refilling it, and a load-more reply appends to it.
     */
    List<SearchProductBean> product_list;
    /**
     * True means the next product reply replaces the list and ends the refresh animation. False
     * means it appends and ends the load-more animation.
     */
    private boolean isRefreshSearchProduct = true;
    private boolean isRefresh_searchshop = true;
    /**
     * Zero-based page numbers. A load-more adds one, and a new search or refresh sets them back to
     * 0.
     */
    private int page_search_product = 0, page_searchshop = 0;
    private NewHistoryAdapter new_historyadapter;
    /**
     * The four sort tabs, with exactly one marked selected. The list is rebuilt each time the
     * product-result fragment reports its view.
     */
    ArrayList<HeadSelectObj> head_list = new ArrayList<>();
    private TextView first_head_tag, second_head_tag, third_head_tag, fourth_head_tag;
    private View first_head_tag_underline, second_head_tag_underline, third_head_tag_underline, fourth_head_tag_underline;
    private SmartRefreshLayout refresh_layout;
    /**
     * Each fragment instance appears once here, so the hide-all loops can hide every fragment
     * before showing one.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private SearchObj data;

    /**
     * Used only to delay the loss of focus in the search field after a successful reply.
     */
    private Handler handler = new Handler();
    private SmartRefreshLayout searchshop_refresh_layout;
    /**
     * shop_list_tmp holds the shops parsed from a single reply. They are then appended to
     * shop_list, which backs the shop adapter.
     */
    private ArrayList<SearchShopBean> shop_list, shop_list_tmp;

    /**
     * Passes the layout to the base activity, which inflates it.
     */
    public SearchActivity() {
        super(R.layout.act_search);
    }

    /**
     * Reads the SearchObj stored under "data" and uses an empty one when none is present, so later
     * code finds a non-null object. It sets the shared type to products on both paths; the inner
     * condition only sets that same value again for hot-search and type-fragment entries.
     */
    @Override
    protected void getData() {
        data = ((SearchObj) getIntent().getSerializableExtra("data"));
        //默认商品搜索
        Common.current_search_type = "商品";
        if (data == null) {
            data = new SearchObj();
        } else {
            if (("HotSearchAdapter".equals(data.getFrom_type_class()) || "NewTypeFragment".equals(data.getFrom_type_class())) && "product".equals(data.getSearch_type())) {
                Common.current_search_type = "商品";
            }
        }
        toFilter = new FilterDataObj();
    }

    /**
     * Hides the soft keyboard attached to the view's window, and does nothing if the input service
     * is unavailable.
     */
    private void hideSoft(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Asks the input service to show the keyboard for the given view, and does nothing if the
     * service is unavailable.
     */
    private void showSoft(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, 0);
    }

    /**
     * Forwards to productDetailPresenter, a field not declared in this class. It does nothing when
     * that field is null.
     */
    public void getProductDetail(String product_id) {
        if (productDetailPresenter != null) {
            productDetailPresenter.getProductDetail(product_id);
        }
    }

    /**
     * Builds the product query from the keyword, the selected sort tab, the page number and any
     * filters, sends it, and in the same call swaps the history fragment for the product results.
     * The reply handler reads isRefreshSearchProduct when the reply arrives, not when the request
     * is sent.
     */
    private void searchProduct() {

        HashMap<String, String> params = new HashMap<>();
        if ("全部".equals(search_name))
            params.put("keywords", "");
        else
            params.put("keywords", search_name);

        // Uses the sort type of the first selected tab. If head_list is still empty because the
        // result fragment's view has not been reported yet, no sort_type is sent.
        for (HeadSelectObj item :
                head_list) {
            if (item.isIs_selected()) {
                params.put("sort_type", item.getSort_type());
                break;
            }
        }
        // start_num is the page number itself, paired with a page size of 10. For example, the
        // third load sends start_num 2.
        params.put("start_num", "" + page_search_product);
        params.put("numbers", "10");
        // The filters from FilterActivity and the entry's category narrow the search when set.
        putIfNotEmpty(params, "area", area);
        putIfNotEmpty(params, "global_category_id", global_category_id);
        putIfNotEmpty(params, "discount_ids", discount_ids);
        putIfNotEmpty(params, "nums", nums);
        RequestService.commonLog("产品搜索参数", new Gson().toJson(params));
        // The callback receives the raw body as an Object. It is turned back into JSON text so
        // that org.json can read it.
        RequestService.getSearchProduct(Common.getCookie(this), params, new ExpendCallBack(this) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("getSearchProduct", new Gson().toJson(response.body()));
                //刷新时清空产品列表
                if (isRefreshSearchProduct) {
                    product_list.clear();
                    refresh_layout.finishRefresh();
                } else
                    refresh_layout.finishLoadMore();

                try {
                    // Every field is read with a strict getter, so a missing key such as
                    // price_range throws JSONException. Items already added stay in product_list,
                    // but the adapter is not updated for that reply.
                    JSONObject data = new JSONObject(new Gson().toJson(response.body()));
                    int is_succ = data.getInt("is_succ");
                    if (is_succ == 1) {
                        // Half a second after a successful reply the field stops taking focus. The
                        // touch listener on the field turns focus back on.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_search.setFocusable(false);
                            }
                        }, 500);
                        JSONArray datas = data.getJSONArray("datas");
                        JSONObject json_item = null;
                        for (int i = 0; i < datas.length(); i++) {
                            json_item = new JSONObject(datas.getJSONObject(i).toString());
                            SearchProductBean searchProductBean = new SearchProductBean();
                            searchProductBean.setCover_img(json_item.getString("cover_img"));
                            searchProductBean.setPrice_range(json_item.getString("price_range"));
                            searchProductBean.setName(json_item.getString("name"));
                            searchProductBean.setBrowse_volume(json_item.getString("browse_volume"));
                            // The id and shop name are read with get().toString(), so numeric and
                            // string JSON values are both accepted.
                            searchProductBean.setProduct_id(json_item.get("product_id").toString());
                            searchProductBean.setShop_name(json_item.get("shop_name").toString());
                            product_list.add(searchProductBean);
                        }
                        // The adapter exists only after the product-result fragment has reported
                        // its view. Before that, the parsed items are kept but not displayed.
                        if (searchProductResultAdapter != null) {
                            searchProductResultAdapter.updateData(product_list);
                        }
                    }
                    // The base-class status check runs for every parsed reply, whether or not
                    // is_succ is 1.
                    checkIsSucc("" + is_succ);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Ends the animation again, because the exception may have been thrown before
                    // the call above it.
                    if (isRefreshSearchProduct) {
                        refresh_layout.finishRefresh();
                    } else
                        refresh_layout.finishLoadMore();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Only logs the failure and stops the spinner; the list is not touched.
                RequestService.commonLog("getSearchProduct", "onFailure");
                if (isRefreshSearchProduct) {
                    refresh_layout.finishRefresh();
                } else
                    refresh_layout.finishLoadMore();
            }
        });

        // Only history is hidden here, so callers that need the shop fragment hidden as well go
        // through getSearchData or getSearchDataByCode, which hide every fragment first.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragmentSearchHistory);
        fragmentTransaction.show(fragmentSearchResult);
        fragmentTransaction.commit();
    }

    /**
     * Adds the pair only when the value is neither null nor empty, so unset filters are left out
     * of the query instead of being sent as blanks.
     */
    private void putIfNotEmpty(HashMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Shop version of searchProduct, with no sort or filter parameters. Unlike the product path,
     * the refresh flag is acted on only when is_succ is 1, so a failed status leaves the earlier
     * shops and the spinner as they were.
     */
    private void searchStore() {
        String cookie = Common.getCookie(this);
        HashMap<String, String> params = new HashMap<>();
        if ("全部".equals(search_name))
            params.put("keywords", "");
        else
            params.put("keywords", search_name);
        params.put("start_num", "" + page_searchshop);
        params.put("numbers", "10");
        RequestService.commonLog("searchStore_page_searchshop", String.valueOf(page_searchshop));
        // The temporary list is emptied before the request and again when the reply arrives, so it
        // never carries shops from an earlier reply.
        shop_list_tmp.clear();
        RequestService.getSearchShop(cookie, params, new ExpendCallBack(this) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                //搜索店铺结果
                RequestService.commonLog("getSearchShop", new Gson().toJson(response.body()));

                RequestService.commonLog("getSearchProduct", new Gson().toJson(response.body()));
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    int is_succ = jsonObject.getInt("is_succ");
                    if (is_succ == 1) {
                        JSONArray datas = jsonObject.getJSONArray("datas");
                        // A refresh clears the displayed shops and the shared
                        // Common.productOfSearchShop_hm map before the new page is added.
                        if (isRefresh_searchshop) {
                            searchshop_refresh_layout.finishRefresh();
                            shop_list.clear();
                            Common.productOfSearchShop_hm.clear();
                        } else
                            searchshop_refresh_layout.finishLoadMore();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_search.setFocusable(false);
                            }
                        }, 500);
                        if (shop_list_tmp != null) {
                            shop_list_tmp.clear();
                        }
                        JSONObject datas_shop = null;
                        for (int g = 0; g < datas.length(); g++) {
                            datas_shop = new JSONObject(datas.getJSONObject(g).toString());
                            SearchShopBean searchShopBean = new SearchShopBean();
                            searchShopBean.setMobile(datas_shop.getString("mobile"));
                            searchShopBean.setLogo(datas_shop.getString("logo"));
                            searchShopBean.setName(datas_shop.getString("name"));
                            searchShopBean.setAddress(datas_shop.getString("address"));
                            searchShopBean.setUrl(datas_shop.getString("url"));
                            searchShopBean.setShop_id(datas_shop.getString("shop_id"));
                            // Each shop carries its own product list, and every entry is copied
                            // into a ProductInShop with the same strict field reads.
                            JSONArray product_inshop_arr = datas_shop.getJSONArray("product_list");
                            List<SearchShopBean.ProductInShop> productInShopList = new ArrayList<>();
                            for (int t = 0; t < product_inshop_arr.length(); t++) {

                                SearchShopBean.ProductInShop productInShop = new SearchShopBean.ProductInShop();
                                JSONObject jsonObject_product = new JSONObject(product_inshop_arr.getJSONObject(t).toString());
                                productInShop.setCover_img(jsonObject_product.getString("cover_img"));
                                productInShop.setPrice_range(jsonObject_product.getString("price_range"));
                                productInShop.setName(jsonObject_product.getString("name"));
                                productInShop.setBrowse_volume(jsonObject_product.getString("browse_volume"));
                                productInShop.setProduct_id(jsonObject_product.getString("product_id"));
                                productInShopList.add(productInShop);
                            }
                            searchShopBean.setProduct_list(productInShopList);
                            shop_list_tmp.add(searchShopBean);
                        }
                        RequestService.commonLog("店铺数据:", new Gson().toJson(shop_list_tmp));
                        // Appending to shop_list is what makes load-more pages add up. After a
                        // refresh, shop_list starts empty, so the result is only the new page.
                        shop_list.addAll(shop_list_tmp);
                        // The shop adapter is created in findviewSearchShopReqult, when the shop
                        // fragment reports its view.
                        searchShopResultAdapter.updateData(shop_list);
                    }
                    checkIsSucc("" + jsonObject.getInt("is_succ"));
                } catch (Exception e) {
                    // Catches any exception, including JSON errors, ends whichever animation is
                    // running, and logs the message.
                    if (isRefresh_searchshop) {
                        searchshop_refresh_layout.finishRefresh();
                    } else
                        searchshop_refresh_layout.finishLoadMore();
                    RequestService.commonLog("getSearchShop_Exception", e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                RequestService.commonLog("getSearchShop", "onFailure");
                if (isRefresh_searchshop) {
                    searchshop_refresh_layout.finishRefresh();
                } else
                    searchshop_refresh_layout.finishLoadMore();
            }
        });

    }

    /**
     * Sends the image path as the "file" part through BaseAsyncTask with the IMGSEARCH code. The
     * reply is handled in onSuccess. Here start_num is the page number times ten, so page 0 sends
     * 0 and page 2 would send 20.
     */
    private void searchByImg(String filePath) {
        isImg = true;
        // Builds the runtime type ArrayList<MobileProductListObj>, so the task can deserialize
        // datas into that generic list.
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, MobileProductListObj.class);
        BaseAsyncTask<ArrayList<MobileProductListObj>> task = new BaseAsyncTask<>(this, type, InterfaceFinals.IMGSEARCH);
        HashMap<String, String> params = new HashMap<>();
        params.put("start_num", "" + page_search_product * 10);
        params.put("numbers", "10");
        HashMap<String, String> files = new HashMap<>();
        files.put("file", filePath);
        task.execute(params, files);
    }

    /**
     * Starts the current type's search from the first page, with the reply replacing the product
     * list. getSearchData still applies the empty-keyword check.
     */
    void refreshData() {
        isRefreshSearchProduct = true;
        page_search_product = 0;
        getSearchData();
    }

    /**
     * Sets up views, fragments and listeners. commit only schedules the fragment transaction, so
     * the fragment callbacks that read list and backToAdapter run after this method has assigned
     * them further down.
     */
    @Override
    protected void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        // Pushes the top bar below the status bar by padding it with the status bar height.
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0);
        Common.current_search_type = "商品";
        product_list = new ArrayList<>();
        shop_list = new ArrayList<>();
        shop_list_tmp = new ArrayList<>();
        // Each fragment calls back into this object with its inflated view, so the views inside
        // the fragments are bound here and not in the fragments.
        BackToFragment backToFragment = new BackToFragment() {
            @Override
            public void findHistoryView(View view) {
                recycler_View = view.findViewById(R.id.recycler_View);
                new_historyadapter = new NewHistoryAdapter(SearchActivity.this, list, backToAdapter);
                recycler_View.setLayoutManager(new GridLayoutManager(SearchActivity.this, 3));
                recycler_View
                        .addItemDecoration(new RecyclerItemDecoration(20, 3));
                recycler_View.setAdapter(new_historyadapter);
            }

            @Override
            public void findviewSearchProductReqult(View view) {
                //商品搜索结果
                if (head_list != null) {
                    head_list.clear();
                }
                RequestService.commonLog("SortType_findviewSearchProductReqult", Common.SortType.GENERAL.toString());
                first_head_tag = view.findViewById(R.id.first_head_tag);
                first_head_tag_underline = view.findViewById(R.id.first_head_tag_underline);
                head_list.add(new HeadSelectObj().setName_tv(first_head_tag).setName_tv_underline(first_head_tag_underline).setIs_selected(true).setSmallToBigOfSort(true).setSort_type(Common.SortType.GENERAL.toString()));

                second_head_tag = view.findViewById(R.id.second_head_tag);
                second_head_tag_underline = view.findViewById(R.id.second_head_tag_underline);
                head_list.add(new HeadSelectObj().setName_tv(second_head_tag).setName_tv_underline(second_head_tag_underline).setIs_selected(false).setSmallToBigOfSort(true).setSort_type(Common.SortType.SALE.toString()));
                third_head_tag = view.findViewById(R.id.third_head_tag);
                third_head_tag_underline = view.findViewById(R.id.third_head_tag_underline);
                head_list.add(new HeadSelectObj().setName_tv(third_head_tag).setName_tv_underline(third_head_tag_underline).setIs_selected(false).setSmallToBigOfSort(true).setSort_type(Common.SortType.NEW_LIST.toString()));
                fourth_head_tag = view.findViewById(R.id.fourth_head_tag);
                fourth_head_tag_underline = view.findViewById(R.id.fourth_head_tag_underline);
                head_list.add(new HeadSelectObj().setName_tv(fourth_head_tag).setName_tv_underline(fourth_head_tag_underline).setIs_selected(false).setSmallToBigOfSort(true).setSort_type(Common.SortType.PRICE.toString()));

                for (int i = 0; i < head_list.size(); i++) {
                    // The index is copied into a final local so each click listener remembers its
                    // own tab.
                    int finalI = i;
                    head_list.get(i).getName_tv().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (HeadSelectObj item :
                                    head_list) {
                                item.setIs_selected(false);
                            }
                            head_list.get(finalI).setIs_selected(true);
                            for (HeadSelectObj item :
                                    head_list) {
                                if (item.isIs_selected()) {
                                    item.getName_tv().setTextColor(Color.parseColor("#EF4948"));
                                    item.getName_tv_underline().setVisibility(View.VISIBLE);
                                    item.getName_tv_underline().setBackgroundColor(Color.parseColor("#EF4948"));
                                    // This runs inside the loop but only for the single selected
                                    // tab, so a tap starts exactly one first-page search with the
                                    // new sort type.
                                    refreshData();
                                } else {
                                    item.getName_tv().setTextColor(Color.BLACK);
                                    item.getName_tv_underline().setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                searchProductResultAdapter = new SearchProductResultAdapter(SearchActivity.this);
                search_result_recyclerview = view.findViewById(R.id.search_result_recyclerview);
                search_result_recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));

                refresh_layout = view.findViewById(R.id.refresh_layout);
                // Pull-to-refresh is turned off, so the user can only trigger load-more. The
                // refresh listener is still installed.
                refresh_layout.setEnableRefresh(false);
                refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        refreshData();
                        // The 5000 ms limit ends the spinner even if no reply calls finishRefresh.
                        refreshLayout.finishRefresh(5000);
                    }
                });
                refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Moves to the next page and marks the request as load-more, so the reply
                        // appends to product_list instead of replacing it.
                        page_search_product++;
                        RequestService.commonLog("loadmore_page_search_product", String.valueOf(
                                page_search_product));
                        isRefreshSearchProduct = false;
                        getSearchData();
                        refresh_layout.finishLoadMore(5000);
                    }
                });

                // Entries from hot search or the type fragment start their first-page search as
                // soon as the result views exist.
                if (data != null && data.getFrom_type_class() != null) {
                    if ("HotSearchAdapter".equals(data.getFrom_type_class()) || "NewTypeFragment".equals(data.getFrom_type_class())) {
                        refreshData();
                        refresh_layout.finishRefresh(5000);
                    }
                }


                // The adapter is attached after the refresh setup, but searchProduct only checks
                // that the adapter is non-null, so results parsed in between still reach it.
                search_result_recyclerview.addItemDecoration(new RecyclerItemDecoration(3, 1));
                search_result_recyclerview.setAdapter(searchProductResultAdapter);

            }

            @Override
            public void findviewSearchShopReqult(View view) {//店铺搜索
                searchShopResultAdapter = new SearchShopResultAdapter(SearchActivity.this);
                // The shop fragment's layout also uses the id refresh_layout. It is found in this
                // fragment's own view, so it is a different widget from the product one.
                searchshop_refresh_layout = view.findViewById(R.id.refresh_layout);
                searchshop_refresh_layout.setEnableRefresh(false);
                searchshop_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        isRefresh_searchshop = true;
                        page_searchshop = 0;
                        getSearchData();
                        // Caps the spinner at 5000 ms, the same way as the product list.
                        searchshop_refresh_layout.finishRefresh(5000);
                    }
                });
                searchshop_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        page_searchshop++;
                        RequestService.commonLog("loadmore_page_searchshop", String.valueOf(page_searchshop));
                        isRefresh_searchshop = false;
                        getSearchData();
                        searchshop_refresh_layout.finishLoadMore(5000);
                    }
                });
                search_shop_result_recyclerview = view.findViewById(R.id.search_shop_result_recyclerview);
                // A thin divider in a light grey is drawn between shop rows.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(SearchActivity.this
                        , 1.0F,10
                        , Color.parseColor("#E3E3E5"));

                search_shop_result_recyclerview.addItemDecoration(dividerItemDecoration);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                search_shop_result_recyclerview.setLayoutManager(linearLayoutManager);
                search_shop_result_recyclerview.setAdapter(searchShopResultAdapter);
            }

            @Override
            public void updateHistoryDataShow() {
                updateHistoryData();
                Common.notifyDataSetChang(new_historyadapter);
            }
        };

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentSearchResult = new FragmentSearchResult(backToFragment);
        fragmentSearchHistory = new FragmentSearchHistory(backToFragment);
        fragmentSearchShopResult = new FragmentSearchShopResult(backToFragment);
        // Keeps each instance once in fragmentList, which the hide-all loops go through.
        if (!fragmentList.contains(fragmentSearchResult)) {
            fragmentList.add(fragmentSearchResult);
        }
        if (!fragmentList.contains(fragmentSearchHistory)) {
            fragmentList.add(fragmentSearchHistory);
        }
        if (!fragmentList.contains(fragmentSearchShopResult)) {
            fragmentList.add(fragmentSearchShopResult);
        }
        /**
         * 向容器添加fragment：这里容器选的是ll_fragment这个LinearLayout。若添加多个的话理论是
         * 后面的fragment会叠在容器上，但是这里又所谓了，因为有hide方法在，所以就算叠加，也只是
         * 最上面一个显示，下面的都是隐藏的
         */
        fragmentTransaction.add(R.id.ll_fragment, fragmentSearchHistory, "fragmentSearchHistory");
        fragmentTransaction.add(R.id.ll_fragment, fragmentSearchResult, "fragmentSearchResult");
        fragmentTransaction.add(R.id.ll_fragment, fragmentSearchShopResult, "fragmentSearchShopResult");

        // Hot-search and type-fragment entries open on product results, and every other entry
        // opens on history. Exactly one fragment is visible after the commit.
        if (data != null && data.getFrom_type_class() != null) {
            if (data.getFrom_type_class().equals("HotSearchAdapter") ||
                    data.getFrom_type_class().equals("NewTypeFragment")) {
                fragmentTransaction.hide(fragmentSearchHistory);
                fragmentTransaction.show(fragmentSearchResult);
                fragmentTransaction.hide(fragmentSearchShopResult);
            } else {
                fragmentTransaction.show(fragmentSearchHistory);
                fragmentTransaction.hide(fragmentSearchResult);
                fragmentTransaction.hide(fragmentSearchShopResult);
            }
        } else {
            fragmentTransaction.show(fragmentSearchHistory);
            fragmentTransaction.hide(fragmentSearchResult);
            fragmentTransaction.hide(fragmentSearchShopResult);
        }
        fragmentTransaction.commit();


        // Taps on history entries start a search, and the delete icon on an entry removes it.
        backToAdapter = new BackToAdapter() {
            @Override
            public void adapter_onclick(int position) {
                // Sets the keyword and writes it into the field. Setting the text also fires the
                // text watcher, which stores the same value.
                search_name = list.get(position);
                et_search.setText(search_name);
                page_search_product = 0;
                getSearchData();
            }

            @Override
            public void delete_onclick(int position) {
                list.remove(position);
                if ("商品".equals(Common.current_search_type)) {
                    history_product_list.remove(position);
                    setHistoryProduct(history_product_list);
                } else {
                    history_store_list.remove(position);
                    setHistoryStore(history_store_list);
                }
                Common.notifyDataSetChang(new_historyadapter);
            }
        };

        cancle_tv = findViewById(R.id.cancle_tv);
        ((TextView) cancle_tv).setText("搜索");
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh_searchshop = true;
                isRefreshSearchProduct = true;
                // A fresh SearchObj has no source class, which takes the screen out of the
                // hot-search and type-fragment paths.
                data = new SearchObj();
                toSearch();
            }
        });

        ll_fragment = findViewById(R.id.ll_fragment);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);

        et_search = findViewById(R.id.et_search);
        et_search.setOnTouchListener(new View.OnTouchListener() {
            // Counts every touch event, so a plain tap (down plus up) reaches 2 and makes the
            // field focusable and focused again. Returning false lets the field handle the touch
            // as usual.
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    et_search.setFocusable(true);
                    et_search.setFocusableInTouchMode(true);
                    et_search.requestFocus();
                    touch_flag = 0;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                RequestService.commonLog("addTextChangedListener_beforeTextChanged", "s=" + s + ";start=" + start + ";count=" + count + ";after=" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RequestService.commonLog("addTextChangedListener_onTextChanged", "s=" + s + ";start=" + start + ";count=" + count + ";before=" + before);
                // search_name follows the raw text, including spaces. toSearch trims it just
                // before searching.
                search_name = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and an Enter key press. For IME
                // actions the event can be null, which is why it is checked first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    isRefresh_searchshop = true;
                    isRefreshSearchProduct = true;
                    data = new SearchObj();
                    toSearch();
                    return true;
                }
                return false;
            }
        });
        if (data != null && data.getFrom_type_class() != null) {
            if ("HotSearchAdapter".equals(data.getFrom_type_class()) || "NewTypeFragment".equals(data.getFrom_type_class())) {
                // Fills the field with the entry's keyword. Through the text watcher this also
                // sets search_name.
                et_search.setText(data.getSearch_name());
            }
        }
        ll_filter = findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(this);

        // The history lists are created here, at the end of findView, and then filled from storage
        // for the current type.
        list = new ArrayList<>();
        history_product_list = new ArrayList<>();
        history_store_list = new ArrayList<>();
        updateHistoryData();
    }

    /**
     * Refills the existing list objects in place rather than creating new ones, then copies the
     * current type's history into the shown list.
     */
    private void updateHistoryData() {
        history_product_list.clear();
        history_store_list.clear();
        list.clear();
        history_product_list.addAll(getHistoryProduct());
        history_store_list.addAll(getHistoryStore());
        if ("商品".equals(Common.current_search_type)) {
            list.addAll(history_product_list);
        } else {
            list.addAll(history_store_list);
        }
    }

    /**
     * 显示商品搜索结果并搜索商品
     */
    public void getSearchDataByCode() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        for (Fragment item :
                fragmentList) {
            transaction.hide(item);
        }
        transaction.show(fragmentSearchResult);
        transaction.commitAllowingStateLoss();

        searchProduct();
        Common.notifyDataSetChang(new_historyadapter);
    }

    /**
     * 搜索内容
     */
    public void getSearchData() {
        if ("".equals(search_name)) {
            Common.showNormalToast(this, "请输入搜索内容", 2, false);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        for (Fragment item :
                fragmentList) {
            transaction.hide(item);
        }
        if ("商品".equals(Common.current_search_type)) {
            // A keyword that is already in the history is not added again. A new keyword goes at
            // the end.
            if (!history_product_list.contains(search_name)) {
                history_product_list.add(search_name);
            }
            setHistoryProduct(history_product_list);
            transaction.show(fragmentSearchResult);
            transaction.commitAllowingStateLoss();

            searchProduct();
        } else {
            if (!history_store_list.contains(search_name)) {
                history_store_list.add(search_name);
            }
            setHistoryStore(history_store_list);
            transaction.show(fragmentSearchShopResult);
            transaction.commitAllowingStateLoss();

            searchStore();
        }
        Common.notifyDataSetChang(new_historyadapter);

    }


    /**
     * Reads both hint texts, applies the entry's search type and keyword, reloads the history for
     * the resulting type, and builds the type popup. A non-empty type other than "product"
     * switches to shops and starts a shop search straight away.
     */
    @Override
    protected void refreshView() {
        hot_product = PrefUtil.getStringPreferences(this, "hot_product");
        hot_store = PrefUtil.getStringPreferences(this, "hot_store");
        if (data != null) {
            String string = data.getSearch_type();
            search_name = data.getSearch_name();
            if ("product".equals(string)) {
                Common.current_search_type = "商品";
                // The assignment inside the condition stores the entry's category id even when the
                // category name is empty. Only the field text depends on both being set.
                if (!TextUtils.isEmpty(global_category_id = data
                        .getGlobal_category_id())
                        && !TextUtils.isEmpty(data.getGlobal_catefory_name())) {
                    et_search.setText(data.getGlobal_catefory_name());
                }
                isType = true;
            } else if (!TextUtils.isEmpty(string)) {
                Common.current_search_type = "商家";
                searchStore();
            }
        }
        if (!isType) {
            // The product hint is shown unless a product-type entry set isType.
            et_search.setHint(hot_product);
        }
        history_product_list.clear();
        history_store_list.clear();
        list.clear();
        history_product_list.addAll(getHistoryProduct());
        history_store_list.addAll(getHistoryStore());
        if ("商品".equals(Common.current_search_type)) {
            list.addAll(history_product_list);
        } else {
            list.addAll(history_store_list);
        }
        Common.notifyDataSetChang(new_historyadapter);
        selectType();
    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case PRODUCTTYPE:
                ArrayList<MobileProductListObj> obj = (ArrayList<MobileProductListObj>) res
                        .getDatas();
                if (obj == null || obj.isEmpty()) {
                    showToast("暂无数据");
                }
                Common.notifyDataSetChang(new_historyadapter);
                break;

            case TXTSEARCH:
                String url_product = res.getUrl();
                // When the reply carries a URL, the web screen opens in its place and the history
                // is left unchanged.
                if (!TextUtils.isEmpty(url_product)) {
                    startActivity(WebActivity.class, url_product);
                    return;
                }
                DeviceUtil.hideKeyboard(this, et_search);
                ArrayList<MobileProductListObj> list = (ArrayList<MobileProductListObj>) res
                        .getDatas();
                Common.notifyDataSetChang(new_historyadapter);
                // An empty keyword leaves history unchanged, because there is nothing to record.
                if (TextUtils.isEmpty(search_name)) {
                    return;
                }
                // Removes matches from the shown list and at the same index from the current
                // type's backing list, then puts the keyword first in both, so the latest search
                // is at the top.
                for (int i = 0; i < this.list.size(); i++) {
                    if (search_name.equals(this.list.get(i))) {
                        this.list.remove(i);
                        if ("商品".equals(Common.current_search_type)) {
                            history_product_list.remove(i);
                        } else {
                            history_store_list.remove(i);
                        }
                    }
                }
                this.list.add(0, search_name);
                if ("商品".equals(Common.current_search_type)) {
                    history_product_list.add(0, search_name);
                    setHistoryProduct(history_product_list);
                } else {
                    history_store_list.add(0, search_name);
                    setHistoryStore(history_store_list);
                }
                Common.notifyDataSetChang(new_historyadapter);
                break;

            case IMGSEARCH:
                DeviceUtil.hideKeyboard(this, et_search);
                // This assigns the local list declared under TXTSEARCH, since all cases of a
                // switch share one scope, so the history field this.list is left unchanged here.
                // The found products replace the product results, and the result page shows.
                list = (ArrayList<MobileProductListObj>) res.getDatas();
                // Image results replace any earlier product results instead of adding to them.
                product_list.clear();
                for (int i = 0; list != null && i < list.size(); i++) {
                    SearchProductBean searchProductBean = new SearchProductBean();
                    searchProductBean.setCover_img(list.get(i).getProduct_image());
                    searchProductBean.setPrice_range(list.get(i).getProduct_price());
                    searchProductBean.setName(list.get(i).getProduct_name());
                    searchProductBean.setProduct_id(list.get(i).getProduct_id());
                    searchProductBean.setShop_name(list.get(i).getProduct_shop_name());
                    product_list.add(searchProductBean);
                }
                if (searchProductResultAdapter != null) {
                    searchProductResultAdapter.updateData(product_list);
                }
                // Only history is hidden before the product results are shown, the same as in
                // searchProduct.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(fragmentSearchHistory);
                fragmentTransaction.show(fragmentSearchResult);
                fragmentTransaction.commitAllowingStateLoss();
                Common.notifyDataSetChang(new_historyadapter);
                break;

            // Same URL check and move-to-front history update as the text search case, applied to
            // the store reply.
            case SEARCH_STORE:    //商家的搜索
                String url_store = res.getUrl();
                if (!TextUtils.isEmpty(url_store)) {
                    startActivity(WebActivity.class, url_store);
                    return;
                }
                DeviceUtil.hideKeyboard(this, et_search);
                ArrayList<MobileProductListObj> list1 = (ArrayList<MobileProductListObj>) res
                        .getDatas();
                if (TextUtils.isEmpty(search_name)) {
                    return;
                }
                for (int i = 0; i < this.list.size(); i++) {
                    if (search_name.equals(this.list.get(i))) {
                        this.list.remove(i);
                        if ("商品".equals(Common.current_search_type)) {
                            history_product_list.remove(i);
                        } else {
                            history_store_list.remove(i);
                        }
                    }
                }
                this.list.add(0, search_name);
                if ("商品".equals(Common.current_search_type)) {
                    history_product_list.add(0, search_name);
                    setHistoryProduct(history_product_list);
                } else {
                    history_store_list.add(0, search_name);
                    setHistoryStore(history_store_list);
                }
                Common.notifyDataSetChang(new_historyadapter);
                break;
            // Puts the keyword at the front of the product history without checking for
            // duplicates, saves it, opens the grid screen with the results and closes this screen.
            case NEW_SEARCH_LIST:
                ArrayList<NewSearchResultObj> list_objs = (ArrayList<NewSearchResultObj>) res
                        .getDatas();
                DeviceUtil.hideKeyboard(this, et_search);
                history_product_list.add(0, search_name);
                setHistoryProduct(history_product_list);
                startActivity(GridActivity.class, list_objs);
                finish();
                break;
        }
    }


    /**
     * Only defers to the base class handling.
     */
    @Override
    public void onFail(BaseModel res) {
        super.onFail(res);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_ll:
                clearHistory();
                break;
            case R.id.iv_camera:
                // The camera button only works in product mode. In shop mode it shows a scan icon,
                // but this switch takes no action for it.
                if ("商品".equals(Common.current_search_type)) {

                    // Image results start from the first page.
                    page_search_product = 0;

                    selectFromAlbum();
                }
                break;

            case R.id.iv_left:
                DeviceUtil.hideKeyboard(this, et_search);
                HideFinish();
                break;

            case R.id.ll_filter:
                // Passes the current filter values to the filter screen, so it opens with them
                // selected.
                toFilter.setArea(area);
                toFilter.setGlobal_category_id(global_category_id);
                toFilter.setDiscount_ids(discount_ids);
                toFilter.setNums(nums);
                // The result is received in onActivityResult under the FILTER code.
                startActivityForResult(FilterActivity.class, toFilter, FILTER);
                break;

            // The type entries inside the popup switch the shared type and reload the screen for
            // it through setType.
            case R.id.tv_product:
                Common.current_search_type = "商品";
                setType();
                break;

            case R.id.tv_store:
                Common.current_search_type = "商家";
                setType();
                break;

            case R.id.tv_type:
                // Only closes the popup; the type stays as it was.
                if (menuWindow.isShowing()) {
                    menuWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * After confirmation, clears the current type's history and stores it with the single entry
     * "全部", which searches with an empty keyword. The shown list is left empty until the history
     * is next reloaded.
     */
    public void clearHistory() {
        new AlertDialog.Builder(this)
                .setMessage("确认删除全部历史记录？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        list.clear();
                        if ("商品".equals(Common.current_search_type)) {
                            history_product_list.clear();
                            history_product_list.add("全部");
                            setHistoryProduct(history_product_list);
                        } else {
                            history_store_list.clear();
                            history_store_list.add("全部");
                            setHistoryStore(history_store_list);
                        }
                        Common.notifyDataSetChang(new_historyadapter);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    protected void showData(String data, boolean isTakePhoto) {
        filePath = data;
        searchByImg(filePath);
    }

    /**
     * Inflates the type popup with product and shop entries, both handled by onClick. The empty
     * BitmapDrawable background, together with outside touches, lets a tap outside the popup
     * dismiss it.
     */
    private void selectType() {
        layout = LayoutInflater.from(this).inflate(R.layout.dia_select_type,
                null);
        tv_product = layout.findViewById(R.id.tv_product);
        tv_product.setOnClickListener(this);
        tv_store = layout.findViewById(R.id.tv_store);
        tv_store.setOnClickListener(this);

        menuWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.update();
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Clears the keyword and the field, resets paging, and switches the camera icon, its label,
     * the filter button and the hint to the new type. It then reloads that type's history into the
     * shown list. It depends on selectType having created menuWindow.
     */
    private void setType() {
        et_search.setText("");
        search_name = "";
        menuWindow.dismiss();
        list.clear();
        page_search_product = 0;
        if ("商品".equals(Common.current_search_type)) {
            if (!isType) {
                et_search.setHint(hot_product);
            }
            iv_camera.setImageResource(R.drawable.ic_camera);
            findViewById(R.id.tv_camera_word).setVisibility(View.VISIBLE);
            history_product_list.clear();
            history_product_list.addAll(getHistoryProduct());
            list.addAll(history_product_list);
            ll_filter.setVisibility(View.VISIBLE);
        } else {
            if (!isType) {
                et_search.setHint(hot_store);
            }
            iv_camera.setImageResource(R.drawable.iv_scan);
            findViewById(R.id.tv_camera_word).setVisibility(View.GONE);
            history_store_list.clear();
            history_store_list.addAll(getHistoryStore());
            list.addAll(history_store_list);
            ll_filter.setVisibility(View.GONE);
        }
        Common.notifyDataSetChang(new_historyadapter);
    }

    /**
     * 去搜索
     */
    private void toSearch() {
        search_name = et_search.getText().toString().trim();
        page_search_product = 0;
        page_searchshop = 0;
        getSearchData();
        Common.hideKeyboard(et_search);
    }

    /**
     * 从第一页开始显示商品搜索结果
     */
    private void toSearchByCode() {
        page_search_product = 0;
        getSearchDataByCode();
    }

    /**
     * Any result that is not OK is ignored. A filter result updates the fields used by
     * searchProduct and by the next filter screen, then searches again from page 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == FILTER) {// 筛选界面返回
            FilterDataObj result = (FilterDataObj) data.getSerializableExtra("data");
            area = result.getArea();
            global_category_id = result.getGlobal_category_id();
            discount_ids = result.getDiscount_ids();
            nums = result.getNums();
            toFilter.setArea(area);
            toFilter.setGlobal_category_id(global_category_id);
            toFilter.setDiscount_ids(discount_ids);
            toFilter.setNums(nums);
            // The filtered results replace the list, also after pages were loaded.
            isRefreshSearchProduct = true;
            // toSearch reads the keyword from the field again, so the filtered search uses
            // whatever is typed in it at that moment.
            toSearch();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the screen through the same path as the back arrow, hiding the keyboard first.
     */
    @Override
    public void onBackPressed() {
        HideFinish();
    }


    private void HideFinish() {
        DeviceUtil.hideKeyboard(this, et_search);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen as resumed to the MobclickAgent analytics, paired with the pause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache when the screen is destroyed.
        Glide.get(this).clearMemory();
    }

    /**
     * Opens the product detail screen with the product id and the full model as extras, then
     * applies the common transition.
     */
    public void backRequestData(ShopProductDetailModel shopProductDetailModel) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra(Common.product_id, shopProductDetailModel.getProduct_id());
        intent.putExtra(Common.product_data, shopProductDetailModel);
        startActivity(intent);
        Common.ovrr_animal(this);
    }
}
