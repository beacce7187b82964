/*
 * Gathers app-wide static helpers and shared state for the shopping app: preference storage,
 * session cookies, toasts, WeChat sharing, bottom-sheet panels, file and image downloads, banner
 * building and date conversion. Login responses feed the session id and csrf token into
 * preferences through setCookies or MobileAndWxLoginCommon, and getCookie later reads both back
 * into one Cookie header string. Downloads run two ways. downloadFile and downloadFun queue
 * FileDownloader tasks and count finished tasks in class-wide counters. downloadImages instead
 * gives each URL to a CountDownImage sub-thread and saves its stream through
 * writeResponseBodyToDisk. Many helpers cast their Context to Activity, and some static fields
 * read application resources when the class loads.
 */
package com.yk.jfzn.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.xander.panel.XanderPanel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.adapter.ProductOfSearchShopResultAdapter;
import com.yk.jfzn.cvp.ImageFragment;
import com.yk.jfzn.cvp.VideoFragment;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.interface_java.ICalculate;
import com.yk.jfzn.interface_java.IDownLoadCallBack;
import com.yk.jfzn.interface_java.IShare;
import com.yk.jfzn.interface_java.IcallBackC;
import com.yk.jfzn.interface_java.IcallbackStart;
import com.yk.jfzn.mvp.model.BannerObjModel;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.model.UserCenterModel;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.ProductModel;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.obj.VersionMsgObj;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.ui.fragment.CycleListAdapter;
import com.yk.jfzn.widget.CommonConponent;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;

