package com.yk.jfzn.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Base of the ViewPager adapters: one page per list item. Subclasses write instantiateItem and
 * add the page to the container; destroyItem removes it again.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected Context mContext;
    protected ArrayList<T> mList;
    /**
     * Image shown while a page's picture loads (-1 for none).
     */
    protected int defaultImgRes;
    protected OnCustomListener listener;

    public BasePagerAdapter(Context ctx, ArrayList<T> list, int defaultImgRes) {
        this.mContext = ctx;
        this.mList = list == null ? new ArrayList<T>() : list;
        this.defaultImgRes = defaultImgRes;
    }

    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
