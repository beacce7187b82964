/*
 * Supplies the tabs and pages of the ProductDetailActivity pager. Each page is a container layout
 * that hosts one fragment from the activity's fragment list. The first request for a position
 * creates a FragmentTransaction for it, inflates the layout chosen by the fragment's class, adds
 * the fragment into that layout's container, and commits. The resulting view is cached per
 * position, and every later request returns the cached view. Tabs need ctx to be an Activity, and
 * pages need it to be a ProductDetailActivity.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.fragments.ProductDetailFragment;
import com.yk.jfzn.mvp.view.fragments.ProductEvaluateFragment;
import com.yk.jfzn.mvp.view.fragments.ProductFragment;

import java.util.HashMap;

/**
 * ViewPager 适配器
 */
public class ViewAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter
{
    /**
     * The page count comes from these titles, so the activity's fragment list must hold at least
     * three fragments, in the same order as the titles.
     */
    private String[] tabTitles = {"商品", "详情", "评价"};
    private Context ctx;
    /**
     * One transaction per position, created on the first request for that page and kept
     * afterwards.
     */
    private HashMap<String, FragmentTransaction> hashMapFT = new HashMap<>();
    /**
     * Holds the first view produced for each position; getViewForPage always returns from here.
     */
    private HashMap<String, View> hashMapFT_View = new HashMap<>();


    public ViewAdapter()
    {
    }


    public ViewAdapter(Context ctx)
    {
        this.ctx = ctx;
    }

    @Override
    public int getCount()
    {
        return tabTitles.length;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_UNCHANGED tells the pager never to destroy and rebuild pages on
        // notifyDataSetChanged, so the cached views and added fragments stay in place.
        return PagerAdapter.POSITION_UNCHANGED;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container)
    {
        if (convertView == null)
        {
                convertView = ((Activity)ctx).getLayoutInflater().inflate(R.layout.layout_top_tab, container, false);
        }

        // The root of layout_top_tab must be a TextView for this cast to succeed.
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        textView.setTextSize(16);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return convertView;
    }

    /**
     * 好处是每个页面只关心自己页面的view的创建即可，不必关心ViewPager的复用
     */
    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container)
    {
        if (!hashMapFT.containsKey(String.valueOf(position)))
        {
            FragmentTransaction ft = ((ProductDetailActivity) ctx).getSupportFragmentManager().beginTransaction();
            hashMapFT.put(String.valueOf(position), ft);
        }
        // The fragment at the same index as the tab decides which page layout is used.
        Fragment fragment = ((ProductDetailActivity) ctx).getFragmentArrayList().get(position);
        if (convertView == null)
        {

            // Fragments are matched by simple class name only, so each of the three known classes
            // picks its own layout and container id.
            if (fragment.getClass().getSimpleName().equals(ProductEvaluateFragment.class.getSimpleName()))
            {
                convertView = ((Activity)ctx).getLayoutInflater().inflate(R.layout.layout_tab_page_evaluate, container, false);
                RequestService.commonLog("getViewForPage_id" + convertView.findViewById(R.id.fragment_contain_ll_eva).getId(), "ProductEvaluateFragment");
                // A fragment that is already added is not added again. In that case the freshly
                // inflated layout is left empty, and the cached view returned at the end is used
                // instead.
                if (!fragment.isAdded())
                {

                    // The fragment goes into the page's container and is tagged with its simple
                    // class name.
                    hashMapFT.get(String.valueOf(position)).add(convertView.findViewById(R.id.fragment_contain_ll_eva).getId(), fragment, fragment.getClass().getSimpleName());
                    if (fragment != null)
                    {
                        hashMapFT.get(String.valueOf(position)).show(fragment);
                        // commit runs the transaction later, on the main thread, so the fragment's
                        // view appears inside the container only after this method has returned.
                        hashMapFT.get(String.valueOf(position)).commit();
                    }
                }
            } else if (fragment.getClass().getSimpleName().equals(ProductDetailFragment.class.getSimpleName()))
            {
                convertView = ((Activity)ctx).getLayoutInflater().inflate(R.layout.layout_tab_page_product_detail, container, false);

                RequestService.commonLog("getViewForPage_id" + convertView.findViewById(R.id.fragment_contain_ll_detail).getId(), "ProductDetailFragment");
                if (!fragment.isAdded())
                {
                    hashMapFT.get(String.valueOf(position)).add(convertView.findViewById(R.id.fragment_contain_ll_detail).getId(), fragment, fragment.getClass().getSimpleName());
                    if (fragment != null)
                    {
                        hashMapFT.get(String.valueOf(position)).show(fragment);
                        hashMapFT.get(String.valueOf(position)).commit();
                    }
                }
            } else if (fragment.getClass().getSimpleName().equals(ProductFragment.class.getSimpleName()))
            {
                convertView = ((Activity)ctx).getLayoutInflater().inflate(R.layout.layout_tab_page_product, container, false);
                RequestService.commonLog("getViewForPage_id" + convertView.findViewById(R.id.fragment_contain_ll_pf).getId(), "ProductFragment");
                if (!fragment.isAdded())
                {
                    hashMapFT.get(String.valueOf(position)).add(convertView.findViewById(R.id.fragment_contain_ll_pf).getId(), fragment, fragment.getClass().getSimpleName());
                    if (fragment != null)
                    {
                        hashMapFT.get(String.valueOf(position)).show(fragment);
                        hashMapFT.get(String.valueOf(position)).commit();
                    }
                }
            }
        }

        // Only the first view for a position is stored; later inflations are not cached.
        if (!hashMapFT_View.containsKey(String.valueOf(position)))
        {
            hashMapFT_View.put(String.valueOf(position), convertView);
        }


        RequestService.commonLog("getViewForPage_position", String.valueOf(position));
        RequestService.commonLog("getViewForPage" + position, fragment.getClass().getSimpleName());
        // The cached view is returned even when a new layout was inflated during this call, so
        // each position always shows the same view.
        return hashMapFT_View.get(String.valueOf(position));
    }


}
