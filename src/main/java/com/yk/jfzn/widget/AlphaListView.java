/*
 * Builds a list with an index bar by stacking three children in one relative layout: a full-size
 * list, a hidden centred popup text and a 50-pixel bar pinned to the right edge. setAdapter must
 * be called first. It stores the adapter that notifyDataSetChanged later refreshes, and it hands
 * the list and popup to the bar. Calling notifyDataSetChanged before it finds no adapter.
 */
package com.yk.jfzn.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * a,z字母listview
 * 
 */
public class AlphaListView extends RelativeLayout {

	private ListView mListView;
	private Sliderbar mSliderbar;
	private TextView mShowText;
	private BaseAdapter adapter;

	public AlphaListView(Context context) {
		super(context);
		init(context);
	}

	public AlphaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AlphaListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Children are added in drawing order, so the popup and the bar, added after the list, draw
	 * above it.
	 */
	private void init(Context context) {

		LayoutParams listparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mListView = new ListView(context);
		mListView.setLayoutParams(listparams);
		addView(mListView);

		mShowText = new TextView(context);
		mShowText.setTextColor(Color.WHITE);
		mShowText.setTextSize(30f);
		mShowText.setBackgroundColor(Color.GRAY);

		// These sizes and the ones below are raw pixels, not density-scaled, so the 100 by 100
		// popup looks smaller on denser screens.
		LayoutParams showparams = new LayoutParams(100, 100);
		showparams.addRule(CENTER_IN_PARENT);
		mShowText.setPadding(20, 20, 20, 20);

		mShowText.setLayoutParams(showparams);
		mShowText.setGravity(Gravity.CENTER);
		mShowText.setVisibility(View.GONE);
		addView(mShowText);

		mSliderbar = new Sliderbar(context);
		LayoutParams barparams = new LayoutParams(50, LayoutParams.MATCH_PARENT);
		barparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		barparams.setMargins(0, 20, 0, 20);
		mSliderbar.setLayoutParams(barparams);
		addView(mSliderbar);

	}

	public void setSliderSelectBackColor(int backcolor) {
		mSliderbar.setSelectColor(backcolor);
	}

	public void setSliderSelectBackRes(int id) {
		mSliderbar.setSelectRes(id);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		mListView.setAdapter(adapter);
		mSliderbar.setView(mListView, mShowText);
	}

	/**
	 * The list's own adapter is refreshed first, and only then is the bar asked to update against
	 * the new data.
	 */
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		mSliderbar.updateData();
	}

	public ListView getListView() {
		return mListView;
	}

}
