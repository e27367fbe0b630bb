package com.galvovex.chat.app.login;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.chat.app.AppService;
import com.galvovex.chat.app.Service.LoginService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the verification code and runs a 60-second countdown, as on the register screen. A midTime of
 * 60 means no countdown is running; no code is sent while one is, nor while isSendSms is true (from the
 * send until the countdown ends or the send fails). The screen cancels the timer when it is destroyed.
 */
class SmsCountdown {
    int midTime = 60;
    boolean isSendSms;
    Timer timer;

    void send(Activity activity, String mobile, int type, TextView label) {
        if (mobile.length() < 11) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (midTime != 60 || isSendSms) return;
        isSendSms = true;
        LoginService.sendSmsCode(mobile, type, new AppService.SendCodeCallback() {
            @Override
            public void onUiSuccess() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        midTime--;
                        long second = midTime % 60;
                        if (second < 0) {
                            midTime = 60;
                            timer.cancel();
                            isSendSms = false;
                        }
                        activity.runOnUiThread(() -> label.setText(second < 0 ? "获取验证码" : second + "s"));
                    }
                }, 0, 1000);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                isSendSms = false;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
