/*
 * Wraps the endpoints of a shop server in static helpers. The endpoints are declared with Retrofit
 * annotations on the nested interface, and each helper sends one asynchronous request. A helper
 * that sends a request reads the mutable base address at call time, builds a fresh Retrofit
 * instance with a Gson converter, creates the interface proxy and enqueues one call whose outcome
 * goes to the caller's Callback. The session string is always sent as the whole Cookie header.
 * Most helpers forward the caller's map unchanged as query or form parameters, while a few build
 * their own paging or target fields. Responses arrive as untyped Gson values, and the two common
 * helpers append a caller-given path to the base address.
 */
package com.yk.jfzn;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class RequestService {

    private static int LOG_MAXLENGTH = 1500;

    public static final boolean isOutlog = false;
    public static final String release_url = "https://www.mall.example/";
    /**
     * Read again by every helper when it builds its Retrofit instance, so reassigning it redirects
     * all later calls. Retrofit requires the base it is given to end in '/', which is why the url
     * arguments of the common helpers must end in '/' too.
     */
    public static String HTTP_BASE = release_url;

    /**
     * One worker thread runs the callbacks of every postCommon call, one after another, so a slow
     * onResponse holds back the callbacks of other posts that have already completed.
     */
    private static final Executor POST_CALLBACKS = Executors.newSingleThreadExecutor();


    /**
     * Retrofit turns each annotated method into a request, resolving relative paths against the
     * base URL given to the builder. Every method returns Call<Object>, so Gson yields maps,
     * lists, strings, doubles or booleans rather than typed models.
     */
    public interface DataRequest {


        /**
         * Sends the products argument as a single form field named products. Whatever encoding the
         * caller put in that string goes out as is, unlike the map overload further down.
         */
        @FormUrlEncoded
        @POST("api/add_to_cart/")
        Call<Object> addToCart(@Header("Cookie") String sessionid, @Field("products") String json_data);

        /**
         * Each map entry becomes a name=value pair on the URL. Retrofit rejects a null key or
         * value, and because the call is enqueued, that error reaches the callback's onFailure
         * instead of being thrown to the caller.
         */
        @GET("api/v_for/get_global_categories/")
        Call<Object> getGlobalCategories(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_thr/category_list/")
        Call<Object> getCategoryList(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);


        /**
         * The "." path resolves to the base URL itself, so the real endpoint is the url that
         * postCommon appends to HTTP_BASE. The map entries go into a form-encoded body.
         */
        @FormUrlEncoded
        @POST(".")
        Call<Object> postCommon(@Header("Cookie") String sessionid, @FieldMap Map<String, String> map_query);

        /**
         * Uses the same "." path as postCommon: with base HTTP_BASE+"api/a/", the request goes to
         * exactly that address, with the map as its query string.
         */
        @GET(".")
        Call<Object> getCommon(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        /**
         * This path has no trailing slash, so the request ends at shop_info itself rather than at
         * a directory-style path.
         */
        @GET("api/v_thr/shop_info")
        Call<Object> getShopInfo(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_thr/shop_product_list/")
        Call<Object> getShopProductList(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_thr/product_detail/")
        Call<Object> getProductDetail(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_thr/user_info_list/")
        Call<Object> userInfoList(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_thr/user_center/")
        Call<Object> userCenter(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_for/search_product_by_image/")
        Call<Object> getSearchProductByImage(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);


        @GET("api/v_for/get_district_shops/")
        Call<Object> getFloorShops(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v2/v_for/brand_shop_special/")
        Call<Object> getBrandShops(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v2/v_for/product_special/")
        Call<Object> getProductSpecial(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v2/v_for/homepage/")
        Call<Object> getHomeData(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_two/search_product/")
        Call<Object> getSearchProduct(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_two/search_shop/")
        Call<Object> getSearchShop(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);








    /**circle start*****************************/
        @GET("api/v_two/shop_circle_list/")
        Call<Object> getCircleList(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        /**
         * Paged list like the other two circle lists: the static helper fills in start_num and
         * numbers for it.
         */
        @GET("api/v_two/fav_shop_circle_list/")
        Call<Object> getFocusList(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

        @GET("api/v_two/buyer_circle_list/")
        Call<Object> getBuyerList(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);

    /**circle end*****************************/

        @POST("api/fav_product_shop/")
        Call<Object> requestShopFocused(@Header("Cookie") String sessionid, @QueryMap Map<String, String> map_query);


        @FormUrlEncoded
        @POST("api/fav_product_shop/")
        Call<Object> favProductShop(@Header("Cookie") String sessionid,
                                    @Field("target_type") String target_type,
                                    @Field("target_id") String target_id);

        /**
         * Mirrors favProductShop, sending the same two form fields to the removal endpoint.
         */
        @FormUrlEncoded
        @POST("api/remove_fav_product_shop/")
        Call<Object> removeFavProductShop(@Header("Cookie") String sessionid,
                                          @Field("target_type") String target_type,
                                          @Field("target_id") String target_id);

        /**
         * Every map entry becomes its own form field. A null value is refused here just as in
         * query maps, and the error arrives at onFailure.
         */
        @FormUrlEncoded
        @POST("api/add_to_cart/")
        Call<Object> addToCart(@Header("Cookie") String sessionid, @FieldMap Map<String, String> map_query);


    }


    /**
     * Passes the caller's map straight into the query string. The plain OkHttpClient keeps
     * OkHttp's default ten-second timeouts, not the 60 seconds used by the paging helpers.
     */
    public static void getSearchShop(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        // A new Retrofit and a new OkHttpClient are built on every call, so requests made through
        // this class share no connection pool.
        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        // create returns a dynamic proxy that turns each interface method call into an HTTP
        // request described by its annotations.
        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getSearchShop(sessionid, paramsMap);
        // enqueue returns at once. The callback gets onResponse for any HTTP status, including 4xx
        // and 5xx, and gets onFailure only for network, I/O or conversion errors.
        modelcall.enqueue(callback);
    }



    /**
     * Requests the home page data without parameters: the empty map adds nothing to the URL.
     */
    public static void getHomeData(String sessionid, Callback<Object> callback) {

        // Connect, read and write each get 60 seconds, longer than OkHttp's ten-second default
        // used by the helpers that pass a plain client.
        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build())
                .build();

        HashMap<String, String> hashMap = new HashMap<>();

        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getHomeData(sessionid, hashMap);
        modelcall.enqueue(callback);
    }

    /**
     * Pages through the buyer circle list ten entries at a time, starting at the offset the caller
     * gives.
     */
    public static void getBuyerList(String sessionid, String start_nums, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build())
                .build();

        HashMap<String, String> hashMap = new HashMap<>();
        // start_nums goes out unchecked as text. For example, "20" with the fixed page size gives
        // start_num=20&numbers=10. A null start_nums makes the query map fail, and onFailure
        // fires.
        hashMap.put("start_num", start_nums);
        hashMap.put("numbers", "10");

        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getBuyerList(sessionid, hashMap);
        modelcall.enqueue(callback);
    }

    /**
     * Uses the same paging as getBuyerList, ten entries per page, against the fav shop circle list
     * endpoint.
     */
    public static void getFocusList(String sessionid, String start_nums, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build())
                .build();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("start_num", start_nums);
        hashMap.put("numbers", "10");

        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getFocusList(sessionid, hashMap);
        modelcall.enqueue(callback);
    }

    public static void requestShopFocused(String sessionid, String shopid, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build())
                .build();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("target_type", "1");
        hashMap.put("target_id", shopid);

        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.requestShopFocused(sessionid, hashMap);
        modelcall.enqueue(callback);
    }


    /**
     * Paged like getBuyerList and uses the same 60-second client; the caller controls only the
     * start offset, and the page size stays at ten.
     */
    public static void getCircleList(String sessionid, String start_nums, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build())
                .build();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("start_num", start_nums);
        hashMap.put("numbers", "10");

        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getCircleList(sessionid, hashMap);
        modelcall.enqueue(callback);
    }


    /**
     * The search parameters come entirely from the caller's map, and no default keys are added.
     */
    public static void getSearchProduct(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {



        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getSearchProduct(sessionid, paramsMap);
        modelcall.enqueue(callback);
    }

    public static void getProductInfo(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback){

    }

    /**
     * The shop details request carries only the keys the caller put in the map; this helper adds
     * none of its own.
     */
    public static void getShopInfo(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getShopInfo(sessionid, paramsMap);
        modelcall.enqueue(callback);
    }

    /**
     * Uses the default-timeout client and forwards the map unchanged to the category list query.
     */
    public static void getCategoryList(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback){

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getCategoryList(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }

    /**
     * Follows the same pattern for one shop's product list. Any paging keys must already be in
     * paramsMap, since none are added here.
     */
    public static void getShopProductList(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback){

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getShopProductList(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }


    /**
     * 添加购物车
     */
    public static void addToCart(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback){
        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();

        DataRequest dataRequest = build.create(DataRequest.class);

        // Because paramsMap is a HashMap, overload resolution picks the @FieldMap version of
        // addToCart. Each entry therefore becomes its own form field instead of one products
        // field.
        Call<Object> modelcall = dataRequest.addToCart(sessionid,  paramsMap);
        modelcall.enqueue(callback);

    }

    /**
     * Product detail lookup: the map supplies all query keys, and the response comes back as
     * untyped Gson values.
     */
    public static void getProductDetail(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback){

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getProductDetail(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }

    /**
     * Forwards the map as the user center query, using the default-timeout client.
     */
    public static void userCenter(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.userCenter(sessionid,  paramsMap);
        modelcall.enqueue(callback);


    }

    /**
     * Forwards the map as the user info list query; no keys are added or checked.
     */
    public static void userInfoList(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.userInfoList(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }

    /**
     * This search runs as a GET, so everything it needs must fit in the query map as text.
     */
    public static void getSearchProductByImage(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getSearchProductByImage(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }



    /**
     * Builds the base address from HTTP_BASE+url. A url without a trailing '/' makes baseUrl throw
     * IllegalArgumentException right here, to the caller, before any request exists.
     */
    public static void getCommon(String sessionid, String url, HashMap<String, String> paramsMap, Callback<Object> callback) {
        commonLog("getCommon_url", HTTP_BASE+url);
        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE+url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        // Example: url "api/v_thr/x/" with the map {page=2} requests
        // HTTP_BASE+"api/v_thr/x/?page=2", because the "." path resolves to the base itself.
        Call<Object> modelcall = dataRequest.getCommon(sessionid,  paramsMap);
        modelcall.enqueue(callback);

    }

    /**
     * Forwards the map as the global category query and uses the default-timeout client.
     */
    public static void getGlobalCategories(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getGlobalCategories(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }


    /**
     * post 带header
     */
    public static void postCommon(String sessionid, String url, HashMap<String, String> paramsMap, Callback<Object> callback) {
        commonLog("postCommon_url", HTTP_BASE+url);
        // No client is set here, so Retrofit builds its own default OkHttpClient, without the 60
        // second timeouts some other helpers use. The callback runs on the one thread of
        // POST_CALLBACKS, shared by every call, not on the platform's default callback thread.
        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE+url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(POST_CALLBACKS)
                .build();


        // Example: url "api/y/" with the map {id=5} posts the form body id=5 to
        // HTTP_BASE+"api/y/". A url without a trailing '/' makes the builder throw before anything
        // is sent.
        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.postCommon(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }


    /**
     * Forwards the map as the district shop query, unchanged.
     */
    public static void getFloorShops(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getFloorShops(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }


    /**
     * Forwards the map as the brand shop query, unchanged.
     */
    public static void getBrandShops(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getBrandShops(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }


    /**
     * Forwards the map as the product special query, unchanged.
     */
    public static void getProductSpecial(String sessionid, HashMap<String, String> paramsMap, Callback<Object> callback) {

        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.getProductSpecial(sessionid,  paramsMap);
        modelcall.enqueue(callback);
    }


    /**
     * Only the target_type and target_id entries of map_ are sent, as form fields; other keys are
     * ignored. A null map_ throws NullPointerException here, before any request is made.
     */
    public static void favProductShop(final String sessionid, HashMap<String, String> map_, final Callback<Object> callback) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        Call<Object> modelcall = dataRequest.favProductShop(sessionid, map_.get("target_type"), map_.get("target_id"));
        modelcall.enqueue(callback);
    }


    public static void removeFavProductShop(final String sessionid, HashMap<String, String> map_, final Callback<Object> callback) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl(HTTP_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();


        DataRequest dataRequest = build.create(DataRequest.class);

        // As in favProductShop, a missing key is left out of the form body rather than sent empty.
        Call<Object> modelcall = dataRequest.removeFavProductShop(sessionid, map_.get("target_type"), map_.get("target_id"));
        modelcall.enqueue(callback);
    }


    /**
     * getCommon and postCommon call this with a tag and the full address being requested.
     */
    public static void commonLog(String tag, String msg) {
    }
}
