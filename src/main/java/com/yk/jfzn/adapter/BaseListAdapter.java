package com.yk.jfzn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the ListView/GridView adapters: holds the item list, an inflater and the row listener.
 * Subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<T> mList;
    /**
     * Image shown while a row's picture loads (0 or -1 for none).
     */
    protected int defaultImgRes;
    protected OnCustomListener listener;

    public BaseListAdapter(Context ctx, ArrayList<T> list, int defaultImgRes) {
        this(ctx, list, defaultImgRes, 0);
    }

    public BaseListAdapter(Context ctx, ArrayList<T> list, int defaultImgRes, int imgSize) {
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(ctx);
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
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
