/*
 * Uploads one local file to a storage bucket in the background and reports the outcome to the
 * launching activity. The caller's map supplies save_key and path. A signed policy is built from
 * them and handed to Uploader, and the returned URL or a failure is wrapped in a BaseModel.
 * onPostExecute then passes that model to the activity's onSuccess or onFail.
 */
package com.yk.jfzn.upyun;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.upyun.utils.UpYunException;
import com.yk.jfzn.upyun.utils.UpYunUtils;

import java.util.HashMap;

public class UploadTask extends AsyncTask<HashMap<String, String>, Void, BaseModel> {

    // 需要填写自己的信息
    private static final String BUCKET = "YOUR_BUCKET";
    private static final String TEST_API_KEY = "YOUR_API_KEY";
    /**
     * Seconds a policy stays valid, counted from the moment each upload builds it.
     */
    private static final long EXPIRATION = 50000;// 有效期50000秒
    /**
     * Must be a BaseInteractActivity, because onPostExecute casts it to deliver the result.
     */
    protected Context mContext;
    public UploadTask(Context ctx) {
        mContext = ctx;
    }

    @Override
    protected BaseModel doInBackground(HashMap<String, String>... params) {
        BaseModel resModel = new BaseModel();
        resModel.setInfCode(InterfaceFinals.UPLOAD_FILE);
        // Returns without setting is_succ, so onPostExecute routes this model to onFail.
        if (!HttpUtil.checkConnection(mContext)) {
            resModel.setError_msg(mContext.getResources().getString(R.string.err_net));
            return resModel;
        }
        String result = null;
        // Only the first map is read; any further arguments are ignored.
        HashMap<String, String> map = params[0];
        try {
            String SAVE_KEY = map.get("save_key");
            // The expiry is in absolute Unix seconds: if the current time is 1000 s, the policy
            // expires at 51000 s.
            String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis() / 1000 + EXPIRATION,
                    BUCKET);
            String signature = UpYunUtils.signature(policy + "&" + TEST_API_KEY);
            String path = map.get("path");
            // If this throws, result stays null, which produces the failure model below.
            result = Uploader.upload(policy, signature, BUCKET, path);
        } catch (UpYunException e) {
            e.printStackTrace();
        }
        Log.e("SAVE_KEY",map.get("save_key"));
        Log.e("result", String.valueOf(result));
        if(result!=null){
            resModel.setHeadimgurl(result);
            resModel.setIs_succ("1");
            resModel.setError_msg("上传成功");
        }else {
            resModel.setIs_succ("0");
            resModel.setError_msg("上传失败");
        }
        return resModel;
    }

    protected void onPostExecute(BaseModel result) {
        super.onPostExecute(result);
        if ("1".equals(result.getIs_succ())) {
            ((BaseInteractActivity) mContext).onSuccess(result);
        } else {
            ((BaseInteractActivity) mContext).onFail(result);
        }
    }
}
