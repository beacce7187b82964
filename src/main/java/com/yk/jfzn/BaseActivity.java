/*
 * Base for the app's screens. onCreate picks a status-bar style, inflates the layout id given to
 * the constructor and requests storage permissions. It then binds the shared
 * ProductDetailPresenter to itself, registers with the application's activity stack and a finish
 * receiver, and calls the four abstract hooks in a fixed order. Helpers read and write
 * preference-backed user data, home data and two history lists, show toasts, and start or finish
 * activities with matching slide animations. finish() pops the activity from the same stack that
 * onCreate pushed it onto.
 */
package com.yk.jfzn;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.location.LocationClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.IModuleToModule;
import com.yanzhenjie.permission.AndPermission;
import com.yk.jfzn.filter.FinishBroadcast;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.obj.HomeDataObj;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.ui.LoadingActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.WebActivityArea;
import com.yk.jfzn.ui.fragment.ShareFragment;
import com.yk.jfzn.ui.login.ProtocolActivity;
import com.yk.jfzn.ui.setting.SettingActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements IModuleToModule {
    /**
     * Stays 0 unless the int constructor sets it; subclasses using the no-arg constructor must
     * assign it before onCreate reaches setContentView.
     */
    protected int mLayoutId = 0;
    /**
     * Created by registerBoradcastReceiver during onCreate and unregistered in onDestroy.
     */
    protected FinishBroadcast broadcast;   
    public MyLocationListener myLocationListener;
    private LocationClient locationClient;
    /**
     * The shared instance; onResume re-fetches it and points its context back at this activity, so
     * it follows whichever screen is in front.
     */
    public ProductDetailPresenter productDetailPresenter;

    public BaseActivity() {
    }

    public BaseActivity(int resId) {
        mLayoutId = resId;
    }

    @Override
    public void msgBack(List<EMMessage> list) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置沉浸式状态栏
        if (!(this instanceof LoadingActivity) && !(this instanceof WebActivityArea) && !(this instanceof WebActivity)
                && !(this instanceof ProtocolActivity) && !(this instanceof SettingActivity)) {
            Common.setStatebar(BaseActivity.this);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉Activity上面的状态栏
        }// 设置全屏模式
        setContentView(mLayoutId);

        // Grant and denial handlers are empty, so setup continues the same way whatever the user
        // answers.
        AndPermission.with(this)
        .permission(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")
        .onGranted(permissions -> {
        })
        .onDenied(permissions -> {
        })
        .start();

        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(this);
        // finish() pops this entry, and finishAll/finishAllExt act on the same stack.
        EmptyApplication.getInstance().getActivityManager().pushActivity(this);
        registerBoradcastReceiver(100);

        // getData runs first so findView and refreshView can use what it loaded; afterInitView
        // runs last.
        getData();
        findView();
        refreshView();
        afterInitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(this);
    }

    protected abstract void getData();

    protected abstract void findView();

    protected abstract void refreshView();

    protected abstract void afterInitView();

    public UserObj getUserData() {
        // The cast throws ClassCastException if something other than a UserObj is stored under
        // "user".
        return ((UserObj) PrefUtil.getPreferences(BaseActivity.this, "user"));
    }

    public HomeDataObj getHomeData() {
        return ((HomeDataObj) PrefUtil.getPreferences(BaseActivity.this, "homedata"));
    }

    public void setHomeData(HomeDataObj homeDataObj) {
        PrefUtil.setPreferences(BaseActivity.this, "homedata", homeDataObj);
    }

    /**
     * With nothing stored or an empty list, returns a new list holding only "全部" without saving
     * it; otherwise returns the stored list after Common.deteteRepeat.
     */
    protected List<String> getHistoryProduct() {
        ArrayList<String> list_data = (ArrayList<String>) PrefUtil.getPreferences(BaseActivity.this, "history_product");
        if (list_data == null || list_data.isEmpty()) {
            list_data = new ArrayList<>();
            list_data.add(0, "全部");
            return list_data;
        }
        return Common.deteteRepeat(list_data);
    }

    /**
     * Null input is ignored; the list is deduplicated before saving, whereas setHistoryStore saves
     * its list as given.
     */
    protected void setHistoryProduct(ArrayList<String> list_data) {
        if (null != list_data)
            PrefUtil.setPreferences(BaseActivity.this, "history_product", Common.deteteRepeat(list_data));
    }

    protected List<String> getHistoryStore() {
        ArrayList<String> list_data = (ArrayList<String>) PrefUtil.getPreferences(BaseActivity.this, "history_store");
        if (list_data == null || list_data.isEmpty()) {
            list_data = new ArrayList<>();
            list_data.add(0, "全部");
            return list_data;
        }
        return Common.deteteRepeat(list_data);
    }

    protected void setHistoryStore(ArrayList<String> list_data) {
        PrefUtil.setPreferences(BaseActivity.this, "history_store", list_data);
    }

    public String getResString(int strId) {
        return getResources().getString(strId);
    }

    /**
     * Null or empty text shows nothing; everything else goes to Common.showNormalToast with fixed
     * arguments 2 and false.
     */
    public void showToast(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Common.showNormalToast(BaseActivity.this, str, 2, false);
    }

    protected void showToast(int resId) {
        showToast(getResString(resId));
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * A non-null data must implement Serializable or the cast throws; null data adds no "data"
     * extra.
     */
    public void startActivity(Class<?> clazz, Object data) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        if (data != null) {
            intent.putExtra("data", (Serializable) data);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void startActivityForResult(Class<?> clazz, Object data, int requestCode) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        if (data != null) {
            intent.putExtra("data", (Serializable) data);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Pops the stack entry pushed in onCreate and plays the reverse of the launch animation.
     */
    public void finish() {
        super.finish();
        EmptyApplication.getInstance().getActivityManager().popActivity(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    public void finishAllExt(Class<?> exptcls) {
        EmptyApplication.getInstance().getActivityManager().popAllActivityExceptOne(exptcls);
    }

    public void finishAll() {
        EmptyApplication.getInstance().getActivityManager().popAllActivity();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the superclass tears down.
        unregisterReceiver(broadcast);
        super.onDestroy();
    }

    /**
     * The filter carries the given priority and the single finish-all action that FinishBroadcast
     * receives.
     */
    protected void registerBoradcastReceiver(int priority) {
        broadcast = new FinishBroadcast();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.setPriority(priority);
        myIntentFilter.addAction("com.yk.dkws.finshAllActivity");
        registerReceiver(broadcast, myIntentFilter);
    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction; adding it to the
     * back stack lets Back undo the show.
     */
    public void showShareDialog(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        new ShareFragment();
        ShareFragment.newInstance().show(ft, "dialog");
    }

    /**
     * Same as the no-argument version, but the url goes to ShareFragment.newInstance.
     */
    public void showShareDialog(String url){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        new ShareFragment();
        ShareFragment.newInstance(url).show(ft, "dialog");
    }
}
