/*
 * Lets the signed-in user delete the account after confirming it with an SMS code. The number
 * passed to start as an intent extra is shown masked, and sendSmsCode sends the code to it. Each
 * edit of the code field updates smsCode and isEnabled. The destroy button asks for confirmation
 * in a dialog before passing smsCode to LoginService.userCancel. On success, local session data is
 * wiped and the app restarts at the splash screen. A Timer runs the resend countdown off the main
 * thread, sharing midTime and isSendSms with sendSmsCode, and onDestroy cancels it.
 */
package com.galvovex.chat.app.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.kit.WfcBaseNoToolbarActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.ToastUtils;
import com.galvovex.chat.R;
import com.galvovex.chat.app.AppService;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.dialog.DialogHint;
import com.galvovex.chat.app.dialog.DialogSure;
import com.galvovex.chat.app.main.SplashActivity;
import com.galvovex.chat.app.utils.SharedPreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DestroyIDActivity extends WfcBaseNoToolbarActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_getSMSCode)
    TextView tvGetSMSCode;
    @BindView(R.id.login_btn_destroy)
    Button btnDestroy;

    String smsCode = "";
    /**
     * Becomes true once smsCode has at least six characters. It is checked again after the
     * confirmation dialog, because the button itself stays clickable.
     */
    boolean isEnabled = false;
    /** True from sending the code until its countdown ends or the send fails. */
    boolean isSendSms = false;
    /**
     * A value of 60 means no countdown is running. Any other value, or isSendSms, makes
     * sendSmsCode return without sending.
     */
    int midTime = 60;
    Timer timer;
    String phone = "";
    public static void start(Activity activity,String phone) {
        Intent intent = new Intent(activity, DestroyIDActivity.class);
        intent.putExtra("phone",phone);
        activity.startActivity(intent);
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        StatusBarUtil.initStatusFill(this);
        StatusBarUtil.setStatusBarFontDark(getWindow(), true);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_destroy_idactivity;

    }

    @Override
    protected void afterViews() {
        super.afterViews();
        phone = getIntent().getStringExtra("phone");
        // Keeps the first three characters and everything from index 7 on, so an 11-digit number
        // shows three digits, four stars, then its last four. The extra must be set and at least
        // seven characters long, or this throws.
        String result = phone.substring(0, 3) + "****" + phone.substring(7);
        tvPhone.setText("注销手机："+result);

    }

    @OnClick({R.id.tv_getSMSCode , R.id.login_btn_destroy ,R.id.login_btn_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getSMSCode:
                sendSmsCode();
                break;
            case R.id.login_btn_destroy:
                DialogSure dialogSure = new DialogSure(this,"确定要注销账号?");
                dialogSure.setSubmitOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogSure.dismiss();
                        // An incomplete code stops here with a toast, before any request is sent.
                        if (!isEnabled){
                            ToastUtils.showShort("请输入验证码");
                            return;
                        }
                        LoginService.userCancel(smsCode, new SimpleCallback<String>() {
                            @Override
                            public void onUiSuccess(String s) {
                                ChatManager.Instance().disconnect(true,false);
                                getSharedPreferences("config", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("moment", MODE_PRIVATE).edit().clear().apply();
                                SharedPreferencesUtils.putBoolean(DestroyIDActivity.this,"isFirstEnterApp",false);
                                OKHttpHelper.clearCookies();
                                Intent intent = new Intent(DestroyIDActivity.this, SplashActivity.class);
                                // Together these flags remove this activity and every other
                                // activity from the back stack, so Back cannot return to a
                                // signed-in screen after the data above is cleared.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onUiFailure(int i, String s) {
                                new DialogHint(DestroyIDActivity.this, s,"我知道了", Color.parseColor("#E74C49"))
                                        .show();
                            }
                        });
                    }
                });
                dialogSure.show();
                break;
            case R.id.login_btn_cancel:
                finish();
                break;
        }
    }

    @OnTextChanged(value = R.id.smsCodeEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void smsCodeOnChange(Editable editable) {
        smsCode = editable.toString();
       loginIsEnabled();
    }

    private void loginIsEnabled() {
        // Only the background reflects the state: "12345" keeps the inactive style and "123456"
        // switches to the active one.
        isEnabled = smsCode.length()>=6;
        if (isEnabled){
            btnDestroy.setBackgroundResource(R.drawable.shape_login);
        }else{
            btnDestroy.setBackgroundResource(R.drawable.shape_login_get_code);
        }
    }


    private void sendSmsCode() {
        // Blocks a resend while a request is pending (isSendSms) or a countdown is running
        // (midTime below 60).
        if (midTime !=60 || isSendSms){

            return;
        }
        // Set before the request, so a second tap during the network call returns early.
        isSendSms = true;
        LoginService.sendSmsCode(phone,6, new AppService.SendCodeCallback() {
            @Override
            public void onUiSuccess() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's thread. The first tick comes at once and makes 59,
                        // so the label counts down from 59s to 0s. On the 61st tick midTime is -1,
                        // and because Java's % keeps the sign, second is -1 and the reset branch
                        // runs.
                        midTime --;
                        long second = midTime % 60;
                        if (second < 0) {
                            runOnUiThread(() -> {
                                tvGetSMSCode.setText("获取验证码");
                            });
                            // Restoring 60 and clearing isSendSms re-enables sendSmsCode. The
                            // timer is cancelled from inside its own task, so no further ticks
                            // run.
                            midTime = 60;
                            timer.cancel();
                            isSendSms = false;
                        } else {
                            runOnUiThread(() -> {
                                tvGetSMSCode.setText(second + "s");
                            });

                        }
                    }
                }, 0, 1000);
            }

            @Override
            public void onUiFailure(int i, String s) {
                // Clearing the flag lets the user retry at once, since no countdown was started.
                isSendSms = false;
                Toast.makeText(DestroyIDActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer posts label updates for a destroyed screen.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

}
