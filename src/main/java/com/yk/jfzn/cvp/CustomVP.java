/*
 * A screen that pages through one video page followed by four image pages and can advance them
 * automatically. initViewPage builds the fragments, colours and numbers each one, and attaches the
 * adapter once. start clears the stop flag and schedules a Timer task that posts message 0 from a
 * background thread to a main-thread Handler, and the Handler moves the pager. stop sets the flag,
 * so the task cancels itself on its next run.
 */
package com.yk.jfzn.cvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomVP extends FragmentActivity {
    private ViewPager viewPager;
    private FragmentManager sfm;
    /**
     * This is static, so the slide index is shared by every instance of this screen and survives
     * the screen being recreated.
     */
    private static int current_position = 0;
    private int flag_stop;
    private List<Fragment> fragmentList;
    private SectionVPAdapter sectionVPAdapter;

    private Timer timer;
    private int time = 3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cvp_layout);
        findConView();
        initViewPage();
    }

    private void findConView() {
        viewPager = findViewById(R.id.vp_sup);
    }

    void initViewPage() {
        timer = new Timer();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new VideoFragment());
        for (int i = 0; i < 4; i++) {
            fragmentList.add(new ImageFragment());
        }
        for (int g = 0; g < fragmentList.size(); g++) {
            if (fragmentList.get(g) instanceof VideoFragment) {
                ((VideoFragment) fragmentList.get(g)).setbackground("#ff0000").setCurrentPosition(g);
            } else {
                ((ImageFragment) fragmentList.get(g)).setbackground("#ff6600").setCurrentPosition(g);
            }
        }

        sfm = getSupportFragmentManager();
        // The null check stops a second call from replacing the adapter already on the pager.
        if (sectionVPAdapter == null) {
            sectionVPAdapter = new SectionVPAdapter(sfm, this, fragmentList);
            viewPager.setAdapter(sectionVPAdapter);
            viewPager.setCurrentItem(0, true);
        }
    }

    void lunbo() {
        // The first tick comes after 1 s, then one every 10 s. The task only posts a message,
        // because views may be touched only on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (flag_stop == 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    cancel();
                }


            }
        }, 1000, 10000);
    }

    @Override
    protected void onDestroy() {
        // Ends the Timer thread, which would otherwise keep this screen and its handler alive.
        timer.cancel();
        super.onDestroy();
    }

    void start() {
        flag_stop = 0;
        lunbo();
    }

    void stop() {
        flag_stop = 1;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                RequestService.commonLog("viewpage_lunbo加一前", current_position + "");
                // t is the index before the increment. With five pages, ticks show pages 0 to 4.
                // On the sixth tick t is 5, so the index resets to 0 without moving the pager, and
                // the next tick shows page 0 again.
                int t = current_position++;
                RequestService.commonLog("viewpage_lunbo加一后", current_position + "");
                RequestService.commonLog("viewpage_lunbo加一后t数值", t + "");
                if (t >= fragmentList.size()) {
                    current_position = 0;
                } else {
                    viewPager.setCurrentItem(t, true);
                }


            }
        }
    };


}
