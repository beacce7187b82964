/*
 * Shows one category of news items in a RecyclerView and opens an item's url in WebActivity when
 * it is tapped. The owning NewsFragment pushes each fetched list through setNewsData. The adapter
 * reads the fragment's newsData list directly, so that list is the only data source for both
 * binding and clicks.
 */
package com.yk.jfzn.ui.fragment;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yk.jfzn.BaseInteractFragment;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.NewsDataObj;
import com.yk.jfzn.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseInteractFragment {
    /**
     * The same instance is kept for the fragment's whole life; setNewsData replaces its contents,
     * not the reference.
     */
    private List<NewsDataObj> newsData = new ArrayList<>();
    private SwipeMenuRecyclerView mNewsList;
    private NewsListAdapter mNewsAdapter;

    public NewsListFragment() {
        super(R.layout.fragment_news_list);
    }

    /**
     * Needs findView to have run first, since mNewsAdapter is created there.
     */
    public void setNewsData(List<NewsDataObj> newsData) {
        this.newsData.clear();
        this.newsData.addAll(newsData);
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findView(View v) {
        mNewsList = v.findViewById(R.id.news_list);
        mNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsList.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes newsData, which matches the adapter's order.
                startActivity(WebActivity.class, newsData.get(position).getUrl());
            }
        });
        mNewsAdapter = new NewsListAdapter();
        mNewsList.setAdapter(mNewsAdapter);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSuccess(BaseModel res) {

    }

    class NewsListAdapter extends RecyclerView.Adapter<NewsListHolder> {
        @Override
        public NewsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from news_list_item without attaching it to the parent.
            return new NewsListHolder(LayoutInflater.from(getActivity()).inflate(R.layout.news_list_item, null));
        }

        @Override
        public void onBindViewHolder(NewsListHolder holder, int position) {
            holder.title.setText(newsData.get(position).getName());
            // An is_importance of "1" shows the flag and bolds the title; any other value hides
            // the flag and uses the normal typeface.
            holder.flag.setVisibility(newsData.get(position).getIs_importance().equals("1") ? View.VISIBLE : View.GONE);
            holder.title.setTypeface(newsData.get(position).getIs_importance().equals("1") ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        @Override
        public int getItemCount() {
            return newsData.size();
        }
    }

    /**
     * Holds the title and flag views, looked up once for each inflated row.
     */
    class NewsListHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView flag;

        public NewsListHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_item_title);
            flag = itemView.findViewById(R.id.news_item_flag);
        }
    }
}
