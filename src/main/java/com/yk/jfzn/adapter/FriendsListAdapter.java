/*
 * Shows contacts with an avatar and a letter header, and lets a side index bar jump to a letter.
 * The list must already be sorted by letter. Headers appear only where a row's letter differs from
 * the row above, and getSections relies on equal letters being adjacent.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.FriendObj;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

/**
 * 通讯录Adapter
 */
public class FriendsListAdapter extends BaseListAdapter<FriendObj> implements SectionIndexer {

    Context context;

    public FriendsListAdapter(Context ctx, ArrayList<FriendObj> list) {
        super(ctx, list, R.drawable.ic_launcher);
        this.context = ctx;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.lv_item_friends, null);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_letter = view.findViewById(R.id.tv_letter);
            viewHolder.iv_head = view.findViewById(R.id.iv_head);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        FriendObj friend = mList.get(position);
        // The first row always shows its header; later rows show one only when their letter
        // differs from the previous row's letter. For example, letters A, A, B give headers on
        // rows 0 and 2.
        if (position == 0) {
            viewHolder.tv_letter.setVisibility(View.VISIBLE);
            viewHolder.tv_letter.setText(friend.getLetter());
        } else {
            String lastCatalog = mList.get(position - 1).getLetter();
            if (friend.getLetter().equals(lastCatalog)) {
                viewHolder.tv_letter.setVisibility(View.GONE);
            } else {
                viewHolder.tv_letter.setVisibility(View.VISIBLE);
                viewHolder.tv_letter.setText(friend.getLetter());
            }
        }
        viewHolder.tv_name.setText(mList.get(position).getName());

        // The avatar URL passes through Common.httpsTohttp before Glide loads it into the recycled
        // image view.
        Glide.with(context).load(Common.httpsTohttp(friend.getHead())).into(viewHolder.iv_head);
        return view;
    }

    private class ViewHolder {
        TextView tv_letter;
        TextView tv_name;
        ImageView iv_head;
    }

    @Override
    public Object[] getSections() {

        // With no contacts there are no sections, and null is returned instead of an empty array.
        if (getCount() == 0)
            return null;

        ArrayList<String> mIndexList = new ArrayList<String>();
        FriendObj obj = mList.get(0);
        mIndexList.add(obj.getLetter());

        int len = getCount();
        // Keeps each letter once per run of equal neighbors, so the letters A, A, B, C, C yield
        // the sections A, B, C.
        for (int i = 1; i < len; i++) {
            obj = mList.get(i);

            if (!mList.get(i - 1).getLetter().equals(obj.getLetter()))
                mIndexList.add(obj.getLetter());

        }

        int charLen = mIndexList.size();
        String[] chars = new String[charLen];

        for (int i = 0; i < charLen; i++) {
            chars[i] = mIndexList.get(i);
        }
        return chars;
    }

    @Override
    public int getPositionForSection(int selection) {

        // The selection is compared as a char code. '#' maps to the top; any other value returns
        // the first row whose letter starts with that char, or -1 if no row does.
        if (selection == '#')
            return 0;

        for (int i = 0; i < getCount(); i++) {

            String str = mList.get(i).getLetter();

            if (!TextUtils.isEmpty(str)) {
                char first = str.charAt(0);
                if (first == selection) {
                    return i;
                }
            }

        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }


}
