/*
 * A video page of the pager that shows a colour and a caption with its index, then sets up a GSY
 * player with a thumbnail, fullscreen support and orientation handling. The URL and thumbnail
 * setters must run before the view is created, because initset reads video_url and img_url_thum
 * once from onViewCreated; later calls do not reach the player. Rotation stays disabled until the
 * player reports that it is prepared. The fragment lifecycle drives playback: onPause pauses a
 * playing video and onDestroy releases the player.
 */
package com.yk.jfzn.cvp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.util.Common;

public class VideoFragment extends Fragment {
    private TextView vp_fragment_tv;
    private View main_curent_ll;
    private String background_color = "#ffffff";
    private int current_position;
    /**
     * This is found in onViewCreated and is null before then, which pauseVideo and releaseVideo
     * check for.
     */
    private StandardGSYVideoPlayer gsy_video_player;

    private String img_url_thum = "";
    private String video_url = "";

    public VideoFragment setImg_url_thum(String img_url_thum) {
        this.img_url_thum = img_url_thum;
        return this;
    }

    public VideoFragment setVideo_url(String video_url) {
        this.video_url = video_url;
        return this;
    }

    public VideoFragment setbackground(String color) {
        background_color = color;
        return this;
    }

    public void show() {
        // The null checks let show be called before the views exist; it only applies the stored
        // colour and index.
        if (main_curent_ll != null) {
            main_curent_ll.setBackgroundColor(Color.parseColor(background_color));
        }
        if (vp_fragment_tv != null) {
            vp_fragment_tv.setText("this is videofragment " + current_position);
        }
    }

    public VideoFragment setCurrentPosition(int _position) {
        current_position = _position;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videofragment_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vp_fragment_tv = view.findViewById(R.id.vp_fragment_tv);
        main_curent_ll = view.findViewById(R.id.main_curent_ll);

        gsy_video_player = view.findViewById(R.id.gsy_video_player);
        show();
        initset();
    }

    private void initset() {
        // The thumbnail layout is inflated separately and handed to the player as its thumb view.
        View thum_view = LayoutInflater.from(getActivity()).inflate(R.layout.thum_layout, null);
        final ImageView IV = thum_view.findViewById(R.id.img_th_iv);
        // The video's own thumbnail; thum_img_bg shows while it loads or when it fails.
        Glide.with(getActivity()).load(Common.httpsTohttp(img_url_thum)).apply(new RequestOptions().placeholder(R.drawable.thum_img_bg).error(R.drawable.thum_img_bg)).into(IV);

        //设置旋转
        final OrientationUtils orientationUtils = new OrientationUtils(getActivity(), gsy_video_player);

        // Disabled here so the screen does not rotate before playback starts; onPrepared turns it
        // back on.
        orientationUtils.setEnable(false);

        //是否可以滑动调整
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(video_url)
                .setThumbImageView(thum_view)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        RequestService.commonLog("gsyvideo_onPrepared","开始播放");
                    }

                    // On leaving fullscreen, the orientation helper returns the screen to portrait
                    // and the player's back button is hidden again.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                            gsy_video_player.getBackButton().setVisibility(View.GONE);
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // The lock-toggle callback does nothing; locking itself is enabled by
                    // setNeedLockFull(true) above.
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                })
                .build(gsy_video_player);

        // This replaces the player's own fullscreen click, so the orientation change happens first
        // and the fullscreen window opens after it.
        gsy_video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                gsy_video_player.startWindowFullscreen(getActivity(), true, true);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only here; onPause just pauses it, so its resources stay held
        // between the two.
        releaseVideo();
        RequestService.commonLog("应该释放视频播放","onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }


    public void pauseVideo() {
        //退出Fragment暂停播放
        if (gsy_video_player != null) {
            GSYVideoViewBridge gsyVideoViewBridge = gsy_video_player.getGSYVideoManager();
            // pause is sent only when the manager exists and reports playing, so an idle or
            // finished player is left alone.
            if (gsyVideoViewBridge != null && gsyVideoViewBridge.isPlaying()) {
                gsy_video_player.getGSYVideoManager().pause();
            }
        }
    }

    public void releaseVideo() {
        if (gsy_video_player != null) {
            gsy_video_player.release();
        }
    }
}
