/*
 * Sends shop, product, brand, user and favourite requests through RequestService, then hands the
 * parsed results to whichever activity is stored in ctx. It also wraps the Hyphenate EMClient for
 * chat account registration, login, logout, listeners, messages and conversations. Callers must
 * call setCtx before a request: the cookie is read from ctx when the request is sent, but each
 * response handler picks its receiver by an instanceof check on ctx when the response arrives.
 * Most response handlers serialize the body back to JSON, read is_succ, parse "datas" only when
 * is_succ is 1, and always pass is_succ to checkIsSucc. huanxinLogin and huanxinRegist call each
 * other: a "does not exist" login error leads to registration, and a successful registration logs
 * in again.
 */
package com.yk.jfzn.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.ExpendCallBack;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.javaBean.SearchProductBean;
import com.yk.jfzn.javaBean.SearchProductByImgBean;
import com.yk.jfzn.javaBean.SearchShopBean;
import com.yk.jfzn.mvp.contract.IProductDetailContract;
import com.yk.jfzn.mvp.model.BaseModel;
import com.yk.jfzn.mvp.model.ShopCategoryModel;
import com.yk.jfzn.mvp.model.ShopInfoDataModel;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.model.ShopingProductModel;
import com.yk.jfzn.mvp.model.UserCenterModel;
import com.yk.jfzn.mvp.model.UserListModel;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.activitys.H5ToShopsActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.SearchProductInShopActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.plugs.CallBackFace;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * There is one shared instance for all screens, so ctx holds whichever activity called setCtx
 * last. A response that arrives after another activity has replaced ctx goes to the new activity
 * if its type matches a branch, and is parsed but discarded if it does not.
 */
public class ProductDetailPresenter extends BasePresenter implements IProductDetailContract.Presenter {
    /**
     * The context shared by every request and callback. The singleton keeps this reference until
     * setCtx replaces it.
     */
    Context ctx;
    /**
     * Replaced by each getUserCenter response whose is_succ is 1. It keeps the last successful
     * result even after a later -2 response.
     */
    private UserCenterModel userCenterModel;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, when getInstance first
     * touches this class, and class initialization makes that thread-safe without explicit
     * locking.
     */
    private static class LazyHolder {
        private static final ProductDetailPresenter INSTANCE = new ProductDetailPresenter();
    }

    /**
     * Private so that LazyHolder is the only place an instance is created.
     */
    private ProductDetailPresenter() {
    }

    public final static ProductDetailPresenter getInstance() {
        return LazyHolder.INSTANCE;
    }

    public Context getCtx() {
        return this.ctx;
    }

    /**
     * Returns this so calls can be chained, for example
     * getInstance().setCtx(activity).setCustomLoadingCircle().showLoadingCircle(msg).
     */
    public ProductDetailPresenter setCtx(Context ctx) {
        this.ctx = ctx;
        return this;
    }

    /**
     * Stays null until setCustomLoadingCircle runs. Until then, showLoadingCircle and
     * closeCustomDialog do nothing.
     */
    private CustomLoadingCircle customLoadingCircle = null;

