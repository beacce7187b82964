/*
 * Fragment counterpart of BaseActivity. It inflates the layout id from the constructor and, once
 * the host activity is created, runs getData, then findView on the root view, then refreshView.
 * The host, cast to BaseActivity in onAttach, is used for toasts, broadcasts, preferences and
 * launches. onFail handles "-2" the same way BaseInteractActivity does.
 */
package com.yk.jfzn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.PrefUtil;

import java.io.Serializable;

public abstract class BaseInteractFragment extends Fragment {
    protected BaseActivity mActivity;
    protected Toast mToast;
    protected int mLayoutId = 0;
    protected String TAG = getClass().getSimpleName();

    public BaseInteractFragment() {
    }

    public BaseInteractFragment(int resId) {

        mLayoutId = resId;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other activity throws ClassCastException here.
        mActivity = (BaseActivity) activity;
    }

    public View onCreateView(LayoutInflater inaflater, ViewGroup container, Bundle saveInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inaflater.inflate(mLayoutId, container, false);
    }

    /**
     * This runs after onCreateView, so getView() already returns the inflated root for findView.
     */
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        getData();
        findView(getView());
        refreshView();
    }

    protected abstract void getData();

    protected abstract void findView(View v);

    public abstract void refreshView();

    public abstract void onSuccess(BaseModel baseModel);

    /**
     * Optional hook for subclasses; does nothing by default.
     */
    public void refreshView(int refreshPosition) {

    }

    public void onFail(BaseModel model) {
        if (model == null) {
            return;
        }

        showToast(model.getError_msg());
        if ("-2".equals(model.getIs_succ())) {
            if (null != getUserData()) {
                Intent mIntent = new Intent();
                mIntent.setAction("auto_login");
                mActivity.sendBroadcast(mIntent);
            }
        }
    }

    public void showToast(String str) {
        if (TextUtils.isEmpty(str))
            return;
        Common.showNormalToast(mActivity, str, 2, false);
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * Unlike startActivity, there is no isAdded check, and the launch goes through the host, so
     * the result arrives in the activity's onActivityResult.
     */
    public void startActivityForResult(Class<?> clazz, Object data, int requestCode) {
        Intent intent = new Intent(mActivity, clazz);
        if (data != null) {
            intent.putExtra("data", (Serializable) data);
        }

        mActivity.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void startActivity(Class<?> clazz, Object data) {
        // Returns early when the fragment is not attached, since the launch depends on the host
        // activity.
        if (!isAdded()) {
            return;
        }

        Intent intent = new Intent(mActivity, clazz);
        // setFlags replaces rather than adds, so after the next line only FLAG_ACTIVITY_CLEAR_TOP
        // is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null) {
            intent.putExtra("data", (Serializable) data);
        }

        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    protected UserObj getUserData() {
        return ((UserObj) PrefUtil.getPreferences(mActivity, "user"));
    }
}
