/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: a plain stand-in.
 * The player shows its cover with a top bar (back button) and a full-screen button, and keeps its
 * URL; it plays nothing (no video engine), so it is never playing.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected ViewGroup mTopContainer;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected FrameLayout mThumbImageViewLayout;
    protected boolean mIfCurrentIsFullscreen;
    protected String mUrl;
    protected GSYSampleCallBack mVideoAllCallBack;
    /** The full-screen window's player: the bars it hid. */
    private boolean hidStatusBar;
    private boolean hidActionBar;

    private final GSYVideoViewBridge videoManager = new GSYVideoViewBridge() {
        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public void pause() {
            // nothing plays, so there is nothing to pause
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopContainer = new LinearLayout(context);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mTopContainer.addView(mBackButton);
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        if (mIfCurrentIsFullscreen) {
            setBackgroundColor(Color.BLACK);
            OnClickListener quit = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitFullscreen();
                }
            };
            mBackButton.setOnClickListener(quit);
            mFullscreenButton.setOnClickListener(quit);
        }
    }

    /** Used by GSYVideoOptionBuilder.build: the video to play, shown in the normal state. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        changeUiToNormal();
        return true;
    }

    /** Used by GSYVideoOptionBuilder.build: the cover. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Used by GSYVideoOptionBuilder.build. */
    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Before playing: cover and controls shown. */
    protected void changeUiToNormal() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mFullscreenButton, VISIBLE);
    }

    /** Playing, controls hidden. */
    protected void changeUiToPlayingClear() {
        changeUiToClear();
    }

    /** Controls hidden. */
    protected void changeUiToClear() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mFullscreenButton, INVISIBLE);
    }

    /** Paused, controls shown. */
    protected void changeUiToPauseShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mFullscreenButton, VISIBLE);
    }

    /** Paused, controls hidden. */
    protected void changeUiToPauseClear() {
        changeUiToClear();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return videoManager;
    }

    /** Frees the playback; nothing plays, so nothing is held. */
    public void release() {
    }

    /**
     * Opens a player of the same class over the whole activity, hiding the action bar and the
     * status bar when asked. Its back or full-screen button closes it again and calls the
     * callback's onQuitFullscreen.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            full = new StandardGSYVideoPlayer(activity, true);
        }
        full.setVideoAllCallBack(mVideoAllCallBack);
        full.setUp(mUrl, false, null);
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.hidStatusBar = true;
        }
        if (actionBar && activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            activity.getActionBar().hide();
            full.hidActionBar = true;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return full;
    }

    private void quitFullscreen() {
        Activity activity = (Activity) getContext();
        if (hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (hidActionBar && activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
        ((ViewGroup) getParent()).removeView(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl);
        }
    }
}
