/*
 * Common setup for activities: onCreate replaces the StrictMode VM policy, styles the status bar
 * unless ctx is one of four activity types, passes ctx to the presenter returned by
 * ProductDetailPresenter.getInstance, and requests storage read and write permission; onResume
 * fetches that presenter again and passes ctx again. ctx is assigned nowhere in this class, so
 * both calls see whatever a subclass stored in it beforehand, or null.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.util.Common;

import java.util.List;

/**
 * 基础方法类
 */
public class BaseActivity extends FragmentActivity {
    public Context ctx;
    public ProductDetailPresenter productDetailPresenter;

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Images saved to the album are shared to WeChat as file:// Uris.
        initPhotoError();

        // With a null ctx every instanceof test is false, so the status bar is styled; it is
        // skipped only when ctx is one of the four listed types.
        if (!(ctx instanceof ShopHomeActivity) && !(ctx instanceof ProductDetailActivity) && !(ctx instanceof NewPerviewActivity) && !(ctx instanceof FloorWebViewActivity))
            Common.setStatebar(this);
        // 拿到presenter初始化ctx
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);

        // Both callbacks are empty, so granting or denying changes nothing here; the request
        // starts on every onCreate.
        AndPermission.with(this)
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Storage permission are allowed.
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Storage permission are not allowed.
                    }
                })
                .start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(ctx);
    }
}
