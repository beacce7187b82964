/*
 * Full-screen image viewer that receives a JSON array of image URLs and a starting index. It
 * builds one slide per URL in a SliderLayout with auto-cycling off. selected_position follows the
 * visible page and drives the "current / total" counter. The save button asks for confirmation,
 * then passes the current URL to Common.downloadImages. The completion callback posts message 0 to
 * the handler, which ends the loading dialog with a success text. init must run before findView
 * and action, because it creates the handler and lists they use.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.interface_java.IDownLoadCallBack;
import com.yk.jfzn.mvp.contract.IProductDetailContract;
import com.yk.jfzn.mvp.model.BaseModel;
import com.yk.jfzn.plugs.CallBackFace;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.CountDownImage;
import com.yk.jfzn.widget.CustomSliderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewPerviewActivity extends BaseActivity implements IProductDetailContract.View {

    private SliderLayout perviewSlider;
    private String image_list_json;
    private List<String> arrayList;
    private ImageView perview_back;
    private int selected_position;
    private CustomLoadingCircle customLoadingCircle;
    private CountDownImage countDownImage;
    private Handler handler;
    private TextView current_img_position;
    private TextView sum_count_imgs_tv;
    private LinearLayout save_current_img_ll_right;
    private LinearLayout back_ll_left;
    private List<String> download_images;
    private ArrayList<Uri> images_uris;
    Context ctx;
    private View padding_top_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view);
        ctx = this;
        getIntentData(getIntent());

        init();

        initView();

        findView();

        action();
    }
    @Override
    public void getIntentData(Intent intent) {
        // "image_list" must hold a JSON array of strings. For example, ["a.jpg","b.jpg"] becomes a
        // fixed-size, two-item list that findView turns into two slides.
        image_list_json = getIntent().getStringExtra("image_list");
        String[] image_arr = new Gson().fromJson(image_list_json, String[].class);
        arrayList = Arrays.asList(image_arr);
        try{
            // With no "position" extra, the viewer opens on the first image, index 0.
            selected_position = getIntent().getIntExtra("position", 0);
        }catch (Exception e){
        }
    }

    @Override
    public void init() {
        download_images = new ArrayList<>();
        images_uris = new ArrayList<>();
        countDownImage = new CountDownImage();
        // This handler is created in onCreate on the UI thread, so message 0 updates the dialog
        // there. The dialog is only ended if it is still showing, so one the user has already
        // closed is left alone.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0://下载完成
                        if(customLoadingCircle != null && customLoadingCircle.isShowing()){
                            customLoadingCircle.LoadingResultEnd("已下载至相册");
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void initView() {
        // The cancel callback takes no action in this class.
        customLoadingCircle = new CustomLoadingCircle(ctx, new CallBackFace(){
            @Override
            public void onCancel(DialogInterface p) {//取消
            }
        });
    }

    @Override
    public void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);

        perviewSlider = findViewById(R.id.perview_slider);
        perview_back = findViewById(R.id.perview_back);
        back_ll_left = findViewById(R.id.back_ll_left);
        save_current_img_ll_right = findViewById(R.id.save_current_img_ll_right);
        current_img_position = findViewById(R.id.current_img_position);
        sum_count_imgs_tv = findViewById(R.id.sum_count_imgs_tv);
        // Auto-cycling is stopped, so pages change only when the user swipes and the counter
        // always matches what the user chose.
        perviewSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        perviewSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        perviewSlider.setCustomAnimation(new DescriptionAnimation());
        perviewSlider.stopAutoCycle();
        // The counter is 1-based while positions are 0-based. With five images and
        // selected_position 2, it reads "3" of "5".
        sum_count_imgs_tv.setText(String.valueOf(arrayList.size()));
        current_img_position.setText(String.valueOf(selected_position + 1));
        // Each URL gets one slide. CenterInside scales the image to fit entirely on screen without
        // cropping.
        for(int i = 0; i < arrayList.size(); i++){
            CustomSliderView textSliderView = new CustomSliderView(this);
            textSliderView.image(arrayList.get(i));
            textSliderView.setScaleType(BaseSliderView.ScaleType.CenterInside);
            perviewSlider.addSlider(textSliderView);
        }
        // The starting page is set only after every slide has been added, so that the index refers
        // to an existing page.
        perviewSlider.setCurrentPosition(selected_position);
        perviewSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                RequestService.commonLog("perviewSlider_onPageSelected", String.valueOf(position));
                // The save button reads selected_position, so this update decides which URL a
                // later save downloads.
                selected_position = position;
                current_img_position.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void action() {
        back_ll_left.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p) {
                finish();
            }
        });
        save_current_img_ll_right.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p) {
                // The list is cleared on every press so that it holds exactly one URL per save,
                // the one added when the user confirms.
                if(download_images != null){
                    download_images.clear();
                }
                AlertDialog alertDialog = new AlertDialog.Builder(ctx).setTitle("提示").setMessage("确定下载当前图片吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The URL is taken at confirmation time from selected_position. A
                                // swipe made while the dialog is open cannot happen, but a later
                                // press picks up the new page.
                                download_images.add(arrayList.get(selected_position));
                                // The download result reaches the loading dialog only through the
                                // handler's message 0, not by touching the dialog inside this
                                // callback.
                                Common.downloadImages(download_images, customLoadingCircle, countDownImage, ctx, images_uris, handler, new IDownLoadCallBack(){
                                    @Override
                                    public void downLoadComplete() {
                                        handler.sendEmptyMessage(0);//通知下载完成
                                    }
                                });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void findViewFragment(View view) {

    }

    @Override
    public void upDateData() {

    }

    @Override
    public void upDateUI() {

    }

    @Override
    public void backAdapter(RecyclerView.Adapter adapter) {}
    @Override
    public void backRequestData(BaseModel productDetailModel) {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回
            finish();
            // Returning true consumes the back key after finish(), so the default back handling
            // does not also run.
            return true;
        }
        // Other keys, such as volume, go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng onPause and onResume calls are paired so that viewing time on this screen is
        // counted.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
