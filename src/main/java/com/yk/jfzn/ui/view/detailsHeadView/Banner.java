/*
 * The setters store the loader, the images, the style, the delay and the listeners, and return
 * this for chaining. start() then builds one ImageView per raw page and one dot per image,
 * attaches a fresh adapter and starts the timer. A Handler task moves currentItem on every
 * delayTime milliseconds. The pager's callbacks keep currentItem in step with swipes and turn raw
 * indexes into image indexes, and onPageScrollStateChanged jumps from a copy page to the page it
 * copies. count and currentItem are the state all of these share. Touching the banner stops the
 * timer, and lifting the finger starts it again.
 */
package com.yk.jfzn.ui.view.detailsHeadView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping image carousel. The pager holds the images as [last, 1st ... last, 1st], so raw page 1
 * is the first image and swiping past either end wraps around. Listeners get the real image
 * index (0 = first image); setCurrentPostion takes the raw page index. Style 1 shows a row of
 * dots for the current image, style 0 none. Images are drawn by the given ImageLoader.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * These are the values for setBannerStyle. Only CIRCLE_INDICATOR draws dots, so any other
     * value behaves like NOT_INDICATOR.
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private int bannerStyle = CIRCLE_INDICATOR;
    private ImageLoader imageLoader;
    /**
     * The images exactly as setImages received them; start() reads this list to build the pages.
     */
    private final List<Object> imageUrls = new ArrayList<>();
    /**
     * One prebuilt view per raw page, rebuilt by every call to start(). The adapter hands these
     * views out and never creates its own.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private boolean isAutoPlay = true;
    /**
     * Milliseconds between automatic moves, read by startAutoPlay and by the task.
     */
    private int delayTime = 2000;
    /**
     * The number of real images, set only by setImages. A value of 0 or 1 turns both the looping
     * copies and autoplay off.
     */
    private int count = 0;
    /**
     * The raw page index of the page being shown. The task and onPageSelected both update it.
     */
    private int currentItem;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * A Handler built without a looper is bound to the thread that creates the view, so the task
     * runs on that thread.
     */
    private final Handler handler = new Handler();

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                // With 3 images, raw pages 1, 2 and 3 move on to 2, 3 and 4. From 4 or 0 the value
                // wraps to 1, because 4 % 4 + 1 = 1 and 0 % 4 + 1 = 1.
                currentItem = currentItem % (count + 1) + 1;
                // Page 1 reached by wrapping shows the same image as the copy page that was just
                // on screen. The move is therefore made without animation, and the task is posted
                // again at once so the real step to page 2 does not wait a full delay.
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registering this view as the pager's listener routes every page event through the index
        // mapping below before it reaches the outer listener.
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the dots 8dp above the bottom edge.
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Copies the given entries into the list this view owns. A null argument leaves the list empty
     * and sets count to 0.
     */
    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        this.count = this.imageUrls.size();
        return this;
    }

    /**
     * Page transition, given as a PageTransformer class; one that cannot be created is skipped.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs an accessible no-argument constructor. The true flag asks the
            // pager to draw its pages in reverse order.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        // Turning autoplay off cancels the pending task at once. Turning it on starts nothing
        // until start() or startAutoPlay() is called.
        if (!isAutoPlay) {
            stopAutoPlay();
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Builds the pages from the images set so far and shows the first one. Call it after the
     * setters.
     */
    public Banner start() {
        // The old task is cancelled first so that it cannot move the pager while the pages are
        // being replaced.
        stopAutoPlay();
        imageViews.clear();
        // With 3 images, i runs from 0 to 4 and picks images 2, 0, 1, 2, 0. With 1 image, i = 0
        // and i = 2 are skipped and one page remains. With 0 images, both values of i are skipped,
        // so no index is read.
        for (int i = 0; i <= count + 1; i++) {
            if (count <= 1 && (i == 0 || i == count + 1)) {
                continue;
            }
            Object url = i == 0 ? imageUrls.get(count - 1) : i == count + 1 ? imageUrls.get(0) : imageUrls.get(i - 1);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Without a loader, the pages are blank ImageViews.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), url, imageView);
            }
            imageViews.add(imageView);
        }
        indicator.removeAllViews();
        if (bannerStyle == CIRCLE_INDICATOR && count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(Color.WHITE);
                dot.setBackground(shape);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicator.addView(dot, params);
            }
        }
        // A new adapter makes the pager drop views from any earlier start and read the rebuilt
        // list.
        viewPager.setAdapter(new BannerPagerAdapter());
        // Raw page 1 is the first real image while the banner loops; otherwise the only page, if
        // there is one, is 0.
        currentItem = count > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentItem, false);
        // Lights the first dot directly instead of relying on a page-selected callback, which does
        // not fire when the page does not change.
        selectDot(0);
        startAutoPlay();
        return this;
    }

    /**
     * Replaces the images and rebuilds the pages.
     */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    /**
     * This is the raw index, so pass it through toRealPosition to get the image index.
     */
    public int getCurrentPostion() {
        return viewPager.getCurrentItem();
    }

    /**
     * Moves to a raw page index (real image index + 1 while the banner loops).
     */
    public void setCurrentPostion(int position) {
        viewPager.setCurrentItem(position);
    }

    public void startAutoPlay() {
        // Removing the task before posting keeps at most one task pending, so repeated calls never
        // make the banner advance faster.
        handler.removeCallbacks(task);
        if (isAutoPlay && count > 1) {
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /**
     * Raw page index to image index: with 3 images, pages 0..4 give 2, 0, 1, 2, 0.
     */
    public int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        // In Java, % keeps the sign of the left side, so raw page 0 gives (0 - 1) % 3 = -1, which
        // the next line turns into 2.
        int realPosition = (position - 1) % count;
        return realPosition < 0 ? realPosition + count : realPosition;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner pauses the autoplay; lifting it resumes.
        if (isAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        // Touches are always passed on, so the pager can still be swiped while autoplay is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Handler from posting for a view that is no longer shown. Autoplay resumes only
        // through a later startAutoPlay or start().
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeping currentItem in step with swipes lets the task carry on from the page the user
        // left showing.
        currentItem = position;
        selectDot(toRealPosition(position));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once a swipe onto a copy page settles, jump without animation to the image it copies.
        if (count > 1 && state != ViewPager.SCROLL_STATE_SETTLING) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private void selectDot(int realPosition) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // The current dot is fully opaque and the others are at 0.4 alpha. When there are no
            // dots, the loop does nothing.
            indicator.getChildAt(i).setAlpha(i == realPosition ? 1f : 0.4f);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest value. At density 2.75, 8dp gives 22 +
        // 0.5 + 0.5, which truncates to 23 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // count + 2 pages while the banner loops; otherwise 1 or 0.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each prebuilt view can sit on only one page, so destroyItem must remove it before
            // the pager can add it again.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position captured for this page is reported as the image index, so a
                        // tap on a copy page reports the image it copies.
                        listener.OnBannerClick(toRealPosition(position));
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
