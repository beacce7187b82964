/*
 * Builds and fills the app's home screen: a search bar, scan and message buttons, a category grid,
 * a horizontal promotion strip, hot-search keywords, a scrolling headline ticker, an image banner,
 * a paged recommended-shops carousel and a list of floors. findView wires up the views, adapters
 * and listeners, and each onResume then calls requestHomeData. requestHomeData fetches one JSON
 * payload and sends each section of its "datas" object to the matching adapter or view. The
 * preferred-products floor is copied into the shared Common.excellent_product_list. Load-more then
 * pages through that list ten items at a time, using index, without another request, while banner
 * and headline taps open product, shop or web screens.
 */
package com.yk.jfzn.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sunsky.marqueeview.MarqueeView
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import com.yk.jfzn.BaseInteractFragment
import com.yk.jfzn.ExpendCallBack
import com.yk.jfzn.R
import com.yk.jfzn.RequestService
import com.yk.jfzn.mvp.model.FiveQuModel
import com.yk.jfzn.mvp.model.NavModel
import com.yk.jfzn.mvp.model.ShopModel
import com.yk.jfzn.mvp.model.TouTiaoModel
import com.yk.jfzn.mvp.view.activitys.CustomCaptureActivity
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity
import com.yk.jfzn.mvp.view.adapters.AdvAdapter
import com.yk.jfzn.mvp.view.adapters.CustomFragmentAdapter
import com.yk.jfzn.mvp.view.adapters.HotSearchAdapter
import com.yk.jfzn.mvp.view.adapters.NewCategoryAdapter
import com.yk.jfzn.mvp.view.fragments.RecommentShopFragment
import com.yk.jfzn.obj.BaseModel
import com.yk.jfzn.obj.HomeListModel
import com.yk.jfzn.obj.MobileImages
import com.yk.jfzn.ui.HomeActivity
import com.yk.jfzn.ui.WebActivity
import com.yk.jfzn.ui.search.SearchActivity
import com.yk.jfzn.ui.view.detailsHeadView.Banner
import com.yk.jfzn.ui.view.detailsHeadView.GlideImageLoader
import com.yk.jfzn.util.Common
import com.yk.jfzn.widget.RecyclerItemDecoration
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import com.yzq.zxinglibrary.bean.ZxingConfig

import java.util.UUID

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * The fragment keeps a HomeActivity reference, taken from the second constructor or from onAttach,
 * and uses it for permissions, dialogs, product details and the recommended-shop pages.
 * ValidFragment is suppressed because of that non-default constructor.
 */
@SuppressLint("ValidFragment")
class NewHomeFragment : BaseInteractFragment {