import org.apache.http.cookie.Cookie;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Common {
    public static final String alipay_seller = "seller@shop.example";
    public final static String PARTNER = "YOUR_ALIPAY_PARTNER_ID";

    /**
     * Name of the SharedPreferences file used by getStringPreferences and setPreferences; the
     * protocol flags are kept apart in a second file, jfzn_data.
     */
    public static final String PreferenceName = "chinajfzn";//本地保存数据文件名称
    public static final String username = "username";// 用户名
    public static final String password = "password";// 密码
    public static final String filePath = "/zfzn/image";
    /**
     * Folder under the external storage root where saved images go; getPath, downloadImages and
     * each writeResponseBodyToDisk overload create it on demand before writing.
     */
    public static final String foldname = "家纺指南图片";
    public static final String fold_video_name = "家纺指南视频";
    /**
     * Must match the authority of the FileProvider declared for the app, or
     * FileProvider.getUriForFile throws IllegalArgumentException when shareWechatFriend runs on
     * Android 7 and later.
     */
    public static final String authority = "com.yk.jfzn.fileProvider";
    public static final String alipay_app_id = "YOUR_ALIPAY_APP_ID";
    public static final String phone = "4000123456";
    /**
     * Dash-grouped form of the number, used as display text in the makeCall confirmation dialog.
     */
    public static final String phone_ = "4000-1234-56";
    public static final String privacy_txt = "隐私政策";
    public static final String protocol_txt = "用户协议";
    public static final int REQUEST_CODE_SCAN = 1000;

    /**
     * Evaluated when Common is first loaded, so EmptyApplication.getInstance() must already return
     * the running application by then, or class initialisation fails; trim removes whitespace
     * around the resource text.
     */
    public static final String RSA_PRIVATE = EmptyApplication.getInstance().getResources().getString(R.string.alipay_rsa_private).trim();//获取应用程序上下文RSA_PRIVATE
    /**
     * Built from RequestService.HTTP_BASE at class load, so the address follows whatever base that
     * constant holds at that moment.
     */
    public static final String alipay_requst_address = RequestService.HTTP_BASE+"payment/alipay_notify_url/";//获取签名订单支付宝请求地址
    public static final String huanxin_pwd = "YOUR_HUANXIN_PASSWORD";
    public static final String select_current_age = "select_current_age";
    public static double dpTopx = 0f;
    public static String isshow_agreement = "isshow_agreement";//是否显示用户协议
    public static String isagreement = "isagreement";
    public static final int requestcode_protocol = 333;
    //支付宝支付业务结果
    public static int alipay_requestcode = 2;
    public static int wx_requestcode = 4;
    public static int alipay_resultcode = 3;
    public static String flag_from = "";
    public static int padding = 25;
    /**
     * Counts finished FileDownloader tasks, failures included, for the batch started by
     * downloadFile; it is class-wide and shared with countFailed, so it tracks one batch at a time
     * and downloadFile zeroes both when a batch begins.
     */
    private static int countCalcute = 0;
    private static int countFailed = 0;//一批下载中失败的个数
    public static String NOW_PAY = "NOW_PAY";
    public static String ADD_CART = "ADD_CART";

    public static String bugly_appid = "YOUR_BUGLY_APP_ID";
    public static String home_activity_current_select_page = "home_activity_current_select_page";
    public static String home_activity_cart = "cart";
    public static String home_activity_home = "home";
    public static String area_img_url = "https://image.shop.example/zfzn/image/jfzn_img_area.jpg";
    public static String area_map_name = "jfzn_img_area";
    /**
     * Last session id and csrf token seen by setCookies; getCookie reads the persisted preference
     * copies rather than these fields.
     */
    private static String SESSIONID = "";
    private static String TOKEN = "";
    public static final String space_name_upyun = "YOUR_UPYUN_BUCKET";
    public static final String operation_name_upyun = "YOUR_UPYUN_OPERATOR";
    public static final String password_upyun = "YOUR_UPYUN_PASSWORD";
    public static String url_upyun = "https://image.shop.example";
    /** 生成转发图片的印图服务 */
    public static String url_print = "https://liveprod.shop.example";
    /** 微信登录的授权服务 */
    public static String url_wechat = "https://api.weixin.qq.com";
    public static final String share_url_img_main = "https://live.shop.example/print_image.png/";
    public static final String share_url_img_main_con = "http://cloudprint.print.example/";
    public static final String share_url_img_main_ping = "cloudprint.print.example";
    public static final String test_img_url = "http://www.images.example/upload/20120109112317.jpg";
    public static final String test_video_thum = "https://media.storage.example/images/WechatIMG11.png";
    public static final String test_video_url = "https://media.storage.example/video/1563413417952798.mp4";
    public static UserCenterModel userCenterModel;
    public static String product_category = "product_category";
    public static String online_shoping = "online_shoping";
    public static String home_shop = "home_shop";
    public static String contact_us = "contact_us";
    public static String product_id = "product_id";
    public static String product_data = "product_data";
    public static String keywords = "keywords";
    public static String shop_id = "shop_id";
    public static String category_id = "category_id";
    public static String floor_id = "floor_id";
    public static String dsq_lat = "31.9667100000";
    public static String dsq_lon = "121.0759200000";
    public static String dsq_location = "中国叠石桥国际家纺城";
    public static HashMap<String,RecyclerView.ViewHolder> hashMap_vh = new HashMap<>();
    public static  HashMap<String, CycleListAdapter.ImageGridAdapter> hashMap_img = new HashMap<>();
    /**
     * Unlike the RecyclerView overload below, this one has no null check, so adapter must be
     * non-null.
     */
    public static void notifyDataSetChang(BaseAdapter adapter){
        adapter.notifyDataSetChanged();

    }
    //请求码
    public final static int INTENT_SELECT = 0x66;
    /**
     * 关闭系统键盘
     *
     * @param view 传入的当前点击的View
     */
    public static void hideKeyboard(View view) {
        // The window token of view tells the input method which window's keyboard to hide, so any
        // view attached to that window works; a detached view has no token to match.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    public static ArrayList<ProductModel> excellent_product_list = new ArrayList<>();

    /**
     * 获取协议相关本地数据,默认"1"
     *
     * @return
     */
    public static String getProTocolPreferences(Context context, String proname) {
        // A null context gives null here, while getStringPreferences gives the empty string for
        // the same case, so callers of this method must handle null.
        if (context == null) {
            return null;
        }
        // 获取SharedPreferences对象
        SharedPreferences sp_status = context.getSharedPreferences("jfzn_data", Context.MODE_PRIVATE);
        // Keys never written read as "1", so on first launch every protocol flag starts as "1"
        // until setProTocolPreferences stores another value.
        return sp_status.getString(proname, "1");
    }

    /**
     * 保存协议相关本地数据
     *
     * @return
     */
    public static void setProTocolPreferences(Context context, String proname, String prevalue) {
        if (context == null) {
            return;
        }
        // 创建一个SharedPreferences对象
        SharedPreferences sp_status = context.getSharedPreferences("jfzn_data", Context.MODE_PRIVATE);
        // commit writes synchronously and returns once the value is stored, so a read right after
        // this call sees the new value.
        SharedPreferences.Editor editor = sp_status.edit();// 获取编辑器
        editor.putString(proname, prevalue);
        editor.commit();// 存入数据
    }

    /**
     * 将二进制转化为文件
     *
     * @param buf
     * @return
     */
    public static File byte2File(byte[] buf, String fileName) {
        // Writes buf to fileName directly in the external storage root, truncating any existing
        // file of that name; any exception returns null, and the finally block still closes both
        // streams first.
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(filePath);
            if (!dir.exists() && dir.isDirectory()) {// 判断文件目录是否存在
                dir.mkdirs();
            }
            file = new File(filePath + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    /*
     * Bitmap转byte[]
     */
    public static byte[] bitmapTobyte(Bitmap mRBmp) {
        // JPEG at quality 100 keeps the most detail but drops any alpha channel; the whole encoded
        // image is held in memory as the returned array.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mRBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        return data;
    }
    public static String province_city_district = "";

    /**
     * 将时间转换为字符串
     *
     * @param date
     * @param format
     * @return
     */
    public static String getDateStr(Date date, String format) {

        // A null or empty format falls back to yyyyMMddHHmmss, fourteen digits from year to second
        // with no separators; a new formatter is built per call, so callers never share
        // SimpleDateFormat state.
        if (format == null || format.isEmpty()) {
            format = "yyyyMMddHHmmss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static UserObj getUserData(Context ctx) {
        // Reads the object setUserData stored under the "user" key; the cast requires that entry
        // to hold a UserObj, and autoLogin treats a null result as no logged-in user.
        return (UserObj) PrefUtil.getPreferences(ctx, "user");

    }
    public static void setUserData(UserObj user, Context ctx) {
        PrefUtil.setPreferences(ctx, "user", user);//实体类存储对象
    }

    public static String current_address_baidu = "";
    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        // Uses Chinese year, month and day markers with a 24-hour clock in the device's default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);

        return "" + str;
    }
    public static ArrayList<String> img_list;
    /**
     * Posts the saved username and password to api/login/ only when a user object is stored; the
     * credentials come from the PreferenceName file while the check uses the "user" entry, so both
     * must have been saved at login. The LOGIN code and UserObj type are passed to NetRequest
     * together with the form.
     */
    public static void autoLogin(Context ctx) {
        Type t = UserObj.class;
        HashMap<String, String> params = new HashMap<>();
        String password_th = Common.getStringPreferences(ctx, "password");
        String username_th  = Common.getStringPreferences(ctx, "username");
        if(getUserData(ctx) != null){
            RequestService.commonLog("autologin_自动登录",username_th);
            params.put("username",username_th);
            params.put("password",password_th);
            new NetRequest<>().setmContext(ctx,null).setInfCode(InterfaceFinals.LOGIN).setmType(t)
                    .postM("api/login/",params);
        }

    }
    public static ArrayList<String> gps_address_list = null;

    public static void openBaiduMap(double dlat, double dlon, String dname, Context ctx) {
        // Needs dlat and dlon as doubles, so callers parse dsq_lat and dsq_lon first; for example
        // 31.96671, 121.07592 and dsq_location build
        // destination=name:中国叠石桥国际家纺城|latlng:31.96671,121.07592 with driving mode. Without the
        // Baidu Map package a toast is shown and no intent is started.
        boolean is_exist_baidu =  checkMapAppsIsExist(ctx,"com.baidu.BaiduMap");
        if(is_exist_baidu){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("baidumap://map/direction?origin=" +"我的位置"+ "&destination=name:"+dname+"|latlng:"+dlat+","+dlon+"&mode=driving&sy=0&index=0&target=1"));
            ctx.startActivity(intent);
        }else{
            showShortToast(ctx, "百度地图未安装");
        }
    }

    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo = null;
        // getPackageInfo throws NameNotFoundException for a package that is not installed; that
        // and any other exception leave packageInfo null, so the method returns false.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts to the UI thread through the Activity, so download and network threads can call it;
     * mContext must be an Activity, because the cast fails for other Context types and only
     * NullPointerException is caught.
     */
    public static void showNormalToast(Context mContext,String content,int time,boolean withicon){
        if(mContext != null){
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //显示在屏幕高度四分之一处
                        int height = getScreenWH(mContext).get("height");
                        Toast tipsToast =  Toasty.normal(mContext, content);
                        // The offset from the top is a quarter of the screen height, so on a
                        // 1920-pixel-high display the toast sits 480 pixels down.
                        tipsToast.setGravity(Gravity.TOP, 0, (height/4 ));
                        tipsToast.show();
                    }
                });

            }catch (NullPointerException e){

            }

        }

    }

    /**
     * Starts with fallback values, 50 high and 200 wide, which are returned unchanged when
     * mcontext is null; otherwise it reads the Activity's default display and overwrites both.
     */
    public static HashMap<String,Integer> getScreenWH(Context mcontext){
        HashMap<String,Integer> map = new HashMap<>();
        map.put("height",50);
        map.put("width",200);
        if(mcontext != null){
            Display display = ((Activity) mcontext).getWindowManager().getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();

            map.put("height",height);
            map.put("width",width);

        }
        return map;
    }


    /**
     * The viewport meta tag goes in front of the fragment so the page scales to device width;
     * Jsoup wraps everything in a full html document. Every img then gets width 100% and height
     * auto, so pictures shrink to the WebView width and keep their aspect ratio.
     */
    public static String getNewContent(String htmltext) {
        StringBuffer sb = new StringBuffer();
        sb.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\" />");
        sb.append(htmltext);
        Document doc = Jsoup.parse(sb.toString());

        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        RequestService.commonLog("getNewContent",doc.toString());
        return doc.toString();
    }

    public static Drawable BitmapToDrawable(Bitmap bitmap,Context  context) {
        // Passing the resources sets the drawable's target density, so the bitmap is scaled for
        // the screen rather than drawn at its raw pixel size.
        BitmapDrawable drawbale = new BitmapDrawable(context.getResources(), bitmap);
        return drawbale;
    }

    public static enum SortType {
        GENERAL,//综合排序
        SALE,//销量排序
        NEW_LIST
        , PRICE//价格排序

    }

    public static String current_search_type = "商品";
    public static HashMap<String, ProductOfSearchShopResultAdapter> productOfSearchShop_hm = new HashMap<>();

    //获取屏幕宽高
    public static HashMap<String, Integer> getWH(Context ctx) {

        // Same result as getScreenWH but without its null guard and fallback values, so ctx must
        // be a non-null Activity.
        WindowManager wm1 = ((Activity) ctx).getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        int height1 = wm1.getDefaultDisplay().getHeight();
        HashMap<String, Integer> mp = new HashMap<>();
        mp.put("width", width1);
        mp.put("height", height1);

        return mp;
    }

    public static void notifyDataSetChang(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Cookie names match without regard to case; the values are stored under the preference keys
     * session_id and token, the same keys MobileAndWxLoginCommon writes and getCookie reads.
     */
    public static void setCookies(Context ctx, List<Cookie> cookies) {
        for (int i = 0; i < cookies.size(); i++) {
            if ("sessionid".equalsIgnoreCase(cookies.get(i).getName())) {
                SESSIONID = cookies.get(i).getValue();
                PrefUtil.setPreferences(ctx, "session_id", SESSIONID);
            }
            if ("csrftoken".equalsIgnoreCase(cookies.get(i).getName())) {
                TOKEN = cookies.get(i).getValue();
                PrefUtil.setPreferences(ctx, "token", TOKEN);
            }
        }
    }

    public static String shop_cart_url = "m/shop_cart/";

    /**
     * Builds one Cookie header value from the stored pair; for session abc and token xyz the
     * result is sessionid=abc;csrftoken=xyz;HTTP_USER_AGENT=Android. When the stored session id is
     * the empty string the result stays empty, even if a token is stored.
     */
    public static String getCookie(Context mContext) {
        String cookie = "";

        String session_id = PrefUtil.getStringPreferences(mContext, "session_id");
        String csrftoken = PrefUtil.getStringPreferences(mContext, "token");
        if (!"".equals(session_id)) {
            cookie = "sessionid=" + session_id + ";csrftoken=" + csrftoken + ";HTTP_USER_AGENT=Android";
        }
        return cookie;
    }

    /**
     * Keeps the first occurrence of each string in its original order, so ["a","b","a"] becomes
     * ["a","b"]; contains scans the growing list, so time grows with the square of the list size.
     */
    public static List<String> deteteRepeat(List<String> list) {
        List<String> temp = new ArrayList<>();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            if (!temp.contains(str)) {
                temp.add(str);
            }
        }
        return temp;
    }

    /**
     * Toast通用提示
     *
     * @param ctx
     * @param msg
     */
    public static void showToast(Context ctx, String msg, int time) {


        if (ctx == null) {
            return;
        }
        // An empty message shows nothing; a non-empty one goes to showNormalToast, which needs an
        // Activity context.
        if ("".equals(msg)) {
            return;
        }
        showNormalToast(ctx, msg, time, false);

    }

    public static int HOME_BUTTOM_IMG_WIDTH = 50;
    public static int HOME_BUTTOM_IMG_HEIGHT = 50;

    /**
     * 短toast显示
     */
    public static void showShortToast(Context ctx, String msg) {
        if (ctx == null) {
            return;
        }
        if ("".equals(msg)) {
            return;
        }
        showNormalToast(ctx, msg, 2, false);
    }

    /**
     * 长toast显示
     */
    public static void showLongToast(Context ctx, String msg) {
        if (ctx == null) {
            return;
        }
        if ("".equals(msg)) {
            return;
        }
        showNormalToast(ctx, msg, 3, false);
    }

    /**
     * 分享图片到微信聊天界面
     *
     * @param context
     * @param file
     */
    public static void shareWechatFriend(Context context, String content, File file) {
        // Targets WeChat's image-share screen directly through its component name; when file is
        // null, missing or not a regular file, the intent is still started, only without an
        // EXTRA_STREAM.
        Intent intent = new Intent();
        ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(cop);
        intent.setAction(Intent.ACTION_SEND);
        // 待分享内容的类型
        intent.setType("image/*");
        if (file != null && file.isFile() && file.exists()) {
            Uri imageUri = null;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                imageUri = Uri.fromFile(file);
            }else{
                // Android 7+ refuses file:// Uris to other apps, so WeChat gets a content:// Uri
                imageUri = FileProvider.getUriForFile(context, authority, file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        // The flag is set on the inner share intent, and the chooser intent built around it is
        // what startActivity receives.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * 微信分享朋友圈
     *
     * @param context
     * @param uri_list
     */
    public static void shareWechatMoment(Context context, String content, List<Uri> uri_list) {
        // Starts nothing when uri_list is null or empty; unlike the friend variants it opens
        // WeChat's timeline screen directly, without a chooser.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        //分享图片
        if(uri_list != null && uri_list.size() > 0){
            // The cast requires the caller to pass an actual ArrayList, since
            // putParcelableArrayListExtra only accepts that type; any other List implementation
            // throws ClassCastException here.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uri_list);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * 打开微信
     * @param ctx
     */
    public static void pullWechatLine(Context ctx){
        // Opens WeChat's launcher activity by component name; startActivity throws
        // ActivityNotFoundException when WeChat is not installed, and nothing here catches it.
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        ctx.startActivity(intent);
    }

    /**
     * 分享多张图片
     *
     * @param context
     * @param uri_list
     */
    public static void shareWechatFriend(Context context, String content, List<Uri> uri_list) {
        // Sends all images in one ACTION_SEND_MULTIPLE intent; uri_list must be non-null, because
        // size() is called before any check, and it must be an ArrayList for the cast below.
        Intent intent = new Intent();
        ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(cop);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        if (uri_list.size() > 0) {
            //分享图片
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uri_list);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    /**
     * Inflates share_bottom_menu with its own markup field and returns the panel unshown; both
     * WeChat buttons first check that WeChat is installed through EmptyApplication.api.
     */
    public static XanderPanel initShareMenu(Context ctx, String share_url, String title, String desc) {

        final XanderPanel mShareMenu;
        View bottomMenu = LayoutInflater.from(ctx).inflate(R.layout.share_bottom_menu, null);
        final TextView wxFriend = bottomMenu.findViewById(R.id.tv_weixin);
        final TextView wxTimeline = bottomMenu.findViewById(R.id.tv_weixin_friend);
        TextView view = bottomMenu.findViewById(R.id.cancle_tv);
        final EditText batch_add_price = bottomMenu.findViewById(R.id.batch_add_price);
        mShareMenu = new XanderPanel.Builder(ctx)
                .setView(bottomMenu)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();

        wxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!EmptyApplication.api.isWXAppInstalled()) {
                    showLongToast(ctx, "未安装微信");
                    return;
                }
                // An empty markup field becomes "0", so the code parameter is always present;
                // share_url must already carry a query string because "&" is appended, e.g.
                // ...?id=5 with 10 entered gives ...?id=5&code=10.
                String add_price = batch_add_price.getText().toString().trim();
                if (add_price.equals("")) {
                    add_price = "0";
                }
                String share_price_add_url = share_url + "&code=" + add_price;
                RequestService.commonLog("commonLog_add_price",share_price_add_url);
            }
        });
        wxTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!EmptyApplication.api.isWXAppInstalled()) {
                    showLongToast(ctx, "未安装微信");
                    return;
                }
                String add_price = batch_add_price.getText().toString().trim();
                if (add_price.equals("")) {
                    add_price = "0";
                }
                String share_price_add_url = share_url + "&code=" + add_price;
                RequestService.commonLog("commonLog_add_price",share_price_add_url);

            }
        });
        return mShareMenu;
    }

    public static final String share_url_img0 = RequestService.HTTP_BASE+"widget/merge_product_img/";
    public static final String share_url_img1 = RequestService.HTTP_BASE+"widget/single_produc_img/";
    public static final String share_url_img2 = RequestService.HTTP_BASE+"widget/four_merge_product_img/";

    public static void initWebViewSettings(WebView webciew_pic_txt) {
        //webview配置
        WebSettings webSetting = webciew_pic_txt.getSettings();
        // JavaScript, DOM storage and js-opened windows are enabled for the pages shown in product
        // detail WebViews.
        webSetting.setJavaScriptEnabled(true);
        //允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content such as images, which
            // the default on Lollipop and later would block; older versions allow mixed content
            // already.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//支持js打开新窗口

        webSetting.setAllowFileAccess(true);//设置可以访问文件
        // NARROW_COLUMNS together with wide viewport lets pages that declare a viewport, such as
        // those built by getNewContent, fit the WebView width.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //缩放
        webSetting.setSupportZoom(false);
        //缩放方法
        webSetting.setBuiltInZoomControls(false);
        //加载页面方式(适应webview大小)
        webSetting.setUseWideViewPort(true);
        //多窗口模式
        webSetting.setSupportMultipleWindows(true);//多窗口
        //开启应用缓存
        webSetting.setAppCacheEnabled(true);
        //开启DOM storage API 支持
        webSetting.setDomStorageEnabled(true);
        //启用或禁用WebView访问Geolocation API,默认启动
        webSetting.setGeolocationEnabled(true);
        //设置WebView中H5页面的缓存大小
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置插件模式为On_DEMAND
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    /**
     * 配置recycleview项显示几组
     *
     * @param recycler_View
     * @param spancount
     */
    public static void settingGrid(Context ctx, int spancount, int itemSpace, int itemNum, SwipeMenuRecyclerView recycler_View) {
        // Each call adds another RecyclerItemDecoration, so calling it twice on the same list
        // stacks spacing; call it once per RecyclerView.
        recycler_View.setLayoutManager(new GridLayoutManager(ctx, spancount));
        recycler_View.addItemDecoration(new RecyclerItemDecoration(itemSpace, itemNum));
    }

    public static void ovrr_animal(Context ctx) {
        ((Activity) ctx).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public static void writeResponseBodyToDisk(Context ctx, Bitmap bitmap) {
        try {
            String png_name = System.currentTimeMillis() + ".jpeg";
            //创建图片保存目录
            File files = new File(Environment.getExternalStorageDirectory(), foldname);
            if (!files.exists()) {
                files.mkdirs();
            }
            //图片文件
            File futureStudioIconFile = new File(files.getPath() + "/" + png_name);
            FileOutputStream fos = new FileOutputStream(futureStudioIconFile);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
                Common.setPreferences(ctx, "area_img", Uri.fromFile(futureStudioIconFile).toString());

            }

            new SingleMediaScanner(ctx, "image/jpeg", futureStudioIconFile.getAbsolutePath(),
                    () -> {});
        } catch (Exception e) {
            RequestService.commonLog("保存图片出错",e.getMessage());
        }
    }

    public static void MobileAndWxLoginCommon(Context mContext,Headers headers) {
        // Each Set-Cookie header value is parsed by hand: for "sessionid=abc; Path=/" the text
        // before the first ";" is "sessionid=abc", and the part after "=" is abc. A header without
        // ";" makes indexOf return -1 and substring throw.
        List<String> cookies = headers.values("Set-Cookie");

        for (String content : cookies) {
            if (content.contains("sessionid")) {
                String sessionid = content.substring(0, content.indexOf(";")).split("=")[1];
                PrefUtil.setPreferences(mContext, "session_id", sessionid);
            }
            if (content.contains("csrftoken")) {
                String csrftoken = content.substring(0, content.indexOf(";")).split("=")[1];
                PrefUtil.setPreferences(mContext, "token", csrftoken);
            }
        }
    }

    public static void writeResponseBodyToDisk(
            Context mcontext, InputStream inputStream, ArrayList<Uri> imageUris) {
        try {
            // 各张图片在各自的线程里同时保存，线程号区分同一毫秒内的文件
            String png_name = System.currentTimeMillis() + "_" + Thread.currentThread().getId() + ".jpeg";
            //创建图片保存目录
            File files = new File(Environment.getExternalStorageDirectory(), foldname);
            if (!files.exists()) {
                files.mkdirs();
            }
            //图片文件
            File futureStudioIconFile = new File(files.getPath() + "/" + png_name);

            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                fos = new FileOutputStream(futureStudioIconFile);
                bis = new BufferedInputStream(inputStream);
                imageUris.add(Uri.fromFile(futureStudioIconFile));
                // The stream is copied in 1024-byte chunks until read returns -1, so images of any
                // size pass through a small fixed buffer.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            } catch (IOException e) {
                return;
            } finally {
                // Closing and the media scan sit in finally, so they run even when the copy stops
                // with an IOException; errors from close reach the outer catch and are dropped.
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }

                new SingleMediaScanner(mcontext, "image/jpeg", futureStudioIconFile.getAbsolutePath(),
                        () -> {});
            }
        } catch (IOException e) {
        }

    }

    /**
     * Shows the loading dialog, clears any earlier sub-threads, then registers one CountDownImage
     * sub-thread per URL, named by its index. Each sub-thread's stream is saved into imageUris;
     * when start's callback fires, message 0 goes to handler and
     * iDownLoadCallBack.downLoadComplete runs. countDownImage must be non-null, because the loop
     * uses it without a check.
     */
    public static void downloadImages(
            List<String> imageUrlList,
            CustomLoadingCircle customLoadingCircle,
            CountDownImage countDownImage,
            Context mcontext,
            ArrayList<Uri> imageUris,
            Handler handler,
            IDownLoadCallBack iDownLoadCallBack) {
        File files = new File(Environment.getExternalStorageDirectory(), foldname);
        if (!files.exists()) {
            files.mkdirs();
        }

        if (customLoadingCircle != null && !customLoadingCircle.isShowing()) {
            customLoadingCircle.ShowDialog("图片下载中...");
        }

        if (countDownImage != null && countDownImage.getSubThreadList() != null) {
            countDownImage.getSubThreadList().clear();//删除再重新请求
        }
        for (int i = 0; i < imageUrlList.size(); i++) {
            countDownImage.createSubThread(String.valueOf(i), imageUrlList.get(i), new IcallBackC() {
                @Override
                public void hiddeTop() {
                }

                @Override
                public void backInpuStream(InputStream inputStream) {
                }
                @Override
                public void backInpuStream(InputStream inputStream, CountDownImage.SubThread st) {
                    if (inputStream != null) {
                        writeResponseBodyToDisk(mcontext, inputStream, imageUris);//保存图片
                    }
                    // Status and countdown are updated whether or not a stream arrived, so a
                    // failed fetch still counts as finished and the batch can complete.
                    st.setStatus(0);
                    st.getThreadsSignal().countDown();
                    RequestService.commonLog("commonLog_SubThread_run_backInpuStream", "下载图片");

                }

                @Override
                public void closeLoadCircle() {

                }
            });
        }

        try {
            countDownImage.start(new IcallbackStart() {
                @Override
                public void closeLoadCircle() {
                    //全部图片下载结束后回调
                    handler.obtainMessage(0).sendToTarget();
                    // Runs after handler gets message 0; the handler receives only the message
                    // code, with no data attached.
                    iDownLoadCallBack.downLoadComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the video folder or the image folder under the external storage root, creating it
     * first when absent, so downloadFun can write into the path at once.
     */
    public static String getPath(boolean isvideo) {
        //创建保存目录
        File files ;
        if(isvideo){
             files = new File(Environment.getExternalStorageDirectory(), fold_video_name);

        }else{
           files = new File(Environment.getExternalStorageDirectory(), foldname);

        }
        if (!files.exists()) {
            files.mkdirs();
        }
        return files.getPath();
    }

    /**
     * For a video, countOfDownload comes from the caller and one task is queued; for images the
     * list size is used instead, so the loader closes once every image task has finished or
     * failed.
     */
    public static void downloadFile(Context ctx,String video_url, String path, CustomLoadingCircle customLoadingCircle,
                                    boolean isVideo,
                                    ArrayList<String> images_url,
                                    int countOfDownload) {

        if (customLoadingCircle != null && !customLoadingCircle.isShowing()) {
            customLoadingCircle.ShowDialog("下载中...");
        }
        if(isVideo){
            if(video_url != null && !"".equals(video_url)){
                // Zeroing both counters here starts a new batch; a batch still running when
                // another starts shares the same counters.
                countCalcute = countFailed = 0;
                downloadFun(path,video_url,isVideo,ctx, customLoadingCircle,countOfDownload);
            }
        }else{
            if((images_url != null && images_url.size() > 0)){
                countCalcute = countFailed = 0;
                for(int i = 0 ;i <images_url.size();i++){
                    downloadFun(path,images_url.get(i),isVideo,ctx, customLoadingCircle,images_url.size());

                }
            }
        }
    }

    private  static void downloadFun(String path,String url,boolean isvideo,Context ctx ,CustomLoadingCircle customLoadingCircle,int countOfDownload){
        RequestService.commonLog("路径downloadFile=", path);
        RequestService.commonLog("链接downloadFile=", url);
        String[] sp = url.split("/");
        String file_name = sp[sp.length - 1];
        String[] sp_name = file_name.split("\\.");
        String suff = "";
        if(sp_name != null && sp_name.length > 1){
            suff = "." + sp_name[1];
        }
        // 同一毫秒内开始的多个下载靠链接区分，否则同名文件互相覆盖
        final String to_local_file_name = System.currentTimeMillis() + "_" + Math.abs(url.hashCode()) + suff;
        String video_p = path + "/" + to_local_file_name;
        if(!isvideo && file_name.contains(Common.area_map_name)){
            // The area map keeps its server file name, so each new download replaces the same
            // local file, and completed records that path under area_img.
            video_p = path + "/" + file_name;
        }
        RequestService.commonLog("路径downloadFile_video_p=", video_p);
        FileDownloader.getImpl().create(url)
                .setPath(video_p)
                .setListener(new FileDownloadListener() {
                    // 等待，已经进入下载队列
                    @Override
                    protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    }


                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        RequestService.commonLog("downloadFile——progress=", "soFarBytes=" + soFarBytes + ";totalBytes=" + totalBytes);
                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                       countCalcute++;
                        String targetfilepath = task.getTargetFilePath();
                        RequestService.commonLog("downloadFile——targetfilepath=", targetfilepath);
                        //证明下载是全部下载完毕
                        if(countOfDownload == countCalcute){
                            if(customLoadingCircle != null && customLoadingCircle.isShowing()){
                                customLoadingCircle.LoadingResultEnd(countFailed == 0 ? "下载成功" : "下载失败");
                            }
                        }
                        //说明是下载的地图
                        if(targetfilepath.contains("jfzn_img_area")){
                            Common.setPreferences(ctx,"area_img",targetfilepath);
                        }
                        //通知系统扫描新文件,使其显示到相册
                        if(isvideo){
                            new SingleMediaScanner(ctx, "video/*", targetfilepath,
                                    () -> {
                                    });
                        }else{
                            // The file extension is not checked, so image files are handed to the
                            // scanner under both image/jpeg and image/png.
                            new SingleMediaScanner(ctx, "image/jpeg", targetfilepath,
                                    () -> {
                                    });
                            new SingleMediaScanner(ctx, "image/png", targetfilepath,
                                    () -> {
                                    });
                        }
                    }

                    @Override
                    protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    }

                    @Override
                    protected void error(final BaseDownloadTask task, final Throwable e) {
                        RequestService.commonLog("downloadFile——error=", e.getMessage());
                        // 失败的也算下载结束，否则计数到不了总数，加载框一直不关
                        countCalcute++;
                        countFailed++;
                        // If the failing task is the last one of the batch, the loader closes here
                        // with 下载失败.
                        if(countOfDownload == countCalcute && customLoadingCircle != null && customLoadingCircle.isShowing()){
                            customLoadingCircle.LoadingResultEnd("下载失败");
                        }
                    }

                    @Override
                    protected void warn(final BaseDownloadTask task) {

                    }
                }).start();
    }
    public static void makeCall(Context ctx, String num) {
        //模态确定对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        //设置显示内容
        //设置确定按钮
        //参数一：确定字符序列
        //参数二：单击事件监听器	（采用匿名内部类的形式进行编写）
        builder.setTitle("提示").setMessage("确定拨打电话：" + phone_).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {

                    // AndPermission asks at runtime when needed; on denial nothing happens, and
                    // only failures from the request itself reach the catch below, which shows
                    // 电话功能无法使用.
                    AndPermission.with(ctx)
                            .permission(Manifest.permission.CALL_PHONE)
                            .onGranted(permissions -> {
                                // 已获得拨打电话权限
                                try {
                                    //友盟统计
                                    MobclickAgent.onEvent(ctx,"call_phone_event_id");
                                    //直接拨打
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                                    ctx.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            })
                            .onDenied(permissions -> {
                            })
                            .start();
                } catch (Exception e) {
                    showLongToast(ctx, "电话功能无法使用");
                    e.printStackTrace();
                }

            }
        }).setNegativeButton("取消", null).create().show();

    }

    /**
     * parse String to List<T>
     *
     * @param <T>
     * @param json
     * @param clazz
     * @return
     */
    public static <T> List<T> parseString2List(String json, Class clazz) {
        // Gson reads element types from the Type it is given; List.class alone loses the element
        // class, so the hand-built List<clazz> type makes each element a clazz instance.
        Type type = new ParameterizedTypeImpl(clazz);
        List<T> list = new Gson().fromJson(json, type);
        return list;
    }


    /**
     * Describes the type List<clazz> to Gson: raw type List, a single type argument clazz, and no
     * owner type, since List is a top-level interface.
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class clazz;
        public ParameterizedTypeImpl(Class clz) {
            this.clazz = clz;
        }
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }
        @Override
        public Type getRawType() {
            return List.class;
        }
        @Override
        public Type getOwnerType() {
            return null;
        }
    }

    /**
     * 判断网络是否可用
     *
     * @param net
     * @return
     */
    public static int useable(String net) {
        // Returns 1 when a connection opens within the 2000 ms connect timeout, -1 on any
        // exception, including a malformed URL or a call from the main thread, where Android
        // throws NetworkOnMainThreadException; start is recorded but not used for the result.
        long start;
        start = System.currentTimeMillis();
        URL url = null;
        try {
            url = new URL(net.trim());
            URLConnection co = url.openConnection();
            co.setConnectTimeout(2000);
            co.connect();
            return 1;
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 将时间转换为时间戳
     *
     * @param s
     * @return
     * @throws ParseException
     */
    public static String dateToStamp(String s) throws ParseException {
        String res;
        // The input is read in the default time zone and the result is in seconds, e.g. 1970-01-01
        // 00:00:10 UTC gives "10"; stampToDate below expects milliseconds, so a round trip needs a
        // factor of 1000.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime() / 1000;
        res = String.valueOf(ts);
        return res;
    }

    /**
     * 将时间戳转换为时间
     *
     * @param s
     * @return
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input is milliseconds since the epoch, e.g. "10000" gives 1970-01-01 00:00:10 in
        // UTC; a non-numeric string throws NumberFormatException.
        long lt = Long.valueOf(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 获取字符串本地数据
     *
     * @param context
     * @param proname
     * @return
     */
    public static String getStringPreferences(Context context, String proname) {
        // A null context or a missing key both give the empty string, so callers cannot tell an
        // unset value from one stored as "".
        if (context == null) {
            return "";
        }
        // 获取SharedPreferences对象
        SharedPreferences sp_status = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
        return sp_status.getString(proname, "");
    }

    /**
     * 保存本地数据
     *
     * @param context
     * @param proname
     * @param prevalue
     * @return
     */
    public static void setPreferences(Context context, String proname, String prevalue) {
        if (context == null) {
            return;
        }
        // 创建一个SharedPreferences对象
        SharedPreferences sp_status = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
        // commit is synchronous, so the value is on disk before this method returns and a read
        // right after sees it.
        SharedPreferences.Editor editor = sp_status.edit();// 获取编辑器
        editor.putString(proname, prevalue);
        editor.commit();// 存入数据
    }


    /**
     * 获取沉浸式状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; if the system has no such resource the id is 0
        // and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;


    }


    public static void setStatebar(Context ctx) {
      ((Activity)ctx).  getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((Activity)ctx).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Layout flags let content draw under the status bar, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect;
            // below Lollipop only the title is removed.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#DE4228"));
        }
    }

    /**
     * https转换成http
     *
     * @param img_url
     * @return
     */
    public static String httpsTohttp(String img_url) {
        String http_url = "";
        if (img_url != null) {
            http_url = img_url.replace("https", "http");

        }
        RequestService.commonLog("替换后的图片地址", http_url);
        return http_url;
    }


    /**
     * 分享的底部菜单
     *
     * @return
     */

    public static XanderPanel initShareMenu(Context ctx, IShare iShare) {

        // Unlike initShareMenuNoEditInput, these buttons pass straight to IShare without checking
        // that WeChat is installed; the panel is returned unshown.
        View bottomMenu = LayoutInflater.from(ctx).inflate(R.layout.share_bottom_menu, null);
        XanderPanel mShareMenu = new XanderPanel.Builder(ctx)
                .setView(bottomMenu)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        bottomMenu.findViewById(R.id.wechat_friend_ll).setOnClickListener(v -> {
            //微信好友
            iShare.toWechatFriend();

        });
        bottomMenu.findViewById(R.id.wechat_friend_circle_ll).setOnClickListener(v -> {
            //微信朋友圈
            iShare.toWechatFriendCircle();
        });
        bottomMenu.findViewById(R.id.cancle_tv).setOnClickListener(v -> {
            //关闭弹窗
            if (mShareMenu != null && mShareMenu.isShowing()) {
                mShareMenu.cancel();
            }
        });


        return mShareMenu;
    }

    /**
     * Pairs a bottom panel with its inflated view, so callers can find child views and wire their
     * own listeners before showing the panel.
     */
    public static class ViewClass {
        XanderPanel xanderPanel;
        View bottomMenu;

        public XanderPanel getXanderPanel() {
            return xanderPanel;
        }

        public void setXanderPanel(XanderPanel xanderPanel) {
            this.xanderPanel = xanderPanel;
        }

        public View getBottomMenu() {
            return bottomMenu;
        }

        public void setBottomMenu(View bottomMenu) {
            this.bottomMenu = bottomMenu;
        }
    }

    /**
     * 删除list中重复content
     *
     * @param imageUrlList
     */
    public static ArrayList<String> removeRepetition(List<String> imageUrlList) {
        // LinkedHashSet drops repeats while keeping first-seen order, e.g. [a, b, a] gives [a, b],
        // and works in linear time, unlike deteteRepeat.
        Set<String> middleLinkedHashSet = new LinkedHashSet<String>(imageUrlList);
        ArrayList<String> afterHashSetList = new ArrayList<String>(middleLinkedHashSet);
        return afterHashSetList;
    }

    /**
     * 分享到微信好友，WXWebpageObject表示多媒体格式
     *
     * @param context
     */
    public static void shareUrl2_Wechat_friend(Context context, String url, int scene, String title, String desc) {
        // OtherFinals.isShare is raised before sending so other code can tell a share round trip
        // is in progress; scene selects the target, 0 being a chat session and 1 the timeline in
        // the WeChat SDK.
        OtherFinals.isShare = true;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //设置标题
        msg.title = title;
        msg.description = desc;
        //设置图标
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.log_thumb));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //生成唯一标识
        req.transaction = buildTransaction("webpage");
        //消息的主体
        req.message = msg;
        req.scene = scene;//设置目标场景
        EmptyApplication.api.sendReq(req);


    }

    /**
     * 分享到微信朋友圈，WXWebpageObject表示多媒体格式
     *
     * @param context
     */
    public static void shareUrl2_Wechat_timeline(Context context, String url, int scene, String title, String desc) {
        // Same request as the friend variant, but no thumbnail is set on the message.
        OtherFinals.isShare = true;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //设置标题
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //生成唯一标识
        req.transaction = buildTransaction("webpage");
        //消息的主体
        req.message = msg;
        req.scene = scene;//设置目标场景
        EmptyApplication.api.sendReq(req);


    }

    //生成分享请求的唯一标识

    private static String buildTransaction(String type) {
        // Prefixes the type to the current milliseconds, e.g. "webpage" plus the clock value, so
        // each request carries a distinct transaction id; a null type gives the bare clock value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void forceUpdate(VersionMsgObj obj, Context ctx) {
        // Not cancelable and offers only 立即更新, so back or an outside tap cannot close it; the
        // user's only way out is the download page.
        new android.app.AlertDialog.Builder(ctx)
                .setMessage("检查到新版本,是否确认更新?")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toYYB(ctx, dialog, obj);
                    }
                })
                .create()
                .show();

    }

    public static void toYYB(Context ctx, DialogInterface dialog, VersionMsgObj obj) {
        //取消dialog
        dialog.dismiss();
        // Opens download_url with ACTION_VIEW, so a browser or store app handles it; a null or
        // empty URL yields a Uri that may match no activity.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String updateUrl = obj.getDownload_url();//升级地址URL
        Uri content_url = Uri.parse(updateUrl);
        intent.setData(content_url);
        ctx.startActivity(intent);
    }

    public static void noForceUpdate(VersionMsgObj obj, Context ctx) {
        // Cancelable update prompt: 取消 closes it, and 立即更新 goes through toYYB like the forced
        // variant.
        new android.app.AlertDialog.Builder(ctx)
                .setMessage("检查到新版本,是否确认更新?")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toYYB(ctx, dialog, obj);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 微信好友拉起底部
     *
     * @return
     */
    public static ViewClass initShareBottom(Context ctx, IShare iShare) {
        // Only inflates the layout and builds the panel; no listeners are attached here, so the
        // caller wires the buttons through ViewClass.getBottomMenu.
        View bottomMenu = LayoutInflater.from(ctx).inflate(R.layout.zhaunfa_wx_wccircle, null);
        XanderPanel mShareMenu = new XanderPanel.Builder(ctx)
                .setView(bottomMenu)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        ViewClass viewClass = new ViewClass();
        viewClass.setBottomMenu(bottomMenu);
        viewClass.setXanderPanel(mShareMenu);
        return viewClass;
    }
    /**
     * 编辑商品数目加减弹窗
     *加减
     * @return
     */
    public static ViewClass iniEditProductNumBottom(Context ctx, ICalculate iCalculate) {
        // Every button only forwards to ICalculate, and the panel cannot be closed by back or an
        // outside tap, so the caller must dismiss it, for instance from the confirm or cancel
        // callback.
        View bottomMenu = LayoutInflater.from(ctx).inflate(R.layout.edit_product_num_layout, null);
        //加
        bottomMenu.findViewById(R.id.add_tv_xp).setOnClickListener(v -> {
            iCalculate.addFun();
        });
        //减
        bottomMenu.findViewById(R.id.sub_tv_xp).setOnClickListener(v -> {
            iCalculate.subFun();
        });
        //确定
        bottomMenu.findViewById(R.id.confirm_btn_num_product).setOnClickListener(v -> {
            iCalculate.confirm();
        });
        //取消
        bottomMenu.findViewById(R.id.cancle_btn_edit_num).setOnClickListener(v -> {
            iCalculate.cancle();
        });

        XanderPanel mShareMenu = new XanderPanel.Builder(ctx)
                .setView(bottomMenu)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setGravity(Gravity.BOTTOM)
                .create();
        ViewClass viewClass = new ViewClass();
        viewClass.setBottomMenu(bottomMenu);
        viewClass.setXanderPanel(mShareMenu);
        return viewClass;
    }




    public static void shareSingleImgSdkFriendCircle(Context ctx, Bitmap url_bitmap) {
        OtherFinals.isShare = true;

        WXImageObject imgObj = new WXImageObject(url_bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Scene 1 is the WeChat timeline; shareSingleImgSdk below is the same with scene 0, a chat
        // session.
        req.scene = 1;
        EmptyApplication.api.sendReq(req);
    }


    public static void shareSingleImgSdk(Context ctx, Bitmap url_bitmap) {
        OtherFinals.isShare = true;

        WXImageObject imgObj = new WXImageObject(url_bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = 0;
        EmptyApplication.api.sendReq(req);
    }

    //保存bitmap图片并记录其uri
    public static void writeResponseBodyToDisk(Context ctx, Bitmap arrayImg, ArrayList<Uri> imageUris) {
        // Named by the current milliseconds only, unlike the stream overload, which adds the
        // thread id; the Uri is added to imageUris only when compression succeeds, and failures
        // are only logged.
        try {
            String png_name = System.currentTimeMillis() + ".jpeg";
            //创建图片保存目录
            File files = new File(Environment.getExternalStorageDirectory(), foldname);
            if(!files.exists()){
                files.mkdirs();
            }
            //图片文件
            File futureStudioIconFile = new File(files.getPath() + "/" + png_name);
            FileOutputStream fos = new FileOutputStream(futureStudioIconFile);
            Bitmap bitmap = arrayImg;
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
                imageUris.add(Uri.fromFile(futureStudioIconFile));
            }
            new SingleMediaScanner(ctx, "image/jpeg", futureStudioIconFile.getAbsolutePath(),
                    () -> {
                    });
        }catch(Exception e){
            RequestService.commonLog("保存图片出错",e.getMessage());
        }
    }


    /**
     * Makes two passes over bannerData. The first builds one URL per entry, the video thumbnail
     * for video entries and the image otherwise, so positions match banner positions; e.g. [video,
     * A, B] gives [thumb, A, B]. The second makes a VideoFragment for position 0 and
     * ImageFragments for 1 and 2, all sharing that one list.
     */
    public static List<Fragment> dataDo(List<BannerObjModel> bannerData) {
        List<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> images_urls = new ArrayList<>();
        for(int i = 0 ;i <bannerData.size();i++){
            final String video_url = bannerData.get(i).getVideo_url();
            String img_thum_url = bannerData.get(i).getVideo_img();
            if (video_url != null && !"".equals(video_url)) {

                images_urls.add(img_thum_url);
            }else{
                images_urls.add(bannerData.get(i).getImg());

            }

        }
        for (int g = 0; g < bannerData.size(); g++) {
            final String video_url = bannerData.get(g).getVideo_url();
            String img_thum_url = bannerData.get(g).getVideo_img();
            if (video_url != null && !"".equals(video_url)) {
                fragmentList.add(
                        new VideoFragment().setCurrentPosition(g)
                                .setImg_url_thum(img_thum_url).setVideo_url(video_url));
            } else {
                fragmentList.add(new ImageFragment().setData(bannerData.get(g))
                        .setImgs_list(images_urls)
                        .setCurrentPosition(g)
                        );
            }
        }
        return fragmentList;
    }

    /**
     * 处理bannerdata
     * @param ctx
     * @return
     */
    public static List<BannerObjModel> getBannerData(ProductDetailActivity ctx) {
        // Returns null when the activity has no detail model yet; otherwise the video banner comes
        // first when a video URL exists, followed by the product images, or the cover image alone
        // when there are none.
        ShopProductDetailModel spdm = ctx.getShopProductDetailModel();
        if (spdm != null) {
            List<BannerObjModel> bannerData = new ArrayList<>();
            if(spdm.getVideo_url() != null && !"".equals(spdm.getVideo_url())){
                BannerObjModel banner_video_Model = new BannerObjModel();
                banner_video_Model.setVideo_img(spdm.getVideo_img());
                banner_video_Model.setVideo_url(spdm.getVideo_url());
                bannerData.add(banner_video_Model);
            }
            List<String> product_image_list = new ArrayList<>();
            List<String> product_imgs = spdm.getProduct_image_list();

            RequestService.commonLog("切换产品显示不同首图=", spdm.getCover_img());
            if (product_imgs == null || product_imgs.size() == 0) {
                product_image_list.add(spdm.getCover_img());

            } else {
                product_image_list.addAll(product_imgs);
            }
            for (String str_img : product_image_list) {
                BannerObjModel bannerObjModel = new BannerObjModel();
                bannerObjModel.setImg(str_img);
                bannerData.add(bannerObjModel);
            }
            RequestService.commonLog("BannerViewPageViewHolder","BannerViewPageViewHolder");
            return bannerData;
        }
        return null;
    }

    public static XanderPanel initShareMenuNoEditInput(Context ctx, IShare iShare) {
        final XanderPanel mShareMenu;
        View bottomMenu = LayoutInflater.from(ctx).inflate(R.layout.storage_share_menu, null);
        View ll_weixin_friend = bottomMenu.findViewById(R.id.ll_weixin_friend);
        View ll_weixin_friend_circle = bottomMenu.findViewById(R.id.ll_weixin_friend_circle);
        LinearLayout edit_ll = bottomMenu.findViewById(R.id.edit_ll);

        // The same layout also serves a variant with an input row, so the edit row and its divider
        // are hidden here.
        edit_ll.setVisibility(View.GONE);
        LinearLayout line_linear = bottomMenu.findViewById(R.id.line_linear);
        line_linear.setVisibility(View.GONE);
        ll_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks for WeChat before calling IShare, so the callbacks run only when the app
                // is installed.
                if (!EmptyApplication.api.isWXAppInstalled()) {
                    showNormalToast(ctx, "未安装微信",2,false);
                    return;
                }
                iShare.toWechatFriend();
            }
        });
        ll_weixin_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!EmptyApplication.api.isWXAppInstalled()) {
                    showNormalToast(ctx, "未安装微信",2,false);
                    return;
                }
                //微信朋友圈
                iShare.toWechatFriendCircle();
            }
        });
        mShareMenu = new XanderPanel.Builder(ctx)
                .setView(bottomMenu)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        return mShareMenu;
    }
    /**
     * 初始化修复地址弹窗
     */
    public static CommonConponent initPanAddress(Context ctx) {
        // Inflates the address layout into a cancelable bottom panel and returns the view and
        // panel together in a CommonConponent, leaving listeners and showing to the caller.
        View bottomMenu = LayoutInflater.from(ctx).inflate(R.layout.gps_address_layout, null);

        XanderPanel mShareMenu = new XanderPanel.Builder(ctx)
                .setView(bottomMenu)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        return new CommonConponent()
                .setView(bottomMenu)
                .setXanderPanel(mShareMenu);
    }

}
