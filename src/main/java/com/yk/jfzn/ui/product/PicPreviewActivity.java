/*
 * Shows a full-screen pager of image paths taken from a PicShowObj, opening at its index, with a
 * row of dot indicators below it. addPiont adds one dot per path, and the scroll listener moves
 * the selected state from the previous index to the current position. ll_dots is looked up after
 * the listener is attached; this works because the listener only fires once the user scrolls.
 */
package com.yk.jfzn.ui.product;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.adapter.PicPreviewAdapter;
import com.yk.jfzn.obj.PicShowObj;

import java.util.ArrayList;

public class PicPreviewActivity extends BaseActivity {

	private ViewPager vp_pic;
	private int index;
	private PicPreviewAdapter adapter;
	private PicShowObj data;
	private LinearLayout ll_dots;
	private ArrayList<String> mList;

	public PicPreviewActivity() {
		super(R.layout.act_pic_preview);
	}

	@Override
	protected void getData() {
		data = (PicShowObj) getIntent().getSerializableExtra("data");
		mList = new ArrayList<String>();
		// Copied into a new list owned by this activity; index must fall within it, since
		// refreshView selects dot number index.
		mList.addAll(data.getPathlist());
		index = data.getIndex();
	}

	@Override
	protected void findView() {
		vp_pic = findViewById(R.id.vp_pic);
		adapter = new PicPreviewAdapter(this, mList);
		vp_pic.setAdapter(adapter);

		vp_pic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// onPageScrolled fires repeatedly during a drag with the leftmost visible page,
				// e.g. dragging from page 2 toward 3 reports 2 until the page settles, so the
				// highlight follows the pager.
				ll_dots.getChildAt(index).setSelected(false);
				index = position;
				ll_dots.getChildAt(index).setSelected(true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		ll_dots = findViewById(R.id.ll_dots);
	}

	@Override
	protected void refreshView() {

		// Dots are added after the jump, but the listener's getChildAt needs them to exist before
		// any scroll callback.
		vp_pic.setCurrentItem(index);
		addPiont();
		// A single image needs no indicator, so the row is hidden.
		if (mList.size() == 1) {
			ll_dots.setVisibility(View.GONE);
		} else {
			ll_dots.setVisibility(View.VISIBLE);
		}
		// Selects the starting dot, because nothing is highlighted until the first scroll.
		ll_dots.getChildAt(index).setSelected(true);
	}

	private void addPiont() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.dim24),
				(int) getResources().getDimension(R.dimen.dim24));

		for (int i = 0; i < mList.size(); i++) {
			ImageView iv = new ImageView(this);
			// Every dot gets the same fixed dim24 square size with dim4 padding inside it.
			int padding = (int) getResources().getDimension(R.dimen.dim4);
			iv.setPadding(padding, padding, padding, padding);
			iv.setLayoutParams(lp);
			iv.setImageResource(R.drawable.selector_img_dot);
			iv.setSelected(false);
			ll_dots.addView(iv);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	protected void afterInitView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
