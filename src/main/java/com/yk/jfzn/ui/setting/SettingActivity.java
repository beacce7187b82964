/*
 * Settings screen that opens the agreement and privacy pages, dials the service number, shows the
 * base URL, opens the about page and the store listing, logs out, clears the image cache and
 * checks for updates. refreshView fills in the cache size and the version, and hides the logout
 * entry when there is no user. Most taps go through the shared onClick switch. Of the two network
 * calls, only the VERSION reply is handled in onSuccess. Cache clearing deletes files recursively
 * inside the dialog callback, then posts a message to mHandler, which shows a toast and resets the
 * size label.
 */
package com.yk.jfzn.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.VersionMsgObj;
import com.yk.jfzn.ui.login.ProtocolActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.util.MarketUtils;
import com.yk.jfzn.util.PrefUtil;
import com.yk.jfzn.widget.CommonTitle;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public class SettingActivity extends BaseInteractActivity implements View.OnClickListener {
    private LinearLayout phone_nume_ll;
    private View padding_top_ll, ll_protocal, ll_privacy;
    private TextView tv_get_http, tv_about, tv_appraise, tv_exit, tv_clear_size, tv_version;
    private LinearLayout ll_clear, ll_version;

    public SettingActivity() {
        super(R.layout.act_setting);
    }

    @Override
    protected void getData() {

    }

    /**
     * The request sends app_type "1" and the installed version, and asks for the reply to be
     * parsed as VersionMsgObj; that is what lets onSuccess cast getDatas().
     */
    private void versionMsg() {
        Type t = VersionMsgObj.class;
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("app_type", "1");
        params.put("version_no", DeviceUtil.getVersion(this));

        new NetRequest<BaseModel>().setmContext(this, null).setPostCookie().setInfCode(InterfaceFinals.VERSION).setmType(t).setCustomLoadingCircle().
                showLoadingCircle("请稍等...").getM("api/get_version/", params);
    }

    private void loginout() {
        Type t = Object.class;
        HashMap<String, String> params = new HashMap<String, String>();


        // The POST has an empty body and no loading circle, and no onSuccess case handles the
        // LOGIN_OUT code, so its reply has no visible effect.
        new NetRequest<BaseModel>().setmContext(this, null).setPostCookie().setInfCode(InterfaceFinals.LOGIN_OUT).setmType(t).postM("api/login/", params);
    }


    @Override
    protected void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        ll_protocal = findViewById(R.id.ll_protocal);
        ll_protocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ProtocolActivity.class);
                // The agreement and privacy entries open the same ProtocolActivity and differ only
                // in the flag_name extra.
                intent.putExtra("flag_ctx", "SettingActivity");
                intent.putExtra("flag_name", "用户协议");
                startActivity(intent);
                Common.ovrr_animal(SettingActivity.this);
            }
        });
        ll_privacy = findViewById(R.id.ll_privacy);
        ll_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ProtocolActivity.class);
                intent.putExtra("flag_ctx", "SettingActivity");
                intent.putExtra("flag_name", "隐私政策");
                startActivity(intent);
                Common.ovrr_animal(SettingActivity.this);

            }
        });
        phone_nume_ll = findViewById(R.id.phone_nume_ll);
        phone_nume_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.makeCall(SettingActivity.this, Common.phone);
            }
        });

        tv_get_http = findViewById(R.id.tv_get_http);
        tv_get_http.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Displays the base URL constant in a toast.
                Common.showNormalToast(SettingActivity.this, RequestService.HTTP_BASE, 2, false);
            }
        });

        tv_about = findViewById(R.id.tv_about);
        // These views share the activity's own onClick switch below.
        tv_about.setOnClickListener(this);

        tv_appraise = findViewById(R.id.tv_appraise);
        tv_appraise.setOnClickListener(this);

        tv_exit = findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);

        tv_clear_size = findViewById(R.id.tv_clear_size);
        tv_version = findViewById(R.id.tv_version);
        ll_clear = findViewById(R.id.ll_clear);
        ll_clear.setOnClickListener(this);
        ll_version = findViewById(R.id.ll_version);
        ll_version.setOnClickListener(this);


    }

    @Override
    protected void refreshView() {
        CommonTitle title = new CommonTitle(this);
        title.setTitle("设置");
        String title_color = PrefUtil.getStringPreferences(this,
                "title_color");
        if ("".equals(title_color)) {
            title_color = "#ffffff";
        }
        title.setTitleColor(title_color);
        // The cache size is computed on the main thread every time the view is refreshed.
        File pathFile = new File(OtherFinals.DIR_CACHE);
        tv_clear_size.setText(getFileSize(pathFile));
        tv_version.setText("v" + DeviceUtil.getVersion(this));
        // The logout entry is shown only while user data exists.
        if (getUserData() == null) {
            tv_exit.setVisibility(View.GONE);
        } else {
            tv_exit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_appraise:
                // Opens the store detail page for this app's own package id, with an empty second
                // argument.
                MarketUtils.launchAppDetail(this, "com.yk.jfzn", "");
                break;
            case R.id.tv_exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("确认注销当前用户？").setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 清除所有数据
                        productDetailPresenter.huanixinLoginOut();
                        // Steps run in this order: analytics sign-off, the logout request,
                        // clearing stored user data, broadcasting user_state with data=false to
                        // receivers, and clearing cookies. The logout request is therefore issued
                        // before ClearCookie runs.
                        MobclickAgent.onProfileSignOff();
                        loginout();
                        Common.setUserData(null, SettingActivity.this);
                        Intent it = new Intent();
                        it.setAction("user_state");
                        it.putExtra("data", false);
                        sendBroadcast(it);
                        HttpUtil.ClearCookie(SettingActivity.this);
                        tv_exit.setVisibility(View.GONE);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.ll_clear:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("确认清除所有缓存图片吗？").setPositiveButton("确认", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion happens synchronously in the callback; message 1
                                // afterwards reports success and resets the size label.
                                File file = new File(OtherFinals.DIR_CACHE);
                                DeleteFile(file);
                                mHandler.sendEmptyMessage(1);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.ll_version:
                versionMsg();
                break;
            default:
                break;
        }
    }


    /**
     * 获取文件大小
     */
    private String getFileSize(File pathFile) {
        // Worked example: a cache of 1,572,864 bytes gives 0 at the GB step and 1 at the MB step,
        // so the label is "1MB". Integer division drops the half.
        long size = FileFolder_All_Size(pathFile);//单个文件夹大小
        String fileSize;
        // Units are 1024-based, and each step keeps only the whole part; for example, 1023 bytes
        // falls through to "1023B".
        if ((size / (1024 * 1024 * 1024)) > 0) {
            fileSize = (size / (1024 * 1024 * 1024)) + "GB";
        } else if ((size / (1024 * 1024)) > 0) {
            fileSize = (size / (1024 * 1024)) + "MB";
        } else if ((size / 1024) > 0) {
            fileSize = (size / 1024) + "KB";
        } else if (size > 0) {
            fileSize = (size) + "B";
        } else {
            fileSize = "0B";
        }
        return fileSize;
    }

    /**
     * 递归计算目录下文件总大小
     */
    public long FileFolder_All_Size(File pathFile) {
        long size = 0;
        // listFiles returns null for a path that is missing, is a plain file or cannot be read, so
        // any of these counts as 0.
        File flist[] = pathFile.listFiles();
        if (null == flist) {
            return 0;
        } else {
            for (int i = 0; i < flist.length; i++) {
                // Subdirectories are summed recursively, and plain files add their length in
                // bytes.
                if (flist[i].isDirectory()) {
                    size = size + FileFolder_All_Size(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    /**
     * Deletes depth-first, removing children before their directory. Results of delete() are
     * ignored, so a file that cannot be removed stays in place without any report.
     */
    public void DeleteFile(File file) {
        if (file.exists() == false) {
            // A missing path posts message 0. During recursion this only happens if an entry
            // disappears between listing and visiting it.
            mHandler.sendEmptyMessage(0);
            return;
        } else {
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                // A directory that is empty or cannot be listed is deleted directly.
                if (childFile == null || childFile.length == 0) {
                    file.delete();
                    return;
                }
                for (File f : childFile) {
                    DeleteFile(f);
                }
                // The directory itself is removed only after its children have been processed.
                file.delete();
            }
        }
    }


    /**
     * Created in a field initializer of the activity, so it is bound to the main thread's looper
     * and handleMessage can touch views. Message 0 means the path is missing, and 1 means deletion
     * finished.
     */
    Handler mHandler = new Handler() {


        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast("文件或文件夹不存在");
                    break;
                case 1:
                    showToast("删除成功");
                    tv_clear_size.setText("0B");
                    break;
            }
        }

        ;
    };


    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case VERSION:
                // The cast depends on versionMsg having set VersionMsgObj as the reply type.
                VersionMsgObj obj = (VersionMsgObj) res.getDatas();
                if (obj.isHas_update()) {
                    // When an update exists, is_force chooses between the forced and the normal
                    // update flow.
                    if (obj.is_force()) {
                        Common.forceUpdate(obj, this); // 强制更新
                    } else {
                        Common.noForceUpdate(obj, this); // 普通更新
                    }
                } else {
                    Common.showNormalToast(this, "已是最新版本", 2, false);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call below so the analytics agent can track time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