    /**
     * Binds a new dialog to the current ctx, so this must run after setCtx; otherwise the dialog
     * belongs to the previous or a null context. The empty onCancel means cancelling the dialog
     * does not cancel any request in flight.
     */
    public ProductDetailPresenter setCustomLoadingCircle() {
        this.customLoadingCircle = new CustomLoadingCircle(ctx, new CallBackFace() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        return this;
    }

    public ProductDetailPresenter showLoadingCircle(String msg) {
        // Skips the call when no dialog exists, when it is already showing (so a second request
        // does not show it again), or when ctx is null.
        if (null != customLoadingCircle && !customLoadingCircle.isShowing() && null != ctx) {
            customLoadingCircle.ShowDialog(msg);
        }
        return this;
    }

    /**
     * Required by the contract interface; it sends no request and changes no state.
     */
    @Override
    public void getData() {

    }

    public void closeCustomDialog() {
        // Closes only a dialog that is showing, so the many onFailure handlers that call this are
        // harmless when no dialog was shown.
        if (null != customLoadingCircle && customLoadingCircle.isShowing() && null != ctx) {
            customLoadingCircle.LoadingClose();
        }
    }

    /**
     * 品牌专场
     *
     * @param content
     */
    public void getBrandSpecial(String... content) {
        // With no arguments the map stays empty and the request goes out without a title. Only
        // content[0] is used; any further arguments are ignored.
        HashMap<String, String> hm = new HashMap<>();
        if (content != null && content.length > 0) {
            hm.put("title", content[0]);
            RequestService.commonLog("getBrandShopsTitle", content[0]);
        }

        // Each shop is added to shop_list_tmp as it is parsed, then copied into shop_list with one
        // addAll just before delivery. A parse exception halfway through therefore delivers
        // nothing.
        final ArrayList<SearchShopBean> shop_list_tmp = new ArrayList<>();
        final ArrayList<SearchShopBean> shop_list = new ArrayList<>();
        // The cookie comes from ctx at call time, while the callback below reads ctx again when
        // the response arrives.
        RequestService.getBrandShops(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Closes the loading dialog before parsing, so it closes even if the parsing below
                // throws.
                closeCustomDialog();
                // The Retrofit body is an untyped Object tree. It is written back to JSON text and
                // parsed into a JsonObject so fields can be read by key.
                String gson_str = new Gson().toJson(response.body());
                RequestService.commonLog("getBrandShops", new Gson().toJson(response.body()));
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                // The body must contain a numeric is_succ. Only the value 1 leads to parsing
                // "datas"; any other value goes straight to checkIsSucc.
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    JsonArray json_arr = rootObject.getAsJsonArray("datas");
                    for (int g = 0; g < json_arr.size(); g++) {
                        JsonObject jsonObjectShop = (json_arr.get(g)).getAsJsonObject();
                        SearchShopBean searchShopBean = new SearchShopBean();
                        // Each shop object must contain mobile, logo, name, address, url, shop_id
                        // and product_list. A missing key makes get return null, and the
                        // getAsString call then throws.
                        searchShopBean.setMobile(jsonObjectShop.get("mobile").getAsString());
                        searchShopBean.setLogo(jsonObjectShop.get("logo").getAsString());
                        searchShopBean.setName(jsonObjectShop.get("name").getAsString());
                        searchShopBean.setAddress(jsonObjectShop.get("address").getAsString());
                        searchShopBean.setUrl(jsonObjectShop.get("url").getAsString());
                        // Gson reads untyped JSON numbers into the Object body as Double, so an id
                        // of 12 comes back as "12.0". Double.valueOf gives 12.0 and intValue gives
                        // 12, so "12" is stored. A fractional value such as 12.7 is truncated to
                        // "12".
                        searchShopBean.setShop_id("" + Double.valueOf(jsonObjectShop.get("shop_id").getAsString()).intValue());
                        JsonArray product_inshop_arr = jsonObjectShop.getAsJsonArray("product_list");
                        List<SearchShopBean.ProductInShop> productInShopList = new ArrayList<>();
                        // Builds the shop's product previews with the same key rules as the shop
                        // fields. An empty product_list gives the shop an empty list.
                        for (int t = 0; t < product_inshop_arr.size(); t++) {
                            SearchShopBean.ProductInShop productInShop = new SearchShopBean.ProductInShop();
                            JsonObject jsonObjectShopProduct = (product_inshop_arr.get(t)).getAsJsonObject();
                            productInShop.setCover_img(jsonObjectShopProduct.get("cover_img").getAsString());
                            productInShop.setPrice_range(jsonObjectShopProduct.get("price_range").getAsString());
                            productInShop.setName(jsonObjectShopProduct.get("name").getAsString());
                            productInShop.setBrowse_volume(jsonObjectShopProduct.get("browse_volume").getAsString());
                            // Same Double-then-int normalization as shop_id: "305.0" becomes
                            // "305".
                            productInShop.setProduct_id("" + Double.valueOf(jsonObjectShopProduct.get("product_id").getAsString()).intValue());
                            productInShopList.add(productInShop);
                        }
                        searchShopBean.setProduct_list(productInShopList);
                        shop_list_tmp.add(searchShopBean);
                    }
                    shop_list.addAll(shop_list_tmp);
                    // Only a BrandShopsActivity receives the list. The SearchShopBean instance
                    // passed to setType marks the element type, so the activity can tell this
                    // result apart from the product lists it also receives.
                    if (ctx instanceof BrandShopsActivity) {
                        BaseModel<SearchShopBean> bm = new BaseModel<>();
                        bm.setModel_data(shop_list);
                        bm.setType(new SearchShopBean());
                        ((BrandShopsActivity) ProductDetailPresenter.this.ctx).backRequestData(bm);
                    }
                }
                // Runs for every parsed response, including is_succ 1. It runs after delivery, so
                // the activity has the data before any status handling.
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // On network failure the activity gets no callback; only the dialog is closed.
                closeCustomDialog();
            }
        });
    }

    /**
     * 楼层数据
     *
     * @param content
     */
    public void getFloorData(String... content) {
        // Same request and parsing as getBrandSpecial, but filtered by floor_id, sent to
        // getFloorShops, and delivered to H5ToShopsActivity. Only content[0] is read.
        HashMap<String, String> hm = new HashMap<>();
        if (content != null && content.length > 0) hm.put("floor_id", content[0]);

        // Filled only through the response callback; the same two-list copy as in getBrandSpecial.
        final ArrayList<SearchShopBean> shop_list_tmp = new ArrayList<>();
        final ArrayList<SearchShopBean> shop_list = new ArrayList<>();
        RequestService.getFloorShops(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // onResponse here does not close the loading dialog; only onFailure below does.
                String gson_str = new Gson().toJson(response.body());
                RequestService.commonLog("getFloorShops", new Gson().toJson(response.body()));
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                // Shop and product parsing matches getBrandSpecial, including the requirement that
                // every key is present and the Double-to-int id conversion.
                if (is_succ == 1) {
                    JsonArray json_arr = rootObject.getAsJsonArray("datas");
                    for (int g = 0; g < json_arr.size(); g++) {
                        JsonObject jsonObjectShop = (json_arr.get(g)).getAsJsonObject();
                        SearchShopBean searchShopBean = new SearchShopBean();
                        searchShopBean.setMobile(jsonObjectShop.get("mobile").getAsString());
                        searchShopBean.setLogo(jsonObjectShop.get("logo").getAsString());
                        searchShopBean.setName(jsonObjectShop.get("name").getAsString());
                        searchShopBean.setAddress(jsonObjectShop.get("address").getAsString());
                        searchShopBean.setUrl(jsonObjectShop.get("url").getAsString());
                        searchShopBean.setShop_id("" + Double.valueOf(jsonObjectShop.get("shop_id").getAsString()).intValue());
                        JsonArray product_inshop_arr = jsonObjectShop.getAsJsonArray("product_list");
                        List<SearchShopBean.ProductInShop> productInShopList = new ArrayList<>();
                        for (int t = 0; t < product_inshop_arr.size(); t++) {
                            SearchShopBean.ProductInShop productInShop = new SearchShopBean.ProductInShop();
                            JsonObject jsonObjectShopProduct = (product_inshop_arr.get(t)).getAsJsonObject();
                            productInShop.setCover_img(jsonObjectShopProduct.get("cover_img").getAsString());
                            productInShop.setPrice_range(jsonObjectShopProduct.get("price_range").getAsString());
                            productInShop.setName(jsonObjectShopProduct.get("name").getAsString());
                            productInShop.setBrowse_volume(jsonObjectShopProduct.get("browse_volume").getAsString());
                            productInShop.setProduct_id("" + Double.valueOf(jsonObjectShopProduct.get("product_id").getAsString()).intValue());
                            productInShopList.add(productInShop);
                        }
                        searchShopBean.setProduct_list(productInShopList);
                        shop_list_tmp.add(searchShopBean);
                    }
                    shop_list.addAll(shop_list_tmp);
                    // Only an H5ToShopsActivity receives the data; for any other ctx the parsed
                    // list is dropped.
                    if (ctx instanceof H5ToShopsActivity) {
                        BaseModel<SearchShopBean> bm = new BaseModel<>();
                        bm.setModel_data(shop_list);
                        bm.setType(new SearchShopBean());
                        ((H5ToShopsActivity) ProductDetailPresenter.this.ctx).backRequestData(bm);
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure only closes the dialog.
                closeCustomDialog();
            }
        });
    }

    /**
     * 品牌专场-图搜
     */
    public void getProductByImg(String img_url) {
        // Sends the image location as the "path" parameter; the caller supplies it as-is.
        HashMap<String, String> hm = new HashMap<>();
        hm.put("path", img_url);
        RequestService.getSearchProductByImage(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A null body skips everything: no parsing, no checkIsSucc call, and the dialog is
                // not closed.
                if (null != response.body()) {
                    String gson_str = new Gson().toJson(response.body());
                    RequestService.commonLog("getProductByImg", new Gson().toJson(response.body()));
                    JsonParser parser = new JsonParser();
                    JsonElement jsonElement = parser.parse(gson_str);
                    JsonObject rootObject = jsonElement.getAsJsonObject();
                    int is_succ = rootObject.get("is_succ").getAsInt();
                    if (is_succ == 1) {
                        JsonArray json_arr = rootObject.getAsJsonArray("datas");
                        // Common.parseString2List maps the "datas" array into
                        // SearchProductByImgBean items, which are then converted to
                        // SearchProductBean items so that the activity receives the same type as
                        // getBrandProductSpecial produces.
                        List<SearchProductByImgBean> product_list = Common.parseString2List(json_arr.toString(), SearchProductByImgBean.class);
                        ArrayList<SearchProductBean> product_list_new = new ArrayList<>();
                        for (SearchProductByImgBean item : product_list) {
                            SearchProductBean searchProductBean = new SearchProductBean();
                            searchProductBean.setName(item.getProduct_name());
                            searchProductBean.setShop_name(item.getProduct_shop_name());
                            // Product ids are normalized the same way as elsewhere: "345.0"
                            // becomes "345".
                            searchProductBean.setProduct_id("" + Double.valueOf(item.getProduct_id()).intValue());
                            searchProductBean.setCover_img(item.getProduct_image());
                            searchProductBean.setPrice_range(item.getProduct_price());
                            // Every converted item gets this fixed type string. Items parsed
                            // directly in getBrandProductSpecial keep whatever type value the JSON
                            // carried.
                            searchProductBean.setType("img_to_search_img");
                            product_list_new.add(searchProductBean);
                        }
                        // BrandShopsActivity receives shop lists from getBrandSpecial and product
                        // lists from here and from getBrandProductSpecial through backRequestData;
                        // the setType marker is what distinguishes them.
                        if (ctx instanceof BrandShopsActivity) {
                            BaseModel<SearchProductBean> bm = new BaseModel<>();
                            bm.setModel_data(product_list_new);
                            bm.setType(new SearchProductBean());
                            ((BrandShopsActivity) ProductDetailPresenter.this.ctx).backRequestData(bm);
                        }
                    }
                    checkIsSucc(String.valueOf(is_succ));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }


    /**
     * 品牌专场-精选好货搜索
     *
     * @param content
     */
    public void getBrandProductSpecial(String... content) {
        // content[0] is the title and content[1] the sort type. For example, ("shoes", "2") sends
        // both, ("shoes") sends only the title, and no arguments sends an empty map.
        HashMap<String, String> hm = new HashMap<>();
        if (content != null && content.length > 0) hm.put("title", content[0]);
        if (content != null && content.length > 1) hm.put("sort_type", content[1]);
        // Logs the outgoing parameters as JSON before the request is sent.
        RequestService.commonLog("getBrandProductSpecial_sort_type", new Gson().toJson(hm));
        RequestService.getProductSpecial(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                closeCustomDialog();
                String gson_str = new Gson().toJson(response.body());
                RequestService.commonLog("getBrandProductSpecial", new Gson().toJson(response.body()));
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    JsonArray json_arr = rootObject.getAsJsonArray("datas");
                    // Maps "datas" straight into SearchProductBean without the per-field
                    // conversion used for image search.
                    List<SearchProductBean> product_list = Common.parseString2List(json_arr.toString(), SearchProductBean.class);
                    if (ctx instanceof BrandShopsActivity) {
                        BaseModel<SearchProductBean> bm = new BaseModel<>();
                        // The raw cast requires the list returned by Common.parseString2List to be
                        // an ArrayList at runtime.
                        bm.setModel_data((ArrayList) product_list);
                        bm.setType(new SearchProductBean());
                        ((BrandShopsActivity) ProductDetailPresenter.this.ctx).backRequestData(bm);
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 获取用户列表
     */
    public void getUserInfoList(ArrayList<String> arrayList) {
        // Joins the ids with commas. For example, ["7", "9"] builds "7,9," and the trailing comma
        // is then removed to give "7,9".
        HashMap<String, String> hm = new HashMap<>();
        StringBuffer sb = new StringBuffer();
        for (String item : arrayList) {
            sb.append(item);
            sb.append(",");
        }
        String user_ids_str = sb.toString();
        // An empty list produces an empty string, so the method returns without a request and the
        // message fragment gets no callback from here. getAllConversations handles that case
        // itself.
        if ("".equals(user_ids_str)) return;
        // Drops the single trailing comma. This is safe because the empty case has already
        // returned.
        user_ids_str = user_ids_str.substring(0, user_ids_str.length() - 1);
        RequestService.commonLog("getUserInfoList_user_id_list", user_ids_str);
        hm.put("user_id_list", user_ids_str);
        RequestService.userInfoList(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String gson_str = new Gson().toJson(response.body());
                RequestService.commonLog("userInfoList", new Gson().toJson(response.body()));
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    JsonArray json_arr = rootObject.getAsJsonArray("datas");
                    // The JsonArray is serialized again and mapped into UserListModel items for
                    // the message fragment.
                    List<UserListModel> userList = Common.parseString2List(new Gson().toJson(json_arr), UserListModel.class);
                    // Only HomeActivity can receive the list, through its message fragment.
                    if (ctx instanceof HomeActivity) {
                        ((HomeActivity) ctx).getMessageFragment().backRequestData(userList);
                    }
                } else {
                    // On any non-1 status a toast shows error_msg, so the body must carry that key
                    // in that case.
                    Common.showLongToast(ctx, rootObject.get("error_msg").getAsString());
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }


    /**
     * 我的
     */
    public void getUserCenter() {
        // The request has no parameters; the user is identified only by the cookie from ctx.
        HashMap<String, String> map = new HashMap<>();
        RequestService.userCenter(Common.getCookie(ctx), map, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("mine_getUserCenter", new Gson().toJson(response.body()));
                String gson_str = new Gson().toJson(response.body());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    JsonObject jsonObject = rootObject.get("datas").getAsJsonObject();
                    // The result is kept in the field as well as passed to the fragment.
                    userCenterModel = new Gson().fromJson(jsonObject.toString(), UserCenterModel.class);
                    if (null != ctx && ctx instanceof HomeActivity) {
                        ((HomeActivity) ctx).getMineFra().backRequestData(userCenterModel);
                    }
                } else if (is_succ == -2) {
                    Common.setUserData(null, ctx);
                    if (ctx instanceof HomeActivity) {
                        ((HomeActivity) ctx).getMineFra().backRequestNoData();
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param hm
     */
    public void addToCart(HashMap<String, String> hm) {
        // The caller builds the parameter map; it is sent unchanged.
        RequestService.addToCart(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String gson_str = new Gson().toJson(response.body());
                RequestService.commonLog("addToCart", gson_str);
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    // On success, "datas" must contain now_pay_url. A non-empty value opens
                    // WebActivity with the URL under the "data" extra; an empty value only shows
                    // the added-to-cart toast.
                    String now_pay_url = rootObject.getAsJsonObject("datas").get("now_pay_url").getAsString();
                    if (null != now_pay_url && !"".equals(now_pay_url)) {
                        // A null ctx means there is no activity to start WebActivity from, so the
                        // URL is dropped without a toast.
                        if (ctx != null) {
                            Intent intent = new Intent(ctx, WebActivity.class);
                            intent.putExtra("data", now_pay_url);
                            ctx.startActivity(intent);
                        }
                    } else {
                        Common.showShortToast(ctx, "添加至购物车成功");
                    }
                } else {
                    // The error toast appears for every failure code. Only -2 on a
                    // ProductDetailActivity also opens the login screen.
                    Common.showShortToast(ctx, rootObject.get("error_msg").getAsString());
                    if (is_succ == -2) {
                        if (ctx instanceof ProductDetailActivity) {
                            ((ProductDetailActivity) ctx).goToLogin();
                        }
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 获取商品详情
     *
     * @param product_id
     */
    public void getProductDetail(final String product_id) {
        HashMap<String, String> hm = new HashMap<>();
        // The id is normalized before sending, so "88.0" becomes "88". Text that is not numeric
        // throws NumberFormatException on the caller's thread, before any request is made.
        hm.put("product_id", "" + Double.valueOf(product_id).intValue());
        RequestService.getProductDetail(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Guards against a missing response or body. In that case nothing is parsed and
                // checkIsSucc is not called.
                if (null != response && null != response.body()) {
                    RequestService.commonLog("getProductDetail产品详情", new Gson().toJson(response.body()));
                    String gson_str = new Gson().toJson(response.body());
                    JsonParser parser = new JsonParser();
                    JsonElement jsonElement = parser.parse(gson_str);
                    JsonObject rootObject = jsonElement.getAsJsonObject();
                    int is_succ = rootObject.get("is_succ").getAsInt();
                    if (is_succ == 1) {
                        JsonObject jsonObject = rootObject.getAsJsonObject("datas");
                        ShopProductDetailModel shopProductDetailModel = new Gson().fromJson(jsonObject.toString(), ShopProductDetailModel.class);
                        // The first matching type wins, checked in this order:
                        // ProductDetailActivity, HomeActivity, BrandShopsActivity,
                        // ShopHomeActivity, SearchProductInShopActivity, SearchActivity,
                        // WebActivity. A ctx of any other type gets nothing.
                        if (ctx instanceof ProductDetailActivity) {
                            ((ProductDetailActivity) ProductDetailPresenter.this.ctx).backRequestData(shopProductDetailModel);
                        } else if (ProductDetailPresenter.this.ctx instanceof HomeActivity) {
                            ((HomeActivity) ProductDetailPresenter.this.ctx).backRequestData(shopProductDetailModel);
                        } else if (ctx instanceof BrandShopsActivity) {
                            ((BrandShopsActivity) ProductDetailPresenter.this.ctx).backRequestData(shopProductDetailModel);
                        } else if (ctx instanceof ShopHomeActivity) {
                            ((ShopHomeActivity) ProductDetailPresenter.this.ctx).backRequestData(shopProductDetailModel);
                        } else if (ctx instanceof SearchProductInShopActivity) {
                            ((SearchProductInShopActivity) ProductDetailPresenter.this.ctx).backRequestData(shopProductDetailModel);
                        } else if (ctx instanceof SearchActivity) {
                            ((SearchActivity) ProductDetailPresenter.this.ctx).backRequestData(shopProductDetailModel);
                        } else if (ProductDetailPresenter.this.ctx instanceof WebActivity) {
                            ((WebActivity) ProductDetailPresenter.this.ctx).backRequestData(shopProductDetailModel);
                        }
                    }
                    // Called only inside the null-body guard, after delivery.
                    checkIsSucc(String.valueOf(is_succ));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 获取店铺下的商品列表
     *
     * @param shop_id
     * @param start_num
     * @param numbers
     * @param keywords
     * @param category_id
     */
    public void getShopProductList(final String shop_id, int start_num, String numbers, String keywords, String category_id) {
        // A new list for each call, so results from separate calls are never merged here.
        final ArrayList<ShopingProductModel> shopingProductModelArrayList = new ArrayList<>();
        HashMap<String, String> hm = new HashMap<>();
        // shop_id is normalized ("12.0" becomes "12"); start_num is converted to a string.
        // numbers, keywords and category_id are sent exactly as given, including null values,
        // which HashMap accepts.
        hm.put("shop_id", "" + Double.valueOf(shop_id).intValue());
        hm.put("start_num", String.valueOf(start_num));
        hm.put("numbers", numbers);
        hm.put("keywords", keywords);
        hm.put("category_id", category_id);
        RequestService.getShopProductList(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("getShopProductList", new Gson().toJson(response.body()));
                String gson_str = new Gson().toJson(response.body());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    JsonArray json_arr = rootObject.getAsJsonArray("datas");
                    // Each element of "datas" is mapped separately into a ShopingProductModel.
                    for (JsonElement je : json_arr) {
                        ShopingProductModel shopingProductModel = new Gson().fromJson(je.getAsJsonObject().toString(), ShopingProductModel.class);
                        shopingProductModelArrayList.add(shopingProductModel);
                    }
                    // Unlike the brand methods, this raw BaseModel gets no setType, and neither
                    // does the one in getCategoryList, although ShopHomeActivity receives both
                    // through backRequestData.
                    BaseModel bm = new BaseModel();
                    bm.setModel_data(shopingProductModelArrayList);
                    if (ctx != null) {
                        // Goes to ShopHomeActivity or SearchProductInShopActivity; any other ctx
                        // gets nothing.
                        if (ctx instanceof ShopHomeActivity) {
                            ((ShopHomeActivity) ProductDetailPresenter.this.ctx).backRequestData(bm);
                        } else if (ctx instanceof SearchProductInShopActivity) {
                            ((SearchProductInShopActivity) ProductDetailPresenter.this.ctx).backRequestData(bm);
                        }
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 获取商品分类列表
     *
     * @param shop_id
     */
    public void getCategoryList(final String shop_id) {
        // Built per call and filled only from a successful response.
        final ArrayList<ShopCategoryModel> shopCategoryModelArrayList = new ArrayList<>();
        HashMap<String, String> hm = new HashMap<>();
        // Normalizes shop_id the same way as getShopProductList: "12.0" becomes "12".
        hm.put("shop_id", "" + Double.valueOf(shop_id).intValue());
        RequestService.getCategoryList(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("getCategoryList", new Gson().toJson(response.body()));
                String gson_str = new Gson().toJson(response.body());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    JsonArray json_arr = rootObject.getAsJsonArray("datas");
                    for (JsonElement je : json_arr) {
                        ShopCategoryModel shopCategoryModel = new Gson().fromJson(je.getAsJsonObject().toString(), ShopCategoryModel.class);
                        shopCategoryModelArrayList.add(shopCategoryModel);
                    }
                    BaseModel bm = new BaseModel();
                    bm.setModel_data(shopCategoryModelArrayList);
                    // Only ShopHomeActivity receives categories.
                    if (null != ctx && ctx instanceof ShopHomeActivity) {
                        ((ShopHomeActivity) ProductDetailPresenter.this.ctx).backRequestData(bm);
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 获取产品信息
     */
    public void getProductInfo() {
        // Uses a plain Retrofit Callback instead of ExpendCallBack. The response is ignored
        // entirely, and a failure only closes the dialog.
        HashMap<String, String> hm = new HashMap<>();
        RequestService.getProductInfo(Common.getCookie(ctx), hm, new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 关注店铺
     *
     * @param shop_id
     */
    public void favProductShop(String shop_id) {
        // The analytics event is recorded before the request, so it counts attempts, including
        // ones that later fail.
        MobclickAgent.onEvent(ctx, "focus_shop_event");
        HashMap<String, String> hm = new HashMap<>();
        // target_type "1" marks a shop and "2" a product. favProduct sends "2" to the same
        // favProductShop endpoint.
        hm.put("target_id", "" + Double.valueOf(shop_id).intValue());
        hm.put("target_type", "1");
        RequestService.favProductShop(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("favProductShop", new Gson().toJson(response.body()));
                String gson_str = new Gson().toJson(response.body());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    // On success, feedback happens only when ctx is a ShopHomeActivity: a toast,
                    // the follow label updated with is_succ and its text, and a shop info refresh.
                    if (ctx != null && ctx instanceof ShopHomeActivity) {
                        Common.showNormalToast(ctx, "关注成功", 2, false);
                        ((ShopHomeActivity) ProductDetailPresenter.this.ctx).updateFocusTv(is_succ, "关注成功");
                        ((ShopHomeActivity) ProductDetailPresenter.this.ctx).updateShopInfo();
                    }
                } else {
                    // Any failure shows error_msg, so the body must carry that key when is_succ is
                    // not 1.
                    Common.showNormalToast(ctx, rootObject.get("error_msg").getAsString(), 2, false);
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 收藏商品
     *
     * @param product_id
     */
    public void favProduct(String product_id) {
        // Records the analytics event first, then follows the same request path as favProductShop
        // with target_type "2".
        MobclickAgent.onEvent(ctx, "collect_event_id");
        HashMap<String, String> hm = new HashMap<>();
        hm.put("target_id", "" + Double.valueOf(product_id).intValue());
        hm.put("target_type", "2");
        RequestService.favProductShop(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("favProduct", new Gson().toJson(response.body()));
                String gson_str = new Gson().toJson(response.body());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    // This success toast shows for any ctx type; only a ProductDetailActivity also
                    // reloads its data.
                    Common.showNormalToast(ctx, "关注成功", 2, false);
                    if (ctx instanceof ProductDetailActivity) {
                        ((ProductDetailActivity) ctx).upDateData();
                    }
                } else {
                    // A body without error_msg makes get return null and getAsString throw
                    // NullPointerException. That is caught here, so no toast appears and
                    // checkIsSucc still runs.
                    try {
                        String error_msg = rootObject.get("error_msg").getAsString();
                        Common.showNormalToast(ctx, error_msg, 2, false);
                    } catch (NullPointerException e) {
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 取消收藏商品
     *
     * @param product_id
     */
    public void removeFavProduct(String product_id) {
        // Uses the removeFavProductShop endpoint with target_type "2", the product counterpart of
        // removeFavProductShop below.
        MobclickAgent.onEvent(ctx, "cancle_pro_event_id");
        HashMap<String, String> hm = new HashMap<>();
        hm.put("target_id", "" + Double.valueOf(product_id).intValue());
        hm.put("target_type", "2");
        RequestService.removeFavProductShop(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("removefavProductShop", new Gson().toJson(response.body()));
                String gson_str = new Gson().toJson(response.body());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    // As in favProduct, the toast shows for any ctx type, while the data reload
                    // happens only on a ProductDetailActivity.
                    Common.showNormalToast(ctx, "取消关注成功", 2, false);
                    if (ctx instanceof ProductDetailActivity) {
                        ((ProductDetailActivity) ctx).upDateData();
                    }
                } else {
                    // A missing error_msg is caught in the same way as in favProduct, so the
                    // failure passes without a toast.
                    try {
                        String error_msg = rootObject.get("error_msg").getAsString();
                        Common.showNormalToast(ctx, error_msg, 2, false);
                    } catch (NullPointerException e) {
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 取消关注店铺
     *
     * @param shop_id
     */
    public void removeFavProductShop(String shop_id) {
        // Shop counterpart of removeFavProduct: same endpoint, with target_type "1".
        MobclickAgent.onEvent(ctx, "cancle_focus_shop");
        HashMap<String, String> hm = new HashMap<>();
        hm.put("target_id", "" + Double.valueOf(shop_id).intValue());
        hm.put("target_type", "1");
        RequestService.removeFavProductShop(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("removefavProductShop", new Gson().toJson(response.body()));
                String gson_str = new Gson().toJson(response.body());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {
                    // Updates the follow label with the text shown after unfollowing, then
                    // refreshes the shop info. Contexts that are not a ShopHomeActivity get no
                    // feedback.
                    if (ctx != null && ctx instanceof ShopHomeActivity) {
                        Common.showNormalToast(ctx, "取消关注成功", 2, false);
                        ((ShopHomeActivity) ProductDetailPresenter.this.ctx).updateFocusTv(is_succ, "取消关注");
                        ((ShopHomeActivity) ProductDetailPresenter.this.ctx).updateShopInfo();
                    }
                } else {
                    // Unlike removeFavProduct, this reads error_msg without a catch, so the body
                    // must carry it when is_succ is not 1.
                    Common.showNormalToast(ctx, rootObject.get("error_msg").getAsString(), 2, false);
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }

    /**
     * 获取店铺信息
     *
     * @param shop_id
     */
    public void getShopInfo(final String shop_id) {
        HashMap<String, String> hm = new HashMap<>();
        // shop_id is sent as given, without the Double-to-int normalization used in
        // getCategoryList; "12.0" would be sent unchanged.
        hm.put("shop_id", shop_id);
        RequestService.getShopInfo(Common.getCookie(ctx), hm, new ExpendCallBack(ctx) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String gson_str = new Gson().toJson(response.body());
                RequestService.commonLog("ShopInfo", new Gson().toJson(response.body()));
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                if (is_succ == 1) {

                    JsonObject jsonObject = rootObject.getAsJsonObject("datas");
                    // Maps the JsonObject tree directly into ShopInfoDataModel without turning it
                    // into text first.
                    ShopInfoDataModel shopInfoDataModel = new Gson().fromJson(jsonObject, ShopInfoDataModel.class);
                    // Logs the model after mapping, which can be compared with the raw "ShopInfo"
                    // log above.
                    RequestService.commonLog("ShopInfo_after", new Gson().toJson(shopInfoDataModel));
                    // Only ShopHomeActivity receives the shop info.
                    if (null != ctx && ctx instanceof ShopHomeActivity) {
                        ((ShopHomeActivity) ProductDetailPresenter.this.ctx).backRequestData(shopInfoDataModel);
                    }
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeCustomDialog();
            }
        });
    }


    /**
     * 环信注册
     *
     * @param user_id 用户id
     */
    public void huanxinRegist(final String user_id) {
        // createAccount blocks and can throw HyphenateException, so registration runs on a new
        // thread. Each call starts its own thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().createAccount(user_id, "CHAT_PASSWORD_PLACEHOLDER");
                    // Runs only if createAccount succeeded, logging in from the same background
                    // thread with the new account.
                    huanxinLogin(user_id);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // A failed registration is only logged with the SDK error code and message; no
                    // login is attempted.
                    RequestService.commonLog("huanxinRegist错误码", e.getErrorCode() + "," + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 环信登录
     *
     * @param user_id 用户id
     */
    public void huanxinLogin(String user_id) {
        // Normalizes numeric ids ("42.0" becomes "42") and falls back to the raw text when it does
        // not parse, so "abc" is used as-is.
        String n_user_id = "";
        try {
            n_user_id = "" + Double.valueOf(user_id).intValue();
        } catch (NumberFormatException e) {
            n_user_id = user_id;
        }
        // A final copy so the async error callback can pass the same normalized id to
        // huanxinRegist.
        final String finaln_user_id = n_user_id;
        EMClient.getInstance().login(n_user_id, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // After a successful login, the saved user's nickname, if set and non-empty, is
                // pushed to the chat SDK as the push nickname.
                RequestService.commonLog("用户信息", new Gson().toJson(Common.getUserData(ctx)));
                if (null != Common.getUserData(ctx) && !"".equals(Common.getUserData(ctx).getNickname()) && null != Common.getUserData(ctx).getNickname()) {
                    // updatePushNickname reports success as a boolean; a false result is only
                    // logged and does not affect the login.
                    boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(Common.getUserData(ctx).getNickname());
                    if (!updatenick) {
                        RequestService.commonLog("huanxinLogin_onSuccess", "update current user nick fail");
                    }
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                RequestService.commonLog("huanxinLogin_onProgress", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                RequestService.commonLog("huanxinLogin_onError", "login: onError: " + code);
                RequestService.commonLog("huanxinLogin_onError", "login: onError: " + message);
                // 账号不存在时先注册再登录
                if (null != message && message.replaceAll(" ", "").contains("dosn'texist") && code == 204) {
                    huanxinRegist(finaln_user_id);
                }
            }
        });
    }

    /**
     * 退出登录
     */
    public void huanixinLoginOut() {
        //true : 解绑推送的token。
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Logout success and failure are both only logged, so callers get no signal about
                // when or whether logout finished.
                RequestService.commonLog("huanixinLoginOut", "onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                RequestService.commonLog("huanixinLoginOut", "onError");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 环信设置客户端监听
     */
    public void addClientListener() {
        // Each call registers one more listener, whose callback does nothing. No reference is
        // kept, so it cannot be removed later.
        EMClient.getInstance().addClientListener(new EMClientListener() {
            @Override
            public void onMigrate2x(boolean success) {
            }
        });
    }


    /**
     * 环信设置连接状态监听
     */
    private EMConnectionListener connectionListener;

    public void addConnectionListener() {
        // Storing the listener in the field is what lets removeConnectionListener pass the same
        // instance. Calling this twice overwrites the field, so only the latest listener can be
        // removed that way.
        EMClient.getInstance().addConnectionListener(connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
                // 连接到服务器
                RequestService.commonLog("addConnectionListener", "onConnected");
            }

            @Override
            public void onDisconnected(final int i) {
                // 没有连接到服务器
                RequestService.commonLog("addConnectionListener", "onDisconnected");
            }
        });
    }


    /**
     * 环信移除连接状态监听
     */
    public void removeConnectionListener() {
        // The listener that addConnectionListener registered, not a new one.
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    /**
     * 环信接收消息
     */
    public void addMessageListener() {
        // Adds an anonymous listener that is not stored; each call adds another, and every
        // callback only logs the received list as JSON.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                RequestService.commonLog("addMessageListener接收消息_onMessageReceived", new Gson().toJson(list));//收到消息

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                RequestService.commonLog("addMessageListener接收消息_onCmdMessageReceived", new Gson().toJson(list));//收到透传消息
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {
                RequestService.commonLog("addMessageListener接收消息_onMessageRead", new Gson().toJson(list));//收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {
                RequestService.commonLog("addMessageListener接收消息_onMessageDelivered", new Gson().toJson(list));//收到已送达回执
            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {
                RequestService.commonLog("addMessageListener接收消息_onMessageRecalled", new Gson().toJson(list));//消息被撤回

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {
                // Only the change object is logged here, not the message it belongs to.
                RequestService.commonLog("addMessageListener接收消息_onMessageChanged", new Gson().toJson(o));//消息状态变动

            }
        });
    }

    /**
     * 环信移除接收消息监听
     */
    public void removeMessageListener() {
        EMClient.getInstance().chatManager().removeMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                RequestService.commonLog("removeMessageListener接收消息_onMessageReceived", new Gson().toJson(messages));//收到消息
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                RequestService.commonLog("removeMessageListener接收消息_onCmdMessageReceived", new Gson().toJson(messages));//收到透传消息
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                RequestService.commonLog("removeMessageListener接收消息_onMessageRead", new Gson().toJson(messages));//收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                RequestService.commonLog("removeMessageListener接收消息_onMessageDelivered", new Gson().toJson(message));//收到已送达回执
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                RequestService.commonLog("removeMessageListener接收消息_onMessageRecalled", new Gson().toJson(messages));//消息被撤回
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                RequestService.commonLog("removeMessageListener接收消息_onMessageChanged", new Gson().toJson(change));//消息状态变动
            }
        });
    }

    /**
     * 环信发送文本消息
     */
    public void sendMessageTxt(String content, String toChatUsername) {
        //创建一条文本消息
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * 环信获取未读消息数
     */
    public EMConversation getUnreadMsgCount(String user_id) {
        //获取与该用户的会话
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(user_id);
        // Returns the conversation object rather than a number; callers read the unread count from
        // it.
        return conversation;
    }

    /**
     * 环信更新昵称
     */
    public void upDateNickname(final String nickname) {
        // The nickname update runs on a new thread, and its boolean result is discarded.
        new Thread(new Runnable() {
            public void run() {
                EMClient.getInstance().pushManager().updatePushNickname(nickname);
            }
        }).start();
    }


    /**
     * 环信获取消息记录
     * user_id：与之聊天的id
     */
    public void getMsgHistory(String user_id) {
        // Looks up the conversation with the given user id and asks it for all of its messages.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(user_id);
        conversation.getAllMessages();
    }

    /**
     * 环信获取消息分页记录
     */
    public void getMsgPageHistory(final int pagesize, final String toChatUsername) {

    }

    /**
     * 环信获取消息会话
     */
    public void getAllConversations() {
        // Reads every conversation on a new thread and collects their keys as the ids of the users
        // chatted with.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                ArrayList<String> arrayList = new ArrayList<>();
                for (Map.Entry entry : conversations.entrySet()) {
                    EMConversation conversation = (EMConversation) entry.getValue();
                    int count = conversation.getAllMsgCount();
                    // Logs each conversation's total message count, tagged with its key.
                    RequestService.commonLog("getAllConversations" + entry.getKey().toString(), String.valueOf(count));
                    arrayList.add(entry.getKey().toString());
                }
                // With at least one conversation, the user profiles are requested and
                // HomeActivity's message fragment receives them when the response arrives.
                if (arrayList.size() != 0) {
                    getUserInfoList(arrayList);
                } else {
                    // With no conversations, the fragment still receives a result, but only when
                    // ctx is a HomeActivity. runOnUiThread moves that update to the main thread,
                    // because this code runs on a background thread.
                    if (ctx instanceof HomeActivity) {
                        ((HomeActivity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty list gives the message fragment a defined empty state
                                // instead of no callback at all.
                                List<UserListModel> userList = new ArrayList<>();
                                ((HomeActivity) ctx).getMessageFragment().backRequestData(userList);
                            }
                        });

                    }
                }
            }
        }).start();
    }

    /**
     * 环信删除会话
     */
    public boolean deleteConversation(String user_id) {
        // The false flag leaves the conversation's local messages undeleted; the SDK's success
        // flag is returned to the caller unchanged.
        boolean isdelete = EMClient.getInstance().chatManager().deleteConversation(user_id, false);
        return isdelete;
    }


}
