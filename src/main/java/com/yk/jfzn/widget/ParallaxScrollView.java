/*
 * A scroll view that stretches a header ImageView when the user drags down at the top, and
 * animates it back to its resting height on release. It also fades a separate RelativeLayout in as
 * the content scrolls. overScrollBy delegates to an inner listener that resizes the image from
 * each touch delta; when that listener consumes the delta, the superclass scroll is skipped.
 * onTouchEvent starts a ResetAnimation on ACTION_UP and clears it on ACTION_DOWN. Callers must
 * pass in the image and the layout, then call setViewsBounds once the image has a size, because
 * both resize limits start at -1 and drag resizing is skipped until then.
 */
package com.yk.jfzn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.yk.jfzn.AppSession;
import com.yk.jfzn.R;

public class ParallaxScrollView extends ScrollView implements AbsListView.OnScrollListener {

	private ImageView mImageView;
	private RelativeLayout rl;
	/**
	 * 不缩放
	 */
	public static final double NO_ZOOM = 1.0;

	/**
	 * 可以把图片缩放到原始的1.5倍
	 */
	public static final double ZOOM_X2 = 1.5;
	/**
	 * ImageView总高度
	 */
	private int mDrawableMaxHeight = -1;
	/**
	 * Pixel size of dim96. A scroll offset of twice this value brings rl to full opacity in
	 * onScrollChanged.
	 */
	private int mDefaultHeight;

	/**
	 * ImageView缩放过程中的最小高度
	 */
	private int mImageViewHeight = -1;

	/**
	 * ImageView默认高度
	 */
	private int mDefaultImageViewHeight = 0;

