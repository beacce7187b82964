package com.yk.jfzn.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.utils.UpYunUtils;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.DownLoadService;
import com.yk.jfzn.ExpendCallBack;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.cvp.CustomVP;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.model.UserCenterModel;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.activitys.FloorWebViewActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.fragments.MessageFragment;
import com.yk.jfzn.mvp.view.fragments.NewMineFragment;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.obj.StartAdObj;
import com.yk.jfzn.obj.VersionMsgObj;
import com.yk.jfzn.plugs.CallBackFace;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.ui.fragment.CycleTabFragment;
import com.yk.jfzn.ui.fragment.NewHomeFragment;
import com.yk.jfzn.ui.fragment.NewTypeFragment;
import com.yk.jfzn.ui.fragment.NewsFragment;
import com.yk.jfzn.ui.fragment.ShareFragment;
import com.yk.jfzn.ui.fragment.ShoppingFragment;
import com.yk.jfzn.ui.login.ProtocolActivity;
import com.yk.jfzn.ui.view.CustomDialog;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.widget.CustomAlertDialog;
import com.yk.jfzn.widget.MsgAlertDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Main screen that hosts seven bottom tabs. Each tab shows its fragment in R.id.fl_content. Tabs
 * are switched by hiding every created fragment and then adding or showing one, all within a
 * single FragmentTransaction.
 */
public class HomeActivity extends BaseInteractActivity implements View.OnClickListener, ShareFragment.ShareListener {
    private NewTypeFragment newTypeFragment;
    public NewHomeFragment homeFra;
    private NewMineFragment mineFra;
    private NewsFragment newsFragment;
    private ShoppingFragment shoppingFra;

    private MessageFragment messageFragment;

    private TextView tv_home, tv_mine, tv_type, tv_group, tv_shopping, tv_cycle, tv_message;
    /**
     * Shared transaction. onClick opens it and commits it. The toX methods called without an
     * argument only add operations to it, so they must not be called outside onClick unless a
     * transaction is passed.
     */
    private FragmentTransaction ft;
    Fragment current_fragment;

    /**
     * Time of the last back press that showed the exit toast. Zero means the first press always
     * shows the toast.
     */
    private long exitTime = 0;

    /**
     * Becomes false once the purchaser dialog has been shown. A NewMineFragment created after that
     * receives false.
     */
    private Boolean showFirst = true;

    String picName;

    private CustomLoadingCircle customLoadingCircle;
    private String path;
    private UpCompleteListener completeListener;

    private CustomAlertDialog customAlertDialog;
    private MsgAlertDialog msgAlertDialog;
    private boolean isFirst = true;

    private boolean isAnim = true;

    private ArrayList<String> imgs_url;
    private StartAdObj data;

    private CycleTabFragment cycleListFragment;
    private LocationClient locationClient;
    private DownLoadService.DownLoadOnBind downLoadOnBind;

    CustomDialog mdialog;