    lateinit var padding_top_ll: View
    lateinit var scan_ll: LinearLayout
    lateinit var right_ll_mesage: LinearLayout
    private lateinit var swipe_menu_recyclerview_category: SwipeMenuRecyclerView
    lateinit var categoryAdapter: NewCategoryAdapter
    private lateinit var   swipe_menu_recyclerview_adv: SwipeMenuRecyclerView
    lateinit var advAdapter: AdvAdapter
    private lateinit var swipe_menu_recyclerview_hot_search: SwipeMenuRecyclerView
    lateinit var hotSearchAdapter: HotSearchAdapter
    lateinit var recommend_shops_view_page: ViewPager
    private lateinit var notice_marqueeview: MarqueeView
    private lateinit var first_underine_vp: LinearLayout
    private lateinit var second_underine_vp: LinearLayout
    private lateinit var ll_underlines: LinearLayout
    private lateinit var home_brand_title: TextView
    /**
     * Created on first use in findView, so it is built with the activity the fragment is attached
     * to at that point rather than at construction time.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(activity)
    }
    /**
     * Filled from "mobile_images" in the same order as the URL list given to the banner, so a
     * banner click position indexes straight into it.
     */
    private var bannerList = ArrayList<MobileImages>()
    private var navBarList = ArrayList<com.yk.jfzn.obj.NavModel>()
    /**
     * Rebuilt from "shuffling" on each successful response and handed to the home list adapter as
     * its floors.
     */
    private var homeList = ArrayList<HomeListModel>()
    /**
     * Holds one inflated headline row per toutiao entry; setViewSingleLine refills it and the
     * marquee view shows it.
     */
    private var headlineViews = ArrayList<View>()
    private var homeDataAdapter: HomeListAdapter? = null
    lateinit var home_refresh: SmartRefreshLayout
    private var isOnRefresh = true//区分是上拉加载更多,还是下拉刷新
    /**
     * Counts the 10-item blocks of preferred products already shown. requestHomeData resets it to
     * 1, the block that HomeListAdapter shows when it binds the floor.
     */
    var index = 0//加载原数据的次数
    /**
     * Holds the shops of the first "shuffling" entry whose type is SHOP; it keeps its previous
     * value if a response has no such entry.
     */
    var shops_list: List<ShopModel> = ArrayList()
    var shops_list_first : ArrayList<ShopModel> = ArrayList()
    var shops_list_second : ArrayList<ShopModel> = ArrayList()
    var list_keywords : ArrayList<String> = ArrayList()
    /**
     * Set from "nav_bar_list" on each successful response; reading it before then throws because
     * it is lateinit.
     */
    lateinit var nav_bar_list : List<NavModel>
    lateinit var five_qu_model_list : List<FiveQuModel>
    /**
     * Must be assigned before setViewSingleLine runs, which requestHomeData ensures by parsing
     * "toutiao" just before calling it.
     */
    lateinit var toutiao_class : List<TouTiaoModel>
    override fun getData() {

    }

    override fun refreshView() {

    }

    override fun onSuccess(res: BaseModel<*>?) {

    }

    /**
     * The system re-creates fragments through this no-argument constructor; onAttach then sets
     * homeActivity.
     */
    constructor() : super(R.layout.fragment_new_home)
    /**
     * Any use before the constructor or onAttach assigns it throws
     * UninitializedPropertyAccessException, so the scan and camera handlers rely on the fragment
     * being attached.
     */
    lateinit var homeActivity: HomeActivity
    constructor(homeActivity: HomeActivity) : super(R.layout.fragment_new_home) {
        this.homeActivity = homeActivity
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if any activity other than HomeActivity hosts the
        // fragment.
        homeActivity = context as HomeActivity
    }


    private fun initToutiaodata(){

    }

    /**
     * Configures the QR/barcode scanner (beep, shake, barcode decoding, theme colours,
     * non-full-screen scan) and starts it from the host activity. The scan result therefore
     * arrives in the activity's onActivityResult under Common.REQUEST_CODE_SCAN, not in this
     * fragment.
     */
    fun scaning(){
        val intent = Intent(activity, CustomCaptureActivity::class.java)
        val config = ZxingConfig()
        config.isPlayBeep = true
        config.isShake = true
        config.isDecodeBarCode = true
        config.reactColor = R.color.main_color
        config.scanLineColor = R.color.main_color
        config.isFullScreenScan = false
        intent.putExtra("zxingConfig", config)
        activity!!.startActivityForResult(intent, Common.REQUEST_CODE_SCAN)
    }

