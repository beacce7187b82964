/*
 * Hosts three list pages in a pager driven by a tab bar, plus a button that opens a publish
 * screen. Tab taps move the pager, and page changes move the tab highlight back, refresh the
 * chosen list fragment and send a log line. When the publish screen returns RESULT_OK, the list on
 * the current tab is refreshed. Resume and pause report page start and end to Umeng analytics.
 */
package com.yk.jfzn.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.umeng.analytics.MobclickAgent
import com.yk.jfzn.BaseInteractFragment
import com.yk.jfzn.R
import com.yk.jfzn.RequestService
import com.yk.jfzn.obj.BaseModel
import com.yk.jfzn.util.Common
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.fragment_cycle_tab.*

class CycleTabFragment : BaseInteractFragment(R.layout.fragment_cycle_tab) {
    lateinit var padding_top_ll: View
    // Request code for the publish screen; onActivityResult only refreshes a list when this code
    // comes back with RESULT_OK.
    private val TO_PUBLISH = 0xff11

    // Tab entry that pairs a title with the fragment shown for it; both icon getters return 0, so
    // the tab bar gets no icon resource.
    class ContentMenu(val title: String, val content: BaseInteractFragment) :CustomTabEntity {
        override fun getTabSelectedIcon() = 0
        override fun getTabTitle() = title
        override fun getTabUnselectedIcon() =0
    }

    // Built once on first use, so the tab bar and the pager adapter read the same three entries
    // and the same fragment instances; an index here is both a tab position and a page position.
    private val mTabEntities:ArrayList<CustomTabEntity> by lazy {
         arrayListOf(
            ContentMenu("商圈动态",CycleListFragment().setTagNmae("商圈动态")),
            ContentMenu("求购",CycleListFragment().setTagNmae("求购")),
            ContentMenu("关注",CycleListFragment().setTagNmae("关注"))
        )
    }

    override fun getData() {
    }

    override fun findView(v: View?) {
        initContentFragment()
        initTabBar()

        // Throws if the view passed in is null.
        padding_top_ll = v!!.findViewById(R.id.padding_top_ll)
        // Pads the top by the status bar height so the content starts below it.
        padding_top_ll.setPadding(0,Common.getStatusBarHeight(context),0,0)

        cycleAddBtn.setOnClickListener {
            // Asks for fine location before publishing; on denial the callback is empty and
            // nothing happens.
            AndPermission.with(this)
                .permission(
                    Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted {
                    // Only a user with stored user data gets the publish screen; anyone else gets
                    // a toast instead.
                    if(Common.getUserData(context) != null){
                        startActivityForResult(Intent(activity,PublishActivity::class.java),TO_PUBLISH)
                    }else{
                        Common.showNormalToast(activity,"请先登录账号",2,false)
                    }
                }
                .onDenied {
                }
                .start()
        }
    }

    private fun initTabBar(){
        cycle_tab.setTabData(mTabEntities)
        cycle_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vpContent.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Fires for swipes and also for tab taps through setCurrentItem, so the highlight,
            // list refresh and log stay in step whichever way the page changed.
            override fun onPageSelected(position: Int) {
                cycle_tab.currentTab = position
                val menu = mTabEntities[position] as ContentMenu
                menu.content.refreshView(position)
                RequestService.commonLog("quanzi_onPageSelected","$position--${menu.title}")
            }
        })
    }

    private fun initContentFragment(){
        vpContent.setScanScroll(false)
        vpContent.setAdapter(object: FragmentStatePagerAdapter(childFragmentManager){
            // Returns the stored fragment rather than creating one, so each position always maps
            // to the same fragment object.
            override fun getItem(position: Int): BaseInteractFragment {
                return  (mTabEntities[position] as ContentMenu).content
            }

            override fun getCount(): Int {
               return mTabEntities.size
            }

            // Left empty, so the adapter does not remove fragments for pages that leave the pager.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            }
        })
    }

    override fun refreshView() {
    }

    override fun onSuccess(res: BaseModel<*>?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == TO_PUBLISH){
            // The tab bar's current tab picks which list to refresh, e.g. publishing while on the
            // second tab refreshes entry 1.
            val menu = mTabEntities[cycle_tab.currentTab] as ContentMenu
            menu.content.refreshView(cycle_tab.currentTab)
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends the analytics page timing started in onResume.
        MobclickAgent.onPageEnd("CycleTabFragment");
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("CycleTabFragment");
    }
}