    /** 登录（data 为 true）后加载用户中心，注销（false）后清除 */
    private BroadcastReceiver userStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("data", false)) {
                getUserCenter();
            } else {
                Common.userCenterModel = null;
            }
        }
    };

    public HomeActivity() {
        super(R.layout.act_home);
    }


    public MessageFragment getMessageFragment() {
        return messageFragment;
    }

    public NewMineFragment getMineFra() {
        return mineFra;
    }

    public NewTypeFragment getNewTypeFragment() {
        return newTypeFragment;
    }

    @Override
    protected void getData() {
        // Before the bind completes, imgs_url stays null when "area_img" is already stored, and
        // that null is what onServiceConnected passes to downloadImage.
        data = (StartAdObj) getIntent().getSerializableExtra("data");
        RequestService.commonLog("8888homeactivity_oncreate", "执行次数");
        String img_url = Common.getStringPreferences(this, "area_img");
        //如果没有开机广告
        if ("".equals(img_url) || img_url == null) {
            imgs_url = new ArrayList<>();
            path = Common.getPath(false);
            imgs_url.add(Common.area_img_url);
            RequestService.commonLog("getData_图片欲要存储路径path=" + path, ";area_img_url=" + Common.area_img_url);
        }
        Intent intent_service = new Intent(this, DownLoadService.class);
        // BIND_AUTO_CREATE starts DownLoadService if it is not running. The matching unbindService
        // is in onDestroy.
        bindService(intent_service, serviceConnection, Context.BIND_AUTO_CREATE);
        registerReceiver(userStateReceiver, new IntentFilter(OtherFinals.USER_STATE));
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The download starts as soon as the bind completes, into the same
            // Common.getPath(false) directory computed in getData.
            downLoadOnBind = (DownLoadService.DownLoadOnBind) iBinder;
            downLoadOnBind.downloadImage(HomeActivity.this, Common.getPath(false), imgs_url);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private void isShowAgreement(){
        //是否需要显示用户协议和隐私政策。如果需要展示就是1，反之不需要：0
        String isshow_agreement = Common.getProTocolPreferences(this,Common.isshow_agreement);
        // "1" means the agreement dialog must be shown. Because this runs from onResume, it
        // repeats on every resume until "0" is stored.
        if ( "1".equals(isshow_agreement)){
            showProtocolDialog();
        }

    }

    @Override
    protected void findView() {
        customLoadingCircle = new CustomLoadingCircle(this, new CallBackFace() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        tv_home = findViewById(R.id.tv_home);
        Drawable drawable_tv_home_normal = getResources().getDrawable(
                R.drawable.ic_home_on);
        drawable_tv_home_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);

        tv_home.setCompoundDrawables(null, drawable_tv_home_normal, null, null);
        tv_home.setOnClickListener(this);

        tv_mine = findViewById(R.id.tv_mine);
        Drawable drawable_tv_mine_normal = getResources().getDrawable(R.drawable.ic_about_off);
        drawable_tv_mine_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_mine.setCompoundDrawables(null, drawable_tv_mine_normal, null, null);
        tv_mine.setOnClickListener(this);

        tv_type = findViewById(R.id.tv_type);
        Drawable drawable_tv_type_normal = getResources().getDrawable(R.drawable.ic_type_off);
        drawable_tv_type_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_type.setCompoundDrawables(null, drawable_tv_type_normal, null, null);
        tv_type.setOnClickListener(this);

        tv_group = findViewById(R.id.tv_group);
        Drawable drawable_tv_group_normal = getResources().getDrawable(R.drawable.ic_group_off);
        drawable_tv_group_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_group.setCompoundDrawables(null, drawable_tv_group_normal, null, null);
        tv_group.setOnClickListener(this);

        tv_shopping = findViewById(R.id.tv_shopping);
        Drawable drawable_tv_shopping_normal = getResources().getDrawable(R.drawable.ic_shopping_cart_off);
        drawable_tv_shopping_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_shopping.setCompoundDrawables(null, drawable_tv_shopping_normal, null, null);
        tv_shopping.setOnClickListener(this);

        tv_message = findViewById(R.id.tv_message);
        Drawable drawable_tv_message_normal = getResources().getDrawable(R.drawable.message_fill_gray2x);
        drawable_tv_message_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_message.setCompoundDrawables(null, drawable_tv_message_normal, null, null);
        tv_message.setOnClickListener(this);

        tv_cycle = findViewById(R.id.tv_cycle);
        Drawable drawable_tv_cycle_normal = getResources().getDrawable(R.drawable.ic_cycle_off);
        drawable_tv_cycle_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_cycle.setCompoundDrawables(null, drawable_tv_cycle_normal, null, null);
        tv_cycle.setOnClickListener(this);

        // Built before any upload can start, because onActivityResult passes this listener to
        // formUpload.
        completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                RequestService.commonLog("onComplete_isSuccess_" + String.valueOf(isSuccess), result);
                if (customLoadingCircle != null && customLoadingCircle.isShowing()) {
                    customLoadingCircle.LoadingClose();
                }
                if (isSuccess) {
                    try {
                        JSONObject js_obj = new JSONObject(result);
                        String s = "https://image.mall.example" + js_obj.get("url");
                        String img_path_name = js_obj.get("url").toString();
                        RequestService.commonLog("onComplete_url_", img_path_name);
                        // Strips one leading slash. For example, "/zfzn/image/a.jpg" becomes
                        // "zfzn/image/a.jpg", and that value is sent as the image search key.
                        if (img_path_name.startsWith("/")) {
                            img_path_name = img_path_name.substring(1);
                            RequestService.commonLog("onComplete_url_0", img_path_name);
                        }
                        SearchObj searchObj = new SearchObj();
                        searchObj.setSearch_img_url(img_path_name);
                        searchObj.setSearch_type("product");
                        Intent intent = new Intent(HomeActivity.this, BrandShopsActivity.class);
                        intent.putExtra("data", searchObj);
                        intent.putExtra("title", "商品列表");
                        startActivity(intent);
                        Common.ovrr_animal(HomeActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Only the JSON parse failure reaches here. On a failed upload (isSuccess
                        // false), the spinner is closed above and nothing else happens.
                        if (customLoadingCircle != null && customLoadingCircle.isShowing()) {
                            customLoadingCircle.LoadingClose();
                        }
                    }
                }
            }
        };

        // The user center is fetched only for a stored user. autoLogin runs in both cases, and its
        // result arrives in onSuccess as LOGIN or WX_LOGIN.
        if (Common.getUserData(this) != null) {
            getUserCenter();
        }
        Common.autoLogin(this);
    }

    @Override
    public void refreshView() {
        // Refreshing always returns to the home tab.
        onClick(tv_home);
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        RequestService.commonLog("8888homeactivity_afterInitView", "执行次数");
        versionMsg();
    }

    /**
     * The order is required: clear all tab states, open the transaction, hide every fragment, let
     * the chosen toX add or show its fragment, then commit once. The toX methods get no argument
     * here, so they reuse ft and do not commit.
     */
    @Override
    public void onClick(View v) {
        setAllSelected();
        FragmentManager fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        HideAllFragmen(ft);

        if (isFirst) {
            isFirst = false;
        }

        switch (v.getId()) {
            case R.id.tv_home:
                toHome();
                break;
            case R.id.tv_type:
                toCatrgory();
                break;
            case R.id.tv_group:
               toMessageInfo();
                break;
            case R.id.tv_shopping:
                toGoCart();
                break;
            case R.id.tv_mine:
                toMine();
                break;
            case R.id.tv_cycle:
                toQuanzi();
                break;
            case R.id.tv_message:
                toMessage();
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab tap after onSaveInstanceState go through instead of
        // throwing. That switch may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Takes an optional transaction. It never commits, even when one is passed, so the caller
     * commits, as onResume does.
     */
    public void toMine(FragmentTransaction... fts) {
        if (fts != null && fts.length > 0) {
            ft = fts[0];
        }
        setAllSelected();
        HideAllFragmen(ft);
        tv_mine.setSelected(true);
        Drawable drawable_tv_mine_normal = getResources().getDrawable(R.drawable.ic_about_on);
        drawable_tv_mine_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_mine.setCompoundDrawables(null, drawable_tv_mine_normal, null, null);
        // Created once, then only shown again. Each re-show reloads its data through updateData.
        if (mineFra == null) {
            mineFra = new NewMineFragment();
            mineFra.setShowFirst(showFirst);
            ft.add(R.id.fl_content, mineFra);
        } else {
            ft.show(mineFra);
            mineFra.updateData();
        }
        current_fragment = mineFra;
    }

    /**
     * Like toMine, this never commits. It adds a fresh ShoppingFragment on every call, so the cart
     * page reloads each time. The previous instance is removed in the same transaction.
     */
    public void toGoCart(FragmentTransaction... fts) {
        if (fts != null && fts.length > 0) {
            ft = fts[0];
        }
        HideAllFragmen(ft);
        tv_shopping.setSelected(true);
        Drawable drawable_tv_shopping_normal = getResources().getDrawable(R.drawable.ic_shopping_cart_on);
        drawable_tv_shopping_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_shopping.setCompoundDrawables(null, drawable_tv_shopping_normal, null, null);
        String url_shopping = Common.shop_cart_url;
        if (shoppingFra != null) {
            ft.remove(shoppingFra);
        }
        shoppingFra = new ShoppingFragment(this);
        Bundle args = new Bundle();
        args.putString("title", "购物车");
        args.putString("url", RequestService.HTTP_BASE + url_shopping);
        shoppingFra.setArguments(args);
        ft.add(R.id.fl_content, shoppingFra);
        current_fragment = shoppingFra;
    }

    /**
     * Never commits. homeFra is created once and gets a back reference to this activity.
     */
    public void toHome(FragmentTransaction... fts) {
        if (fts != null && fts.length > 0) {
            ft = fts[0];
        }
        HideAllFragmen(ft);
        tv_home.setSelected(true);
        Drawable drawable_tv_home_normal = getResources().getDrawable(R.drawable.ic_home_on);
        drawable_tv_home_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_home.setCompoundDrawables(null, drawable_tv_home_normal, null, null);
        if (homeFra == null) {
            homeFra = new NewHomeFragment(this);
            homeFra.homeActivity = this;
            ft.add(R.id.fl_content, homeFra);
        } else {
            ft.show(homeFra);
        }
        current_fragment = homeFra;
    }

    public void toVP() {
        this.startActivity(CustomVP.class);
    }

    /**
     * Without an argument it relies on onClick having already cleared the tabs and hidden the
     * fragments. With an argument it does both itself and also commits, so the caller must not
     * commit that transaction again.
     */
    public void toMessage(FragmentTransaction... fts) {
        if (fts != null && fts.length > 0) {
            ft = fts[0];
            setAllSelected();
            HideAllFragmen(ft);
        }
        tv_message.setSelected(true);
        Drawable drawable_tv_tv_message_normal = getResources().getDrawable(R.drawable.message_fill2x);
        drawable_tv_tv_message_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_message.setCompoundDrawables(null, drawable_tv_tv_message_normal, null, null);
        if (messageFragment == null) {
            messageFragment = new MessageFragment(this);
            ft.add(R.id.fl_content, messageFragment);
        } else {
            ft.show(messageFragment);
            // A re-shown message tab reloads its chat users.
            messageFragment.onRefreshChatUser();
        }
        current_fragment = messageFragment;
        if (fts != null && fts.length > 0) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Same commit rule as toMessage: it commits only the transaction passed in.
     */
    public void toMessageInfo(FragmentTransaction... fts) {
        if (fts != null && fts.length > 0) {
            ft = fts[0];
            setAllSelected();
            HideAllFragmen(ft);
        }
        tv_group.setSelected(true);
        Drawable drawable_tv_group_normal = getResources().getDrawable(R.drawable.ic_group_on);
        drawable_tv_group_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_group.setCompoundDrawables(null, drawable_tv_group_normal, null, null);
        if (newsFragment == null) {
            newsFragment = new NewsFragment(this);
            ft.add(R.id.fl_content, newsFragment);
        } else {
            ft.show(newsFragment);
        }
        current_fragment = newsFragment;
        if (fts != null && fts.length > 0) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Same commit rule as toMessage. Location is started only when a client exists and is not
     * already running.
     */
    public void toQuanzi(FragmentTransaction... fts) {
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }

        if (fts != null && fts.length > 0) {
            ft = fts[0];
            setAllSelected();
            HideAllFragmen(ft);
        }
        tv_cycle.setSelected(true);
        Drawable drawable_tv_cycle_normal = getResources().getDrawable(R.drawable.ic_cycle_on);
        drawable_tv_cycle_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_cycle.setCompoundDrawables(null, drawable_tv_cycle_normal, null, null);
        if (cycleListFragment == null) {
            cycleListFragment = new CycleTabFragment();
            ft.add(R.id.fl_content, cycleListFragment);
        } else {
            ft.show(cycleListFragment);
        }
        current_fragment = cycleListFragment;

        if (fts != null && fts.length > 0) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Same commit rule as toMessage. HideAllFragmen has just called resetData on this fragment, so
     * re-showing it must reload the list through getTypeList.
     */
    public void toCatrgory(FragmentTransaction... fts) {
        if (fts != null && fts.length > 0) {
            ft = fts[0];
            setAllSelected();
            HideAllFragmen(ft);
        }
        tv_type.setSelected(true);
        Drawable drawable_tv_type_normal = getResources().getDrawable(R.drawable.ic_type_on);
        drawable_tv_type_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_type.setCompoundDrawables(null, drawable_tv_type_normal, null, null);

        if (newTypeFragment == null) {
            newTypeFragment = new NewTypeFragment(this);
            ft.add(R.id.fl_content, newTypeFragment);
        } else {
            ft.show(this.newTypeFragment);
            newTypeFragment.getTypeList();
        }
        current_fragment = newTypeFragment;
        if (fts != null && fts.length > 0) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * @Method: HideAllFragmen
     * @Description: 隐藏所有Fragment
     */
    public void HideAllFragmen(FragmentTransaction ft) {
        // Hides every fragment that has been created, whether or not it is visible, and ends its
        // analytics page each time. newsFragment is hidden without an onPageEnd call.
        if (homeFra != null) {
            ft.hide(homeFra);
            MobclickAgent.onPageEnd("NewHomeFragment");
        }
        if (mineFra != null) {
            ft.hide(mineFra);
            MobclickAgent.onPageEnd("NewMineFragment");
        }
        if (newTypeFragment != null) {
            ft.hide(newTypeFragment);
            // Resets the type tab whenever any tab switch happens, including a switch back to the
            // type tab itself.
            newTypeFragment.resetData();
            MobclickAgent.onPageEnd("NewTypeFragment");
        }
        if (shoppingFra != null) {
            ft.hide(shoppingFra);
            MobclickAgent.onPageEnd("ShoppingFragment");
        }
        if (newsFragment != null) {
            ft.hide(newsFragment);
        }
        if (cycleListFragment != null) {
            ft.hide(cycleListFragment);
            MobclickAgent.onPageEnd("CycleTabFragment");

        }
        if (messageFragment != null) {
            ft.hide(messageFragment);
            MobclickAgent.onPageEnd("MessageFragment");
        }
    }

    public void setAllSelected() {
        // Puts all seven tabs in the unselected state with their "off" icons. Callers then mark
        // one tab selected and give it its "on" icon.
        tv_home.setSelected(false);
        tv_mine.setSelected(false);
        tv_type.setSelected(false);
        tv_group.setSelected(false);
        tv_shopping.setSelected(false);
        tv_cycle.setSelected(false);
        tv_message.setSelected(false);

        Drawable drawable_tv_home_normal = getResources().getDrawable(R.drawable.ic_home_off);
        drawable_tv_home_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_home.setCompoundDrawables(null, drawable_tv_home_normal, null, null);

        Drawable drawable_tv_mine_normal = getResources().getDrawable(R.drawable.ic_about_off);
        drawable_tv_mine_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_mine.setCompoundDrawables(null, drawable_tv_mine_normal, null, null);

        Drawable drawable_tv_type_normal = getResources().getDrawable(R.drawable.ic_type_off);
        drawable_tv_type_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_type.setCompoundDrawables(null, drawable_tv_type_normal, null, null);

        Drawable drawable_tv_group_normal = getResources().getDrawable(R.drawable.ic_group_off);
        drawable_tv_group_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_group.setCompoundDrawables(null, drawable_tv_group_normal, null, null);

        Drawable drawable_tv_cycle_normal = getResources().getDrawable(R.drawable.ic_cycle_off);
        drawable_tv_cycle_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_cycle.setCompoundDrawables(null, drawable_tv_cycle_normal, null, null);

        Drawable drawable_tv_message_normal = getResources().getDrawable(R.drawable.message_fill_gray2x);
        drawable_tv_message_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_message.setCompoundDrawables(null, drawable_tv_message_normal, null, null);

        Drawable drawable_tv_shopping_normal = getResources().getDrawable(R.drawable.ic_shopping_cart_off);
        drawable_tv_shopping_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
        tv_shopping.setCompoundDrawables(null, drawable_tv_shopping_normal, null, null);
    }

    @Override
    public void onSuccess(BaseModel res) {
        // LOGIN and WX_LOGIN share one path. The mine tab refreshes only if it has already been
        // created.
        switch (res.getInfCode()) {
            case LOGIN:
            case WX_LOGIN:
                RequestService.commonLog("成功111", new Gson().toJson(res));
                if (mineFra != null) {
                    RequestService.commonLog("首页自动登录回调", new Gson().toJson(res));
                    mineFra.updateData();
                }
                break;
            case VERSION:
                VersionMsgObj obj = (VersionMsgObj) res.getDatas();
                // An update prompt appears only when has_update is true. The force flag chooses
                // between the two update flows.
                if (obj.isHas_update()) {
                    if (obj.is_force()) {
                        Common.forceUpdate(obj, this);
                    } else {
                        Common.noForceUpdate(obj, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @功能描述:生成一个用于上传的唯一图片ID
     */
    protected String UuidName(String suffix) {
        // 用当前时间生成一个名称UUID作为图片的标识符
        String time = String.valueOf(System.currentTimeMillis());
        // Name-based MD5 UUID built from the millisecond time. Two calls in the same millisecond
        // return the same name. For example, suffix ".jpg" gives a name like "<uuid>.jpg".
        return UUID.nameUUIDFromBytes(time.getBytes()).toString() + suffix;
    }

    /**
     * 从相册选取图片
     */
    public void selectFromAlbum() {
        // Below API 19 it uses ACTION_GET_CONTENT, and from 19 on it uses ACTION_PICK over
        // external images. Request code 102 must match the case in onActivityResult.
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            } else {
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            intent.setType("image/*");
            picName = UuidName(".jpg");
            startActivityForResult(intent, 102);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showToast("没有找到所选照片");
        }
    }

    //第一次打开app弹出协议提示框
    private void showProtocolDialog(){
        // The dialog is reused across calls and cannot be dismissed by back or an outside touch,
        // so the user must choose a button.
        if (customAlertDialog == null){
            customAlertDialog = new CustomAlertDialog(this);
        }
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setCancelable(false);
        String message1c, message_zw ,message2c,message3c;
        message1c = "尊敬的用户:";
        message_zw = "    "+"欢迎来到家纺指南，正品购物平台，品牌一折起";
        message2c = "<<"+"隐私政策"+">>";
        message3c = "<<"+"用户协议"+">>";

        customAlertDialog.setTitleC("温馨提示").setCancelTxt("不同意").setConfirmTxt("同意").setMessage1C(message1c).setMessageZw(message_zw).setMessage2C(message2c).
                setMessage2COnClick(new CustomAlertDialog.ICallBackOnClick() {
                    @Override
                    public void onclickAd() {
                        // The dialog closes before the policy page opens. The answer returns as
                        // request 333, and onActivityResult either reopens the dialog or stores
                        // "0".
                        customAlertDialog.cancel();
                        Intent intent = new Intent(HomeActivity.this, ProtocolActivity.class);
                        intent.putExtra("flag_ctx","HomeActivity");
                        intent.putExtra("flag_name","隐私政策");
                        startActivityForResult(intent, Common.requestcode_protocol);
                    }
                }).setMessage3C(message3c).setMessage3COnClick(new CustomAlertDialog.ICallBackOnClick() {
            @Override
            public void onclickAd() {
                customAlertDialog.cancel();
                Intent intent = new Intent(HomeActivity.this, ProtocolActivity.class);
                intent.putExtra("flag_ctx","HomeActivity");
                intent.putExtra("flag_name","用户协议");
                startActivityForResult(intent, Common.requestcode_protocol);
            }
        });
        customAlertDialog.setCancleOnClick(new CustomAlertDialog.ICallBackCancleAd() {
            @Override
            public void cancleAd() {
                // Declining keeps the flag at "1" and shows a reminder whose only button reopens
                // this dialog. The user cycles through this until they agree.
                Common.setProTocolPreferences(HomeActivity.this,Common.isshow_agreement,"1");
                customAlertDialog.cancel();
                showAgreementReminder();
            }
        }).setConfirmOnClick(new CustomAlertDialog.ICallBackConfirmAd() {
            @Override
            public void confirmAd() {
                // Agreeing stores "0", so isShowAgreement stops showing the dialog on later
                // resumes.
                Common.setProTocolPreferences(HomeActivity.this,Common.isshow_agreement,"0");
                customAlertDialog.cancel();
            }
        }).showAd();
    }

    private void showAgreementReminder(){
        String msg = "请同意用户协议与隐私政策";
        if (msgAlertDialog ==null){
            msgAlertDialog = new MsgAlertDialog(this);
        }
        // The reminder has one button and cannot be cancelled. Its button always leads back to
        // showProtocolDialog.
        msgAlertDialog.setTitle("温馨提示").setMsg(msg).setOnly_iknown("知道了").setknowOnClick(() -> {
        msgAlertDialog.cancel();
        showProtocolDialog();
                }
        ).setBackCanceled(false).
                setButtonKnowVisiable(true).
                setButtonLeftVisiable(false).
                setButtonRightVisiable(false).
                setMsgCanceledOnTouchOutside(false).
                showAlertView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, including request 333.
        // super.onActivityResult is then not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (mineFra != null) {
                    mineFra.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 2:
                if (shoppingFra != null) {
                    shoppingFra.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 102:// 直接从相册获取
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri img_url = data.getData();
                RequestService.commonLog("从相册选择的图片", img_url.getPath());
                RequestService.commonLog("从相册选择的图片", img_url.toString());

                // Glide decodes the chosen URI into raw bytes. The upload then runs on a new
                // thread so file writing and network work stay off the main thread.
                Glide.with(this)
                        .as(byte[].class)
                        .load(img_url)
                        .into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
                                if (customLoadingCircle != null && !customLoadingCircle.isShowing()) {
                                    customLoadingCircle.ShowDialog("请稍后...");
                                }
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String time_format = Common.getDateStr(new Date(), null);
                                            // The stored name comes from the current date string
                                            // plus ".jpg", not from picName.
                                            String image_name = time_format + ".jpg";
                                            HashMap<String, Object> map_up = new HashMap<String, Object>();
                                            map_up.put("save-key", "/zfzn/image/" + image_name);
                                            map_up.put("bucket", "YOUR_BUCKET");
                                            // The content length is the byte array's size,
                                            // matching the file written from those same bytes.
                                            map_up.put("content-length", resource.length);

                                            RequestService.commonLog("onComplete", image_name);

                                            File file = Common.byte2File(resource, image_name);
                                            if (file != null) {
                                                UploadEngine.getInstance().formUpload(file, map_up, "YOUR_OPERATOR",
                                                        UpYunUtils.md5("YOUR_PASSWORD"), completeListener, null);
                                            } else if (customLoadingCircle != null && customLoadingCircle.isShowing()) {
                                                customLoadingCircle.LoadingClose();
                                            }
                                        } catch (Exception e) {

                                            // Any failure while preparing or starting the upload
                                            // closes the spinner here, since completeListener will
                                            // not run.
                                            if (customLoadingCircle != null && customLoadingCircle.isShowing()) {
                                                customLoadingCircle.LoadingClose();
                                            }
                                        }
                                    }
                                }).start();
                            }
                        });

                break;
            case Common.REQUEST_CODE_SCAN:
                if (data != null) {
                    // Request 1000 returns the scanned text under "codedContent", and that text is
                    // opened in WebActivity.
                    String content = data.getStringExtra("codedContent");
                    RequestService.commonLog("commonLog_扫描结果为", content);
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("data", content);
                    startActivity(intent);
                    Common.ovrr_animal(this);
                }
                break;
        }

        if(requestCode==Common.requestcode_protocol){
            String value_from_protocol = data.getStringExtra(Common.isagreement);
            // "0" from the protocol page means not agreed: the flag goes back to "1" and the
            // dialog reopens. Any other value, including a missing extra, counts as agreed.
            if ("0".equals(value_from_protocol)){
                Common.setProTocolPreferences(this,Common.isshow_agreement,"1");
                showProtocolDialog();
            }else {
                Common.setProTocolPreferences(this,Common.isshow_agreement,"0");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 应用信息请求
     */
    private void versionMsg() {
        Type t = VersionMsgObj.class;
        HashMap<String, String> params = new HashMap<String, String>();
        // app_type "1" is sent with the installed version name. The reply arrives in onSuccess
        // under VERSION.
        params.put("app_type", "1");
        params.put("version_no", DeviceUtil.getVersion(this));
        new NetRequest<VersionMsgObj>()
                .setmContext(this, null)
                .setPostCookie()
                .setInfCode(InterfaceFinals.VERSION).setmType(t)
                .getM("api/get_version/", params);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        RequestService.commonLog("8888homeactivity_onresume", "执行次数");
        isShowAgreement();
        // The user id is registered with analytics. The chat login is skipped when the id is an
        // empty string.
        if (Common.getUserData(this) != null) {
            String user_id = Common.getUserData(this).getUser_id();
            String user_name = Common.getUserData(this).getUsername();
            MobclickAgent.onProfileSignIn(user_id);
            RequestService.commonLog("user_id", user_id);
            if (!"".equals(user_id)) {
                productDetailPresenter.huanxinLogin(user_id);
            }
        }

        if (current_fragment != null && current_fragment instanceof NewMineFragment) {
            ((NewMineFragment) current_fragment).updateData();
        }
        // Returning to the cart tab rebuilds the cart fragment so it shows fresh contents.
        // toGoCart does not commit, so commit here.
        if (current_fragment != null && current_fragment instanceof ShoppingFragment) {
            ft = getSupportFragmentManager().beginTransaction();
            toGoCart(ft);
            ft.commit();
        }

        // One-shot flag: it is cleared before switching, so the mine tab is forced only on the
        // first resume after payment.
        if (Common.flag_from.equals("PayActivity")) {
            Common.flag_from = "";
            ft = getSupportFragmentManager().beginTransaction();
            toMine(ft);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mineFra != null) {
            mineFra.onDestroy();
        }
        if (locationClient != null) {
            // The location client is stopped before its listener is removed.
            locationClient.stop();
            if (myLocationListener != null) {
                locationClient.unRegisterLocationListener(myLocationListener);
            }
        }
        productDetailPresenter.huanixinLoginOut();
        // Pairs with bindService in getData.
        unbindService(serviceConnection);
        unregisterReceiver(userStateReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms close the activity. For example, presses at t and
            // t+1500 finish it, while a second press at t+2500 shows the toast again and restarts
            // the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast(getResources().getString(R.string.pressAgain));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consumes every back press, so super never handles back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void ReturnShare(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String home_activity_current_select_page = intent.getStringExtra(Common.home_activity_current_select_page);
        // Only the cart page value is handled. It rebuilds the cart the same way toGoCart does, in
        // its own committed transaction.
        if (home_activity_current_select_page != null && Common.home_activity_cart.equals(home_activity_current_select_page)) {
            setAllSelected();
            FragmentManager fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            HideAllFragmen(ft);

            tv_shopping.setSelected(true);
            Drawable drawable_tv_shopping_normal = getResources().getDrawable(R.drawable.ic_shopping_cart_on);
            drawable_tv_shopping_normal.setBounds(0, 0, Common.HOME_BUTTOM_IMG_WIDTH, Common.HOME_BUTTOM_IMG_HEIGHT);
            tv_shopping.setCompoundDrawables(null, drawable_tv_shopping_normal, null, null);
            String url_shopping = Common.shop_cart_url;
            if (shoppingFra != null) {
                ft.remove(shoppingFra);
            }
            shoppingFra = new ShoppingFragment(this);
            Bundle args = new Bundle();
            args.putString("title", "购物车");
            args.putString("url", RequestService.HTTP_BASE + url_shopping);
            shoppingFra.setArguments(args);
            ft.add(R.id.fl_content, shoppingFra);
            ft.commit();
        }
    }

    public void getProductDetail(String product_id) {
        if (productDetailPresenter != null) {
            productDetailPresenter.getProductDetail(product_id);
        }
    }

    public void backRequestData(ShopProductDetailModel shopProductDetailModel) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra(Common.product_id, shopProductDetailModel.getProduct_id());
        intent.putExtra(Common.product_data, shopProductDetailModel);
        startActivity(intent);
        Common.ovrr_animal(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hands this activity back to the presenter each time it restarts.
        productDetailPresenter.setCtx(this);
    }

    public void getUserCenter() {
        HashMap<String, String> map = new HashMap<String, String>();
        RequestService.userCenter(Common.getCookie(this), map, new ExpendCallBack(this) {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RequestService.commonLog("mine_getUserCenter", new Gson().toJson(response.body()));
                // The body is serialized back to JSON and parsed again so "is_succ" and "datas"
                // can be read generically.
                String gson_str = new Gson().toJson(response.body());
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(gson_str);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                int is_succ = rootObject.get("is_succ").getAsInt();
                // is_succ 1 stores the user center globally. Any other code clears it, and
                // checkIsSucc receives the code as a string.
                if (is_succ == 1) {
                    JsonObject jsonObject = rootObject.get("datas").getAsJsonObject();
                    Common.userCenterModel = new Gson().fromJson(jsonObject.toString(), UserCenterModel.class);
                    // The purchaser dialog is shown only when the server flags the notice.
                    if(Common.userCenterModel.getPurchaser_notice()){
                        alertCgsrzDialog(HomeActivity.this);
                    }
                } else {
                    Common.userCenterModel = null;
                }
                checkIsSucc(String.valueOf(is_succ));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    /**
     * 弹出采购商认证提示弹框
     */
    public void alertCgsrzDialog(Context context){
        // Set before the dialog shows, so a mine tab created afterwards is told not to show its
        // first-time content.
        showFirst = false;

        mdialog = new CustomDialog(context,
                "采购商认证",
                "认证后采购价格、退换货服务、专属客服等方面得到更多福利待遇",
                "去认证",
                "关闭",
                "不再提醒",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toWebCGSRZ();
                    }
                },new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdialog.dismiss();
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NoRemind blocks on a network call, which Android does not allow on the main
                // thread. The dialog closes right away without waiting for the result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NoRemind(Common.userCenterModel.getBuyer_certification_no_reminded_url());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                mdialog.dismiss();

            }
        });
        mdialog.show();
    }
    /**
     * Sends a synchronous GET. Any non-2xx status is thrown as an IOException, which the caller
     * prints.
     */
    private void NoRemind(String web_url) throws IOException {
       OkHttpClient okHttpClient_get = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(web_url)
                .build();
        okhttp3.Response response = okHttpClient_get.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        System.out.println(response.body().string());
    }
    /**
     * 前往采购商认证页面
     */
    private void toWebCGSRZ(){
        // This is reached only from the dialog that getUserCenter opens after setting
        // Common.userCenterModel.
        String web_url = Common.userCenterModel.getBuyer_purchaser_certification_url();
        Intent intent = new Intent(HomeActivity.this,FloorWebViewActivity.class);
        intent.putExtra("web_url",web_url);
        intent.putExtra("web_title","采购商认证");
        startActivity(intent);
    }
}
