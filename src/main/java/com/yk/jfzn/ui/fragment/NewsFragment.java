/*
 * Shows a three-tab news screen in which each tab hosts a NewsListFragment, and fetches the list
 * for the selected tab from the server. Selecting or reselecting a tab, or resuming while logged
 * in, sets or keeps the category code in type and calls initNewsList. The response comes back
 * through onSuccess, which picks the target list fragment by the value of type at that moment. The
 * tab titles, the fragments in mFragmentList and the category codes all share the same index
 * order, 0 to 2.
 */
package com.yk.jfzn.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.internal.$Gson$Types;
import com.yk.jfzn.BaseInteractFragment;
import com.yk.jfzn.R;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.NewsDataObj;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.util.Common;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsFragment extends BaseInteractFragment {

    private View padding_top_ll;
    private LinearLayout left_back_ll;
    private SegmentTabLayout mTabLayout;

    /**
     * The index order here must match both the switch in onTabSelect and the list indexes used in
     * onSuccess.
     */
    private static final String[] mTitles = {
            "行业新闻","政策法规","常识技巧"
    };

    /**
     * Filled in findView with one list fragment per title; SegmentTabLayout swaps them inside
     * R.id.news_content.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Category code sent as the "type" request parameter; once findView has run it is one of NEWS,
     * LAWS or COMMON.
     */
    private String type;
    HomeActivity homeActivity;
    /**
     * Leaves homeActivity null, so the back button's listener then does nothing.
     */
    public NewsFragment(){

    }

    public NewsFragment(HomeActivity homeActivity){
        super(R.layout.fragment_news);
        this.homeActivity = homeActivity;
    }
    @Override
    protected void getData() {

    }

    @Override
    protected void findView(View v) {
        padding_top_ll = v.findViewById(R.id.padding_top_ll);
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(mActivity), 0, 0);
        left_back_ll = v.findViewById(R.id.left_back_ll);
        // Back returns to the home tab: the host's selection is reset, toHome adds its changes to
        // one transaction, and that transaction is committed here.
        left_back_ll.setOnClickListener(view -> {
            if(homeActivity!=null){
                FragmentTransaction fragmentTransaction = homeActivity.getSupportFragmentManager().beginTransaction();
                homeActivity.setAllSelected();
                homeActivity.toHome(fragmentTransaction);
                fragmentTransaction.commit();
            }

        });
        mTabLayout = v.findViewById(R.id.news_tab);
        for (int i = 0; i < mTitles.length; i++) {
            mFragmentList.add(new NewsListFragment());
        }

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        type = "NEWS";
                        break;
                    case 1:
                        type = "LAWS";
                        break;
                    case 2:
                        type = "COMMON";
                        break;
                }
                // For example, tapping the second tab sets type to LAWS and requests the first ten
                // items of that category.
                initNewsList();
            }

            @Override
            public void onTabReselect(int position) {
                initNewsList();
            }
        });
        mTabLayout.setTabData(mTitles, getActivity(), R.id.news_content, mFragmentList);
        // Matches tab 0, so the first load from onResume fills the first list.
        type = "NEWS";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a logged-in user the login screen opens instead of loading.
        if (getUserData() == null) {
            startActivity(LoginActivity.class);
        }else {
            initNewsList();
        }
    }

    public void initNewsList() {
        // The ArrayList<NewsDataObj> type is handed to NetRequest so the response body is parsed
        // into that list.
        Type sendType = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, NewsDataObj.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // Always requests the first page: offset 0, ten items.
        params.put("start_num", "0");
        params.put("numbers", "10");
        new NetRequest<ArrayList<NewsDataObj>>()
                .setmContext(homeActivity, this)
                .setPostCookie()
                .setInfCode(InterfaceFinals.NEWS_LIST)
                .setmType(sendType)
                .setCustomLoadingCircle()
                .showLoadingCircle("请稍等...")
                .getM("api/information_list/", params);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case NEWS_LIST:
                List<NewsDataObj> newsList = (List<NewsDataObj>) res.getDatas();
                // If the user switched tabs before the response arrived, the data goes to the list
                // of the newly selected tab.
                switch (type) {
                    case "NEWS":
                        ((NewsListFragment) mFragmentList.get(0)).setNewsData(newsList);
                        break;
                    case "LAWS":
                        ((NewsListFragment) mFragmentList.get(1)).setNewsData(newsList);
                        break;
                    case "COMMON":
                        ((NewsListFragment) mFragmentList.get(2)).setNewsData(newsList);
                        break;
                }
                break;
        }
    }
}
