/*
 * Shows a user's account details, which arrive in the intent as a serialized UserCenterModel. The
 * screen draws the avatar as a circle through Glide and fills the nickname, account name and
 * mobile number. onCreate must call getIntentData before findView, because findView reads
 * userCenterModel right away. The back row closes the screen, and the address row opens
 * WebActivity with a relative path. onPause and onResume pair Umeng analytics calls so that time
 * on this screen is recorded.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.contract.IProductDetailContract;
import com.yk.jfzn.mvp.model.BaseModel;
import com.yk.jfzn.mvp.model.UserCenterModel;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.util.Common;

public class MyAccountActivity extends BaseActivity implements IProductDetailContract.View {

    private LinearLayout back_arrow_tomine_ll;
    private UserCenterModel userCenterModel;
    private ImageView head_image_iv;
    private TextView nick_name_tv;
    private TextView my_account_num_tv;
    private TextView mobile_phone_tv;
    private LinearLayout to_address_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_layout);
        ctx = this;

        getIntentData(getIntent());

        init();

        initView();

        findView();

        action();
    }

    @Override
    public void getIntentData(Intent intent) {
        // Callers must put a UserCenterModel under "data". findView dereferences it with no null
        // check, so the model has to be present before findView runs.
        userCenterModel = (UserCenterModel)intent.getSerializableExtra("data");
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void findView() {
        back_arrow_tomine_ll = findViewById(R.id.back_arrow_tomine_ll);
        to_address_ll = findViewById(R.id.to_address_ll);
        head_image_iv = findViewById(R.id.head_image_iv);
        nick_name_tv = findViewById(R.id.nick_name_tv);
        my_account_num_tv = findViewById(R.id.my_account_num_tv);
        mobile_phone_tv = findViewById(R.id.mobile_phone_tv);
        //加载头像
        Glide.with(ctx).load(Common.httpsTohttp(userCenterModel.getHead_img())).apply(RequestOptions.circleCropTransform()).into(head_image_iv);
        nick_name_tv.setText(userCenterModel.getNickname());
        my_account_num_tv.setText(userCenterModel.getUsername());
        mobile_phone_tv.setText(userCenterModel.getMobile());
    }

    @Override
    public void action() {
        // The cast works because onCreate sets ctx to this activity before action() attaches the
        // listener.
        back_arrow_tomine_ll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((Activity)ctx).finish();
            }
        });
        to_address_ll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // WebActivity gets only the relative path "m/myaddress/" under the same "data" key
                // this screen reads. How the path becomes a full address is left to WebActivity.
                Intent intent = new Intent(ctx, WebActivity.class);
                intent.putExtra("data", "m/myaddress/");
                ctx.startActivity(intent);
                Common.ovrr_animal(ctx);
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
    public void backAdapter(RecyclerView.Adapter adapter) {

    }

    @Override
    public void backRequestData(BaseModel productDetailModel) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng onPause and onResume calls must stay paired, one in each lifecycle method, for
        // session timing to be counted.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