	/**
	 * 可以上下滑动监听接口
	 */
	private OnOverScrollByListener scrollByListener = new OnOverScrollByListener() {

		@Override
		public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
				int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
				boolean isTouchEvent) {
			// 触摸滑动时 imageview高度 不超过 总高度(mDrawableMaxHeight)
			if (mImageView.getHeight() <= mDrawableMaxHeight && isTouchEvent) {
				// Reset on each touch-driven call within the height bound, and set back to true
				// only in the stretch branches, so onScrollChanged resumes fading rl once the
				// image stops resizing.
				isExpanding = false;

				// 下滑时，header Imageview高度增加，scrollview的scrollY往负数变大
				if (deltaY < 0) {

					// 放大图片
					if (mImageView.getHeight() > mImageViewHeight) {
						// Hides the overlay while stretching; onScrollChanged leaves it alone
						// because isExpanding is set just below.
						rl.setAlpha(0);
						// Pulling down gives a negative deltaY, so subtracting it grows the
						// height, clamped at the maximum. For example, height 400 with deltaY -30
						// and a maximum of 1203 gives 430.
						mImageView.getLayoutParams().height = (mImageView.getHeight() - deltaY) < mDrawableMaxHeight
								? mImageView.getHeight() - deltaY
								: mDrawableMaxHeight;
						mImageView.requestLayout();
						isExpanding = true;
					}
					// 最小时，往上只缩，往下移动
					else if (mImageView.getHeight() == mImageViewHeight) {
						// At resting height the image grows only when the content is scrolled to
						// the top; otherwise the height is set to mDefaultImageViewHeight so the
						// content scrolls normally.
						if (scrollY == 0) {
							mImageView.getLayoutParams().height = (mImageView.getHeight() - deltaY) < mDrawableMaxHeight
									? mImageView.getHeight() - deltaY
									: mDrawableMaxHeight;
							mImageView.requestLayout();
						} else {
							mImageView.getLayoutParams().height = mDefaultImageViewHeight;
							mImageView.requestLayout();
						}
					}
				}
				// 上滑时，header Imageview高度减少，scrollview的scrollY往负数变少，直到为0
				else {
					// 如果缩放高度大于最小高度，往下只缩
					if (mImageView.getHeight() > mImageViewHeight) {

						// Pushing up shrinks the image by deltaY but never below the resting
						// height. With a resting height of 400: 500 with deltaY 40 gives 460,
						// while 420 with deltaY 40 stops at 400.
						mImageView.getLayoutParams().height = (mImageView.getHeight() - deltaY) > mImageViewHeight
								? mImageView.getHeight() - deltaY
								: mImageViewHeight;
						mImageView.requestLayout();
						isExpanding = true;
						// Returning true makes overScrollBy skip the superclass, so the content
						// does not scroll while the image is shrinking.
						return true;
					} else if (mImageView.getHeight() == mImageViewHeight && scrollY != 0) {

					}
				}
			}

			// Every other case lets the normal ScrollView scroll run.
			return false;
		}
	};

	// 上滑后，缩回时的动画
	public class ResetAnimation extends Animation {

		int targetHeight; // Target Height
		View mView; // View whose height needs to be changed
		int originalHeight; // Original Height
		int extraHeight; // Extra Height which is equal to
							// (targetHeight-originalHeight)

		protected ResetAnimation(View view, int targetHeight) {
			this.mView = view;
			this.targetHeight = targetHeight;
			// Read at construction, so the animation starts from whatever height the image had on
			// release.
			this.originalHeight = view.getHeight();
			this.extraHeight = this.targetHeight - this.originalHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Moves linearly from originalHeight at time 0 to targetHeight at time 1. For example,
			// from 700 toward 400, extraHeight is -300 and time 0.5 gives 400 + 150 = 550.
			int newHeight = (int) (targetHeight - extraHeight * (1 - interpolatedTime));
			mView.getLayoutParams().height = newHeight;
			mView.requestLayout();
		}
	}

	private int topmar;
	private ParallaxScrollView scrollView;

	public ParallaxScrollView(Context context) {
		super(context);
		init(context);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		// 头部高度固定相同
		mDefaultImageViewHeight = AppSession.Wid+1 ;
		mDefaultHeight = context.getResources().getDimensionPixelSize(R.dimen.dim96);
		scrollView = this;

	}

	/**
	 * 看onTouchEvent
	 * 
	 *
	 */
	private interface OnTouchEventListener {
		public void onTouchEvent(MotionEvent ev);
	}

	/**
	 * 看overScrollBy
	 * 
	 *
	 */
	private interface OnOverScrollByListener {
		public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
				int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
				boolean isTouchEvent);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private boolean isExpanding;

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		boolean isCollapseAnimation = false;
		isCollapseAnimation = scrollByListener.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
				|| isCollapseAnimation;

		// Passing 0 as maxOverScrollY stops the ScrollView itself from overscrolling vertically,
		// so the stretch comes only from the image resize.
		return isCollapseAnimation ? true
				: super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
						maxOverScrollX, 0, isTouchEvent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	// 上滑后缩小
	private OnTouchEventListener touchListener = new OnTouchEventListener() {

		@Override
		public void onTouchEvent(MotionEvent ev) {

			if (ev.getAction() == MotionEvent.ACTION_UP) {

				// 想要回复上滑后的缩小效果
				if ((mImageViewHeight - 1) < mImageView.getHeight()) {

					ResetAnimation animation = new ResetAnimation(mImageView, mImageViewHeight);
					animation.setDuration(500);
					mImageView.startAnimation(animation);

				}
			} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// 清除上一次动画
				mImageView.clearAnimation();

			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				System.out.println(scrollView.getScrollY());
			}
		}

	};
	private int clickY;
	private int lastY;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (!isExpanding) {
			// Alpha grows linearly with the scroll offset: if mDefaultHeight were 96, t = 96 would
			// give 0.5 and t = 192 would give 1.
			rl.setAlpha(t / (float)(mDefaultHeight * 2));

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The listener reacts first, then the ScrollView handles the event as usual.
		touchListener.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	/**
	 * @param iv
	 */
	public void setParallaxImageView(ImageView iv) {

		mImageView = iv;
		// CENTER_CROP keeps the image filling the view as its height changes.
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	public void setRl(RelativeLayout rl) {
		this.rl = rl;

	}

	/**
	 * ImageView 非准确性
	 */
	public void setViewsBounds(double zoomAmount) {

		// 只在首次调用时计算高度
		if (mImageViewHeight == -1) {
			// 测不准
			mImageViewHeight = mImageView.getHeight();

			// A height of 0 means the image has not been laid out yet, so the default is used. The
			// stretch limit is always three times the default; for example, a default of 401 gives
			// 1203.
			mImageViewHeight = mImageViewHeight > 0 ? mImageViewHeight : mDefaultImageViewHeight;

			// 总高度
			mDrawableMaxHeight = mDefaultImageViewHeight * 3;

		}

	}

}
