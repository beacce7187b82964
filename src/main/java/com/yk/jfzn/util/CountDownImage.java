/*
 * Downloads several images in parallel, one SubThread per URL, and calls closeLoadCircle on a
 * watcher thread once all are done. createSubThread only queues threads. start gives every queued
 * thread the same CountDownLatch, sized to the queue, and starts it. Each thread opens its URL and
 * passes the stream to its IcallBackC. The callback gets the latch through getThreadsSignal and
 * must count down, because SubThread itself never does.
 */
package com.yk.jfzn.util;

import com.yk.jfzn.interface_java.IcallBackC;
import com.yk.jfzn.interface_java.IcallbackStart;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 多张图片同时下载：每个地址一个子线程，把图片流交给回调（回调负责保存、置状态并 countDown），
 * 全部完成后在后台线程调用 IcallbackStart.closeLoadCircle。
 */
public class CountDownImage {
    private final List<SubThread> subThreadList = new ArrayList<>();

    public List<SubThread> getSubThreadList() {
        return subThreadList;
    }

    public void createSubThread(String name, String url, IcallBackC callBack) {
        subThreadList.add(new SubThread(name, url, callBack));
    }

    public void start(IcallbackStart callbackStart) {
        // Copying the queue fixes the latch count, so threads added after start are not waited
        // for. With an empty queue the count is 0, and closeLoadCircle runs at once.
        List<SubThread> threads = new ArrayList<>(subThreadList);
        CountDownLatch latch = new CountDownLatch(threads.size());
        for (SubThread subThread : threads) {
            subThread.threadsSignal = latch;
            // A Thread can be started only once, so start must not be called twice on the same
            // queue.
            subThread.start();
        }
        // A separate thread does the waiting, so the caller of start is not blocked.
        // closeLoadCircle runs on that thread, not the UI thread.
        new Thread(() -> {
            try {
                latch.await();
                callbackStart.closeLoadCircle();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Holds one URL and its callback. threadsSignal is set by start before the thread runs.
     */
    public class SubThread extends Thread {
        private final String url;
        private final IcallBackC callBack;
        private CountDownLatch threadsSignal;
        /** 1 下载中，0 已完成 */
        private int status = 1;

        SubThread(String name, String url, IcallBackC callBack) {
            super(name);
            this.url = url;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            InputStream inputStream = null;
            try {
                // A failed open leaves the stream null instead of ending the thread.
                inputStream = new URL(url).openStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 打不开时也回调（流为 null），让调用方计数
            callBack.backInpuStream(inputStream, this);
            // The stream is closed only after the callback returns, so the callback must finish
            // reading before it returns.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public CountDownLatch getThreadsSignal() {
            return threadsSignal;
        }
    }
}
