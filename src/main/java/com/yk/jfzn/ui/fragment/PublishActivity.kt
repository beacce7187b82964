/*
 * Hosts a two-page publishing screen in which a tab bar and a pager keep each other in step
 * through their listeners, and each page is a fragment held in mTabEntities. findView builds the
 * pager and tabs, pads the header for the status bar, wires an address panel with its list and
 * adapter, and then starts a Baidu LocationClient. showAddressXP opens that panel and fills it
 * from Common.gps_address_list. updateAddress hands the chosen text to publishActFragment and
 * closes the panel. The location listener registered in initBaiduMap is unregistered in onDestroy,
 * and Umeng session calls bracket resume and pause.
 */
package com.yk.jfzn.ui.fragment

import android.content.Context
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import com.yk.jfzn.BaseInteractActivity
import com.yk.jfzn.BaseInteractFragment
import com.yk.jfzn.MyLocationListener
import com.yk.jfzn.R
import com.yk.jfzn.RequestService
import com.yk.jfzn.adapter.GpsAddressAdapter
import com.yk.jfzn.obj.BaseModel
import com.yk.jfzn.ui.view.CustomViewPager
import com.yk.jfzn.util.Common
import com.yk.jfzn.widget.CommonConponent

import java.util.ArrayList

class PublishActivity : BaseInteractActivity(R.layout.activity_publish) {
    /**
     * Building this list is what assigns publishActFragment, so that lateinit field throws if read
     * before mTabEntities is first touched, which setTabData or the pager adapter in findView
     * does. Each page's fragment is created once here, and getItem returns that same instance
     * every time.
     */
    private val mTabEntities: ArrayList<CustomTabEntity> by lazy {
        publishActFragment = PublishActFragment()
        arrayListOf(ContentMenu("发动态", publishActFragment), ContentMenu("发求购", PublishBuyerFragment()))
    }
    lateinit var publishActFragment: PublishActFragment
    lateinit var commonConponent: CommonConponent
    lateinit var padding_top_ll: View
    override fun getData() {

    }

    /**
     * Tab entry pairing a title with the fragment shown for it; both icon getters return 0, so
     * tabs show their titles only.
     */
    class ContentMenu(val title: String, val content: BaseInteractFragment) : CustomTabEntity {
        override fun getTabUnselectedIcon(): Int {
            return 0
        }

        override fun getTabSelectedIcon(): Int {
            return 0
        }

        override fun getTabTitle(): String {
            return title
        }
    }

    override fun findView() {
        // The pager gets its adapter before the tab listeners are set, so a tab selection that
        // sets currentItem targets a pager that already has pages.
        initContentFragment()
        initTabBar()
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }

        padding_top_ll = findViewById(R.id.padding_top_ll)
        // Top padding equals the status bar height, pushing the header below the status bar.
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0)
        commonConponent = Common.initPanAddress(this)

        // The address list lives inside the panel view returned by Common.initPanAddress, not in
        // this activity's layout; both that view and the panel are forced non-null.
        address_swipemenu_view = commonConponent!!.view!!.findViewById(R.id.address_swipemenu_view)
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        address_swipemenu_view.layoutManager = linearLayoutManager
        gpsAddressAdapter = GpsAddressAdapter(this)
        address_swipemenu_view!!.adapter = gpsAddressAdapter

        // Runs last in findView and is what assigns locationClient and myLocationListener, which
        // onDestroy later reads.
        initBaiduMap(this)
    }

    fun updateAddress(txt: String) {
        // Only the first page's fragment receives the address; the second page is not told.
        publishActFragment!!.updateAddress(txt)
        commonConponent!!.xanderPanel!!.dismiss()
    }

    fun showAddressXP() {
        commonConponent!!.xanderPanel!!.show()
        // Common.gps_address_list stays null until the first location fix; the panel is then empty.
        gpsAddressAdapter!!.updateData(Common.gps_address_list ?: arrayListOf())
    }

    lateinit var address_swipemenu_view: SwipeMenuRecyclerView
    lateinit var gpsAddressAdapter: GpsAddressAdapter
    override fun refreshView() {

    }

    private fun initTabBar() {
        findViewById<CommonTabLayout>(R.id.publish_tab).setTabData(mTabEntities)
        findViewById<CommonTabLayout>(R.id.publish_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<CustomViewPager>(R.id.vpContent).currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        findViewById<CustomViewPager>(R.id.vpContent).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Keeps the tab bar matched to the page, asks the newly shown fragment to refresh with
            // its index, and sets the header title: index 0 gets the first tab's title and any
            // other index the second.
            override fun onPageSelected(position: Int) {
                findViewById<CommonTabLayout>(R.id.publish_tab).currentTab = position
                val item = mTabEntities[position] as ContentMenu
                item.content.refreshView(position)
                findViewById<TextView>(R.id.publishTitle).text = if (position == 0) "发动态" else "发求购"
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }

        })
    }

    private fun initContentFragment() {
        findViewById<CustomViewPager>(R.id.vpContent).setScanScroll(false)
        findViewById<CustomViewPager>(R.id.vpContent).adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): BaseInteractFragment {
                // The cast holds because mTabEntities is built only from ContentMenu items.
                return mTabEntities[position].let {
                    it as ContentMenu
                    it.content
                }
            }

            override fun getCount(): Int {
                return mTabEntities.size
            }

            // Pages are kept alive; nothing is destroyed here
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            }

        }
    }


    override fun onSuccess(res: BaseModel<*>) {

    }

    override fun onResume() {
        super.onResume()
        // Umeng analytics pairs onResume with onPause for each activity to time the session.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requires findView to have run first; otherwise locationClient is uninitialized and this
        // line throws.
        locationClient.unRegisterLocationListener(myLocationListener)
        RequestService.commonLog("注销百度定位服务", "注销定位服务成功")
    }

    lateinit var locationClient: LocationClient
    fun initBaiduMap(ctx: Context) {
        locationClient = LocationClient(ctx)
        myLocationListener = MyLocationListener()
        locationClient.registerLocationListener(myLocationListener); //注册监听函数

        // The options ask for GPS plus address, location description and nearby POI data in each
        // result, and must be set before start().
        val option = LocationClientOption()
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true)//可选，设置是否需要周边POI信息
        locationClient.setLocOption(option)
        locationClient.start()
    }

}
