package com.galvovex.chat.app.login;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.chat.app.AppService;
import com.galvovex.chat.app.Service.LoginService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送验证码和 60 秒倒计时，与注册页相同：midTime 为 60 表示没有倒计时，倒计时中不再发送
 */
class SmsCountdown {
    int midTime = 60;

    void send(Activity activity, String mobile, int type, TextView label) {
        if (mobile.length() < 11) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (midTime != 60) return;
        LoginService.sendSmsCode(mobile, type, new AppService.SendCodeCallback() {
            @Override
            public void onUiSuccess() {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        midTime--;
                        long second = midTime % 60;
                        if (second < 0) {
                            midTime = 60;
                            timer.cancel();
                        }
                        activity.runOnUiThread(() -> label.setText(second < 0 ? "获取验证码" : second + "s"));
                    }
                }, 0, 1000);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
