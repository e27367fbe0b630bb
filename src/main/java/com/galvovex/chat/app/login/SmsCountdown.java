package com.galvovex.chat.app.login;

import android.app.Activity;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码的 60 秒倒计时，与注册页相同：midTime 为 60 表示没有倒计时
 */
class SmsCountdown {
    int midTime = 60;

    boolean isRunning() {
        return midTime != 60;
    }

    void start(Activity activity, TextView label) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                midTime--;
                long second = midTime % 60;
                if (second < 0) {
                    activity.runOnUiThread(() -> label.setText("获取验证码"));
                    midTime = 60;
                    timer.cancel();
                } else {
                    activity.runOnUiThread(() -> label.setText(second + "s"));
                }
            }
        }, 0, 1000);
    }
}
