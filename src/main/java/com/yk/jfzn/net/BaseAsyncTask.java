/*
 * Runs one HTTP request off the main thread and hands the parsed result to the hosting activity.
 * doInBackground merges the parameter maps, builds a GET, a form POST or a multipart POST, sends
 * it synchronously on the shared client and reads the body. parseJson turns that text into
 * BaseModel<T> and tags it with the interface code. onPostExecute then runs on the main thread and
 * routes the result to onSuccess or onFail by isSucc. The context must be a BaseInteractActivity,
 * because the cast in onPostExecute fails for any other type.
 */
package com.yk.jfzn.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.util.Common;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 后台请求，结果交给宿主（BaseInteractActivity）的 onSuccess / onFail。
 * execute 的各个 map 合起来是请求参数，其中 "url" 是请求地址（完整地址或相对 HTTP_BASE 的路径，没有时为以图搜图的上传地址），
 * "file" 是要上传的本地文件路径。微信接口的返回没有 is_succ，没有 errcode 即为成功。
 */
public class BaseAsyncTask<T> extends AsyncTask<HashMap<String, String>, Void, BaseModel<T>> {
    /** 以图搜图：上传图片，返回商品列表 */
    private static final String IMG_SEARCH_PATH = "api/search_by_img/";
    /**
     * One client is shared by every task, so connections are pooled across requests; OkHttp's
     * default timeouts apply.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Context mContext;
    private final Type mType;
    /**
     * Copied onto every result, failures included, so the host can tell which request a callback
     * belongs to.
     */
    private final InterfaceFinals infCode;
    private final boolean isPost;

    public BaseAsyncTask(Context ctx, Type type, InterfaceFinals code) {
        // The three-argument form always sends a POST.
        this(ctx, type, code, true);
    }

    /**
     * @param isPost false 时以 GET 请求（参数在查询串）
     */
    public BaseAsyncTask(Context ctx, Type type, InterfaceFinals code, boolean isPost) {
        mContext = ctx;
        mType = type;
        infCode = code;
        this.isPost = isPost;
    }

    @SafeVarargs
    @Override
    protected final BaseModel<T> doInBackground(HashMap<String, String>... maps) {
        String url = RequestService.HTTP_BASE + IMG_SEARCH_PATH;
        HashMap<String, String> params = new HashMap<>();
        String filePath = null;
        // Maps are read in order, so a later map's "url", "file" or parameter overrides an earlier
        // one. Ordinary keys with null values are dropped.
        for (HashMap<String, String> map : maps) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if ("url".equals(entry.getKey())) {
                    // For example, "api/goods/" becomes HTTP_BASE + "api/goods/", while any value
                    // starting with "http", including https, is used unchanged.
                    url = entry.getValue().startsWith("http") ? entry.getValue() : RequestService.HTTP_BASE + entry.getValue();
                } else if ("file".equals(entry.getKey())) {
                    filePath = entry.getValue();
                } else if (entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Stays empty after a network error, a non-2xx status or a missing body, and parseJson
        // then reports the err_net message.
        String json = "";
        try {
            Request.Builder request = new Request.Builder();
            if (isPost) {
                RequestBody body;
                if (filePath != null) {
                    File file = new File(filePath);
                    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        multipart.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                    body = multipart.build();
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                    body = form.build();
                }
                request.url(url).post(body);
            } else {
                // For GET the file path is ignored and parameters go into the query string.
                // HttpUrl.get throws on an unparsable url, and the catch below turns that into an
                // empty result.
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
                }
                request.url(httpUrl.build()).get();
            }
            // 会话 cookie 只发给本站
            String cookie = Common.getCookie(mContext);
            // Requires Common.getCookie to return a non-null string. Full addresses outside
            // HTTP_BASE, such as WeChat APIs, get no cookie.
            if (url.startsWith(RequestService.HTTP_BASE) && !cookie.isEmpty()) {
                request.header("Cookie", cookie);
            }
            // execute blocks, which is allowed here because doInBackground runs on a worker
            // thread.
            Response response = client.newCall(request.build()).execute();
            if (response.isSuccessful() && response.body() != null) {
                json = response.body().string();
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseJson(json);
    }

    private BaseModel<T> parseJson(String json) {
        BaseModel<T> resModel = new BaseModel<>();
        try {
            // Blank text gives null, and JSON that is not an object (an array or a primitive) also
            // falls to the err_net branch. Malformed text throws and is handled by the catch.
            JsonElement element = TextUtils.isEmpty(json) ? null : JsonParser.parseString(json);
            if (element != null && element.isJsonObject()) {
                // Builds the type BaseModel<mType> at runtime because the erased T cannot be
                // handed to Gson directly. For example, mType = Foo.class gives BaseModel<Foo>.
                Type type = $Gson$Types.newParameterizedTypeWithOwner(null, BaseModel.class, mType);
                resModel = new Gson().fromJson(element, type);
                JsonObject object = element.getAsJsonObject();
                // A null is_succ marks a reply without that field. A nonzero errcode, e.g.
                // {"errcode":40001,"errmsg":"x"}, leaves is_succ unset and copies "x" as the
                // error. An errcode of 0 or none at all sets is_succ to "1".
                if (resModel.getIs_succ() == null) {
                    if (object.has("errcode") && object.get("errcode").getAsInt() != 0) {
                        resModel.setError_msg(object.has("errmsg") ? object.get("errmsg").getAsString() : null);
                    } else {
                        resModel.setIs_succ("1");
                    }
                }
            } else {
                resModel.setError_msg(mContext.getResources().getString(R.string.err_net));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any half-filled model so a parse failure reports only the network error.
            resModel = new BaseModel<>();
            resModel.setError_msg(mContext.getResources().getString(R.string.err_net));
        }
        resModel.setInfCode(infCode);
        return resModel;
    }

    @Override
    protected void onPostExecute(BaseModel<T> result) {
        super.onPostExecute(result);
        // Runs on the main thread, so either handler may touch views.
        if (result.isSucc()) {
            ((BaseInteractActivity) mContext).onSuccess(result);
        } else {
            ((BaseInteractActivity) mContext).onFail(result);
        }
    }
}
