/*
 * Activity base for screens that receive request results: subclasses implement onSuccess, while
 * onFail shows the model's error and, when is_succ is "-2" and a user is stored, broadcasts
 * "auto_login".
 */
package com.yk.jfzn;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.yk.jfzn.obj.BaseModel;

import java.util.List;

public abstract class BaseInteractActivity extends BaseActivity {
    protected String TAG = getClass().getSimpleName();

    public BaseInteractActivity() {
    }

    public BaseInteractActivity(int resId) {
        super(resId);
    }

    /**
     * An empty default, so subclasses need not override the last BaseActivity hook.
     */
    protected void afterInitView() {
    }

    public abstract void onSuccess(BaseModel baseModel);

    public void onFail(BaseModel model) {
        if (model == null) {
            return;
        }

        showToast(model.getError_msg());
        if ("-2".equals(model.getIs_succ())) {
            if (null != getUserData()) {
                Intent mIntent = new Intent();
                mIntent.setAction("auto_login");
                sendBroadcast(mIntent);
            }
        }
    }

    @Override
    public void msgBack(List<EMMessage> list) {
    }
}
