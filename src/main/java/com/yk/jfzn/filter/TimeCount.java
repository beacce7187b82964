/*
 * Countdown that drives a code-request TextView: it is unclickable and selected while ticking,
 * then becomes clickable and unselected with its prompt text when done.
 */
package com.yk.jfzn.filter;

import android.os.CountDownTimer;
import android.widget.TextView;

//定义 时间计数  
public class TimeCount extends CountDownTimer {

    private TextView tv_vertify;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        tv_vertify = tv;
    }

    @Override
    public void onFinish() { // 计时完毕时触发

        tv_vertify.setText("获取验证码");
        tv_vertify.setClickable(true);
        tv_vertify.setSelected(false);

    }

    @Override
    public void onTick(long millisUntilFinished) { // 计时过程显示
        tv_vertify.setClickable(false);
        tv_vertify.setSelected(true);
        // Integer division truncates, so 59,400 ms remaining shows 59.
        tv_vertify.setText("重发验证码("+millisUntilFinished / 1000+")");
    }
}
