/*
 * A video player view that keeps the standard player's behaviour but hides the top bar in five UI
 * states: playing-clear, clear, normal, paused-show and paused-clear. Each override first lets the
 * parent lay out its controls, then sets mTopContainer to GONE and logs the state name. The hide
 * must stay after the super call, or the parent's layout could show the bar again.
 */
package com.yk.jfzn.cvp;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.yk.jfzn.RequestService;

public class CustomStandardGSY extends StandardGSYVideoPlayer {
    /**
     * The constructors only forward to the parent, so layout inflation and XML attributes are
     * handled there.
     */
    public CustomStandardGSY(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomStandardGSY(Context context) {
        super(context);
    }

    public CustomStandardGSY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mTopContainer, GONE);
        RequestService.commonLog("视频播放生命周期","changeUiToPlayingClear");
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mTopContainer, GONE);
        RequestService.commonLog("视频播放生命周期","changeUiToClear");
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mTopContainer, GONE);
        RequestService.commonLog("视频播放生命周期","changeUiToNormal");
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mTopContainer, GONE);
        RequestService.commonLog("视频播放生命周期","changeUiToPauseShow");
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(mTopContainer, GONE);
        RequestService.commonLog("视频播放生命周期","changeUiToPauseClear");
    }
}