    /**
     * Sets up views, adapters and listeners; requestHomeData uses the lateinit adapters and views
     * assigned here, so this must run before the first onResume request.
     */
    @SuppressLint("CheckResult")
    override fun findView(v: View?) {
        padding_top_ll = v!!.findViewById(R.id.padding_top_ll)
        // Pads the top bar by the status bar height so its content is not drawn under the status
        // bar.
        padding_top_ll.setPadding(0,Common.getStatusBarHeight(this.context),0,0)
        first_underine_vp = v.findViewById(R.id.first_underine_vp)
        second_underine_vp = v.findViewById(R.id.second_underine_vp)
        home_brand_title = v.findViewById(R.id.home_brand_title)
        ll_underlines = v.findViewById(R.id.ll_underlines)
        scan_ll = v.findViewById(R.id.scan_ll)
        scan_ll.setOnClickListener {
            // The camera permission is requested on each tap. Only a grant reaches scaning; a
            // denial just shows a toast.
            AndPermission.with(homeActivity).permission(Manifest.permission.CAMERA)
                .onGranted(object : Action {
                    override fun onAction(permissions: MutableList<String>) {
                        scaning()
                    }
                }).onDenied(object : Action {
                override fun onAction(permissions: MutableList<String>) {
                    Common.showNormalToast(
                        context,
                        "获取相机权限失败", 0, false
                    )
                }
            }).start()
        }

        right_ll_mesage = v.findViewById(R.id.right_ll_mesage)
        right_ll_mesage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The context is checked and cast at click time, so a tap on a detached fragment,
                // whose context is null, is ignored.
                if (context != null && context is HomeActivity) {
                   (context as HomeActivity).toMessage((context as HomeActivity).supportFragmentManager.beginTransaction())
                }
            }
        })
        swipe_menu_recyclerview_category = v.findViewById(R.id.swipe_menu_recyclerview_category)
        // The category grid has four columns, matching the 4 passed to the item decoration.
        val gridLayoutManager = GridLayoutManager(context, 4)
        categoryAdapter = NewCategoryAdapter(this.context!!)
        swipe_menu_recyclerview_category.addItemDecoration(RecyclerItemDecoration(20, 4))
        swipe_menu_recyclerview_category.setAdapter(categoryAdapter)
        swipe_menu_recyclerview_category.setLayoutManager(gridLayoutManager)

        //五区RV
        val linearABCLayoutManager = LinearLayoutManager(context)
        linearABCLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        swipe_menu_recyclerview_adv = v.findViewById(R.id.swipe_menu_recyclerview_adv)
        advAdapter = AdvAdapter(this.context!!)
        advAdapter.setHasStableIds(true)
        swipe_menu_recyclerview_adv.setLayoutManager(linearABCLayoutManager)
        swipe_menu_recyclerview_adv.setAdapter(advAdapter)

        //热搜
        swipe_menu_recyclerview_hot_search = v.findViewById(R.id.swipe_menu_recyclerview_hot_search)
        val linearHotLayoutManager = LinearLayoutManager(context)
        linearHotLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        hotSearchAdapter = HotSearchAdapter(context)
        swipe_menu_recyclerview_hot_search.setLayoutManager(linearHotLayoutManager)
        swipe_menu_recyclerview_hot_search.setAdapter(hotSearchAdapter)
        recommend_shops_view_page = v.findViewById(R.id.recommend_shops_view_page)
        notice_marqueeview = v.findViewById(R.id.notice_marqueeview)
        RequestService.commonLog("头条新闻view", notice_marqueeview.toString())
        // These view!! lookups throw unless the fragment's root view is already set, so findView
        // must run after onCreateView has returned.
        view!!.findViewById<SwipeMenuRecyclerView>(R.id.recyclerView)
                .setLayoutManager(linearLayoutManager)
        homeDataAdapter = HomeListAdapter(this.context!!)
        view!!.findViewById<SwipeMenuRecyclerView>(R.id.recyclerView).setAdapter(homeDataAdapter)
        home_refresh = v.findViewById(R.id.home_refresh)
        view!!.findViewById<RelativeLayout>(R.id.search_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startToActivity()
            }
        })
        view!!.findViewById<LinearLayout>(R.id.camera_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                RequestService.commonLog("camera_ll", "点击了相机按钮")
                // Offers a single option, picking from the album, and choosing it hands off to
                // HomeActivity.selectFromAlbum.
                val builder = AlertDialog.Builder(homeActivity)
                val mItems: Array<String> = arrayOf("从手机相册选择")
                builder.setItems(mItems, object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        homeActivity.selectFromAlbum()
                    }
                }).create().show()
            }
        })
        // Pull-to-refresh is switched off here, so the refresh listener below fires only if
        // refresh is enabled again; otherwise home data reloads from onResume.
        home_refresh.setEnableRefresh(false)
        home_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isOnRefresh = true
                requestHomeData()
            }
        })
        //上啦加载更多
        home_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            // Load-more takes the next 10-item block from Common.excellent_product_list, which
            // requestHomeData has already filled, instead of making a request. count_size is the
            // number of blocks, rounded up: 25 items give ceil(2.5) = 3.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isOnRefresh = false
                val count = Common.excellent_product_list.size
                val count_size = Math.ceil(count / 10.toDouble()).toInt()
                RequestService.commonLog("优选商品结果", count_size.toString())
                RequestService.commonLog("优选商品结果index", index.toString())
                // Stops once the last block has been shown. With 25 items and index 1 after a
                // reload, the first load-more adds subList(10, 20). The second, at index 2 =
                // count_size - 1, adds the 5-item tail subList(20, 25). index then reaches 3, and
                // further load-mores add nothing.
                if (index < count_size) {
                    if (count_size == 1) {
                        homeDataAdapter?.excellent_pa!!.addAll(Common.excellent_product_list.subList(index, count), isOnRefresh)
                    } else {
                        // When count is a multiple of 10, every block is full: with 20 items and
                        // index 1, this adds subList(10, 20).
                        if (count % 10 == 0) {
                            homeDataAdapter?.excellent_pa!!.addAll(Common.excellent_product_list.subList(index * 10, (index + 1) * 10), isOnRefresh)
                        } else {
                            if (index < count_size - 1) {
                                homeDataAdapter?.excellent_pa!!.addAll(Common.excellent_product_list.subList(index * 10, (index + 1) * 10), isOnRefresh)
                            } else {
                                homeDataAdapter?.excellent_pa!!.addAll(Common.excellent_product_list.subList(index * 10, count), isOnRefresh)
                            }
                        }
                    }
                    index++
                }
                // finishLoadMore is called on every load-more, including when nothing is left;
                // otherwise the layout would stay in its loading state.
                if (home_refresh != null) {
                    home_refresh.finishLoadMore()
                    home_refresh.finishRefresh()
                }
            }
        })
        isOnRefresh = true
    }

    //UUID，全称为“Universally Unique Identifier”，中文意思是"通用唯一识别码"
    protected fun UuidName(suffix: String): String {
        return UUID.nameUUIDFromBytes(System.currentTimeMillis().toString().toByteArray()).toString() + suffix
    }

    /**
     * 跳转到搜索页面
     */
    private fun startToActivity() {
        val intent = Intent()
        intent.setClass(activity, SearchActivity::class.java)
        startActivity(intent)
    }

    /**
     * 请求首页
     */
    private fun requestHomeData() {
        // Resets the mode and the load-more page counter, so paging restarts after the first block
        // (shown when the floor binds) after every reload.
        isOnRefresh = true
        index = 1
         // The cookie from Common.getCookie is sent with the request.
         RequestService.getHomeData(Common.getCookie(activity), object : ExpendCallBack(activity) {
            override fun onFailure(call: Call<Any>, t: Throwable) {
                // On failure only the refresh indicator is reset; the screen keeps whatever it
                // showed before.
                home_refresh.finishRefresh()
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                RequestService.commonLog("requestHomeData", Gson().toJson(response.body()))
                // An empty body, or a page the user has left, returns here without calling
                // finishRefresh.
                if (response.body() == null || view == null) {
                    return
                }
                // The body is serialised back to JSON text so that org.json can read it by key.
                val res = Gson().toJson(response.body())
                if(res != null){
                    val json = JSONObject(res)
                    // is_succ is read as a double and truncated, which accepts both 1 and 1.0 in
                    // the JSON text.
                    val is_succ: Int = json.getDouble("is_succ").toInt()

                    if (is_succ == 1) {
                        home_refresh.finishRefresh()
                        val data = JSONObject(Gson().toJson(response.body())).getJSONObject("datas")

                        // Each section below is read with getJSONArray or getString, which throw
                        // JSONException if the key is missing, so no section after a missing key
                        // is applied.
                        val toutiao_arr = data.getJSONArray("toutiao")
                        toutiao_class = Common.parseString2List(toutiao_arr.toString(), TouTiaoModel::class.java)
                        //这里传值
                        setViewSingleLine()
                        // The headline rows are rebuilt first so the marquee receives the new list
                        // rather than the previous one.
                        notice_marqueeview.setViews(headlineViews)

                        val keywords = data.getJSONArray("keywords")
                        // Cleared first so each response replaces, rather than appends to, the
                        // hot-search words.
                        list_keywords.clear()
                        for(index in 0 until keywords.length()){
                            list_keywords.add(keywords.getString(index))
                        }
                        hotSearchAdapter.updateData(list_keywords)

                        val nav_bar_arr = data.getJSONArray("nav_bar_list")
                        RequestService.commonLog("导航栏",nav_bar_arr.toString())
                        nav_bar_list = Common.parseString2List(nav_bar_arr.toString(), NavModel::class.java)
                        categoryAdapter.updateData(nav_bar_list)

                        val five_qu_arr = data.getJSONArray("nav_lists")
                        five_qu_model_list = Common.parseString2List(five_qu_arr.toString(), FiveQuModel::class.java)
                        advAdapter.updateData(five_qu_model_list)

                        val shuffling_arr = data.getJSONArray("shuffling")
                        // Only the first SHOP-typed entry is used, and its title labels the
                        // recommended brands section.
                        for (index in 0 until shuffling_arr.length()){
                            val json_obj = shuffling_arr.getJSONObject(index)
                            val type = json_obj.getString("type")
                            if(type == "SHOP"){
                                //推荐商家数据
                                val shops_arr = json_obj.getJSONArray("shops")
                                home_brand_title.text = json_obj.getString("title")
                                shops_list = Common.parseString2List(shops_arr.toString(),ShopModel::class.java)
                                break
                            }
                        }
                        shops_list_first.clear()
                        shops_list_second.clear()

                        if(shops_list.size > 0){
                            // The carousel pages, indicator dots, page listener and page data are
                            // all built only while the pager has no adapter. Later responses
                            // therefore leave the pages as first built, even if shops_list
                            // changes.
                            if(recommend_shops_view_page.adapter == null){
                                val fragmentManager = childFragmentManager
                                //创建fragmentList
                                val list_fragment = ArrayList<Fragment>()
                                val pageSize = 9// 每页条数
                                val count = shops_list.size // 数据总条数
                                // Nine shops per page, rounded up: 20 shops give 20 / 9 + 1 = 3
                                // pages.
                                val pageCount = if (count % pageSize == 0) (count / pageSize) else count / pageSize + 1//总页数
                                val llList: ArrayList<LinearLayout> = ArrayList()

                                for (index in 0 until pageCount){
                                    // One page fragment and one indicator dot are made per page;
                                    // dot 0 starts highlighted to match setCurrentItem(0).
                                    val shops_fragment_temp = RecommentShopFragment(homeActivity)
                                    list_fragment.add(shops_fragment_temp)
                                    RequestService.commonLog("System.shops_fragment_temp", System.identityHashCode(shops_fragment_temp).toString())
                                    val child = LinearLayout(homeActivity)
                                    if(index == 0){
                                        child.setBackgroundResource(R.drawable.vp_red_circle_border)
                                    }else{
                                        child.setBackgroundResource(R.drawable.vp_nored_circle_border)
                                    }
                                    // Each dot is 12 x 6 dp with 5 dp side margins and 15 dp
                                    // vertical margins, converted to pixels by dip2px.
                                    val params = LinearLayout.LayoutParams(dip2px(homeActivity,12),dip2px(homeActivity,6),1.0f)
                                    params.setMargins(dip2px(homeActivity,5),dip2px(homeActivity,15),dip2px(homeActivity,5),dip2px(homeActivity,15))
                                    child.setLayoutParams(params)
                                    child.setGravity(Gravity.CENTER)
                                    ll_underlines.addView(child)
                                    llList.add(child)
                                }

                                RequestService.commonLog("list_fragment",list_fragment.size.toString())
                                //设置适配器
                                recommend_shops_view_page.setAdapter(CustomFragmentAdapter(fragmentManager, list_fragment))
                                //设置ViewPager当前的页面
                                recommend_shops_view_page.setCurrentItem(0)
                                //设置viewPager预加载页面数量
                                recommend_shops_view_page.setOffscreenPageLimit(list_fragment.size)

                            recommend_shops_view_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                                    override fun onPageScrollStateChanged(state: Int) {
                                    }

                                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                    }

                                    // Highlights only the dot at the selected position; llList is
                                    // index-aligned with the pages because both were filled in the
                                    // same loop.
                                    override fun onPageSelected(position: Int) {
                                        RequestService.commonLog("recommend_shops_view_page_onPageSelected", position.toString())
                                        val size = llList.size
                                        for ( index in 0 until size){
                                            if(index == position){
                                                llList.get(index).setBackgroundResource(R.drawable.vp_red_circle_border)
                                            }else{
                                                llList.get(index).setBackgroundResource(R.drawable.vp_nored_circle_border)
                                            }
                                        }
                                    }
                                })
                                for (index in 0 until pageCount){
                                    val shops_list_temp = ArrayList<ShopModel>()
                                    // Clamps the last page's end: with 20 shops, page 2 gets
                                    // subList(18, 20).
                                    val end_len : Int = if((index + 1) * pageSize > shops_list.size){
                                        shops_list.size
                                    }else{
                                        (index + 1) * pageSize
                                    }
                                    // The slice is copied into a new list before it goes to the
                                    // page fragment, so each page holds its own list.
                                    shops_list_temp.addAll(shops_list.subList(index * pageSize,end_len))
                                    (list_fragment.get(index) as RecommentShopFragment).updateData(shops_list_temp)
                                }
                            }
                        }

                        // Stored on the shared Common object, replacing any earlier value.
                        Common.shop_cart_url = data.getString("shop_cart_url")
                        //解析数据模型转换 banner数据
                        var parser = JsonParser()
                        // Banner entries are parsed with Gson into MobileImages, and their image
                        // URLs, in the same order, become the banner pictures.
                        var element = parser.parse(data.getJSONArray("mobile_images").toString())
                        val array: JsonArray = element.getAsJsonArray()
                        bannerList.clear()
                        array.forEach {
                            val bean: MobileImages = Gson().fromJson(it, MobileImages::class.java)
                            bannerList.add(bean)
                        }
                        val bannerUrlList = ArrayList<String>()
                        for (item in bannerList) {
                            bannerUrlList.add(item.image)
                        }
                        initBanner(bannerUrlList)
                        // "shuffling" is parsed a second time, now as whole HomeListModel floors
                        // for the list adapter.
                        element = parser.parse(data.getJSONArray("shuffling").toString())
                        val shauffArray: JsonArray = element.getAsJsonArray()
                        homeList.clear()
                        shauffArray.forEach {
                            val shop: HomeListModel = Gson().fromJson(it, HomeListModel::class.java)
                            RequestService.commonLog("楼层标题", shop.title)
                            // The floor with this title seeds Common.excellent_product_list, which
                            // load-more pages through; clearing first keeps only this response's
                            // products.
                            if (shop.title == "优选商品专区") {
                                RequestService.commonLog("优选商品专区楼层数据数量", shop.products.size.toString())
                                if (Common.excellent_product_list != null) {
                                    Common.excellent_product_list.clear()
                                    Common.excellent_product_list.addAll(shop.products)
                                }
                            }
                            homeList.add(shop)
                        }
                        // isOnRefresh is true here because requestHomeData set it before sending
                        // the request.
                        homeDataAdapter!!.addAll(homeList, isOnRefresh)
                    } else {
                        // Any other is_succ value shows the server's error_msg and leaves the
                        // views as they were.
                        showToast(JSONObject(Gson().toJson(response.body())).getString("error_msg"))
                    }
                    // Called in both cases with the code as text, for example "1" on success.
                    checkIsSucc(is_succ.toString())

                }

            }
        })
    }

    /**
     * Banner加载處理
     */
    private fun initBanner(list: ArrayList<String>) {
        // Looks up the same banner view for each setting. The images are set before start so the
        // new URLs are shown, with 6000 ms between slides.
        view!!.findViewById<Banner>(R.id.bannner).setBannerStyle(Banner.CIRCLE_INDICATOR)
        view!!.findViewById<Banner>(R.id.bannner).setImageLoader(GlideImageLoader())
        view!!.findViewById<Banner>(R.id.bannner).setImages(list)
        view!!.findViewById<Banner>(R.id.bannner).setBannerAnimation(Transformer.Default)
        view!!.findViewById<Banner>(R.id.bannner).isAutoPlay(true)
        view!!.findViewById<Banner>(R.id.bannner).setDelayTime(6000)
        view!!.findViewById<Banner>(R.id.bannner).start()
        view!!.findViewById<Banner>(R.id.bannner).setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(p0: Int) {
                // p0 indexes bannerList, which runs parallel to the URL list. PRODUCT opens the
                // product detail through HomeActivity, SHOP starts ShopHomeActivity with the shop
                // id, and HREF opens WebActivity with the url; any other or null type_code does
                // nothing.
                val mobileImages = bannerList.get(p0)
                if (mobileImages.type_code != null) {
                    if ("PRODUCT" == mobileImages.type_code) {
                        if(homeActivity != null){
                            homeActivity.getProductDetail(mobileImages.product_id)
                        }
                    } else if ("SHOP" == mobileImages.type_code) {
                        val intent = Intent(context, ShopHomeActivity::class.java)
                        intent.putExtra(Common.shop_id, mobileImages.shop_id)
                        intent.putExtra("select_current_age",Common.home_shop)
                        startActivity(intent)
                        Common.ovrr_animal(context)
                    } else if ("HREF" == mobileImages.type_code) {
                        if ("" != mobileImages.url) {
                            val intent = Intent(context, WebActivity::class.java)
                            intent.putExtra("data", mobileImages.url)
                            startActivity(intent)
                        }
                    }
                }
            }
        })
    }


    /**
     * The ticker runs only between onStart and onStop, so it pauses while the fragment is not
     * visible.
     */
    override fun onStart() {
        super.onStart()
        // 开始循环
        notice_marqueeview.startFlipping()
    }

    // 停止循环
    override fun onStop() {
        super.onStop()
        notice_marqueeview.stopFlipping()

    }

    /**
     * Converts dp to pixels using the display density, rounded to the nearest pixel: 5 dp at
     * density 1.5 gives 5 * 1.5 + 0.5 = 8.0, which becomes 8.
     */
    fun dip2px(context: Context, dpValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    //头条滚动文字
    lateinit var moreView: LinearLayout
    lateinit var toutiao_content_tv: TextView
    /**
     * Inflates one item_view_single row per headline, passing the marquee as parent for layout
     * params without attaching the row, and sets its text and tap target. moreView and
     * toutiao_content_tv end up holding the last row built.
     */
    private fun setViewSingleLine() {
        //在加载前清空集合，避免重复添加
        headlineViews.clear()
        for (item: TouTiaoModel in toutiao_class) {
            val inflater = LayoutInflater.from(context)
            moreView = inflater.inflate(R.layout.item_view_single,notice_marqueeview,false)
                as LinearLayout
            toutiao_content_tv = moreView.findViewById(R.id.toutiao_content_tv)
            toutiao_content_tv.text = item.getName()
            // Each listener captures its own item, so a tap opens that headline's URL in
            // WebActivity.
            toutiao_content_tv.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("data",item.getUrl())
                    startActivity(intent)
                    Common.ovrr_animal(context)
                }
            })
            //把单个View加到集合中
            headlineViews.add(moreView)
        }
    }


    override fun onPause() {
        super.onPause()
        // Closes the analytics page session opened in onResume.
        MobclickAgent.onPageEnd("NewHomeFragment")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("NewHomeFragment")
        // Reloads the home data on every resume, including on return from search, scanning or a
        // detail screen.
        requestHomeData()
    }
}
