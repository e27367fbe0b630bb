/*
 * Signs a user in with an SMS code for the phone number passed in through start. Tapping the code
 * label asks LoginService to send a code. On success, a one-second Timer shows the remaining
 * seconds and blocks resends until it ends. Each edit of the code field updates smsCode and the
 * login button's background. A tap on that button calls LoginService.smsLogin only once the code
 * has six characters, hands a successful result to LoginService.loginLogin, and shows a failure
 * message in a dialog. The Timer is cancelled in onDestroy.
 */
package com.galvovex.chat.app.login;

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
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.utils.StatusBarUtil;

import com.galvovex.chat.R;
import com.galvovex.chat.app.AppService;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.dialog.DialogHint;
import com.galvovex.chat.app.login.model.LoginResult;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class SwitchDriveActivity extends WfcBaseNoToolbarActivity {

    @BindView(R.id.tv_add_phone_number)
    TextView tvAddPhoneNumber;
    @BindView(R.id.tv_getSMSCode)
    TextView tvGetSMSCode;
    @BindView(R.id.login_btn_password)
    Button btnPasswordLogin;

    /**
     * Empty until afterViews reads the intent extra. smsCode is replaced on every text change of
     * the code field.
     */
    String phoneNumber = "";
    String smsCode = "";

    /**
     * Set only by loginIsEnabled, and guards the login click so a tap with a short code does
     * nothing.
     */
    boolean isEnabled = false;

    /** True from sending the code until its countdown ends or the send fails. */
    boolean isSendSms = false;

    /**
     * Seconds left in the resend countdown. A value of 60 means no countdown is running, which is
     * what sendSmsCode checks.
     */
    int midTime = 60;
    Timer timer;

    /**
     * A null activity is ignored. phoneNumber travels as the "phoneNumber" extra that afterViews
     * reads back.
     */
    public static void start(Activity activity,String phoneNumber) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SwitchDriveActivity.class);
        intent.putExtra("phoneNumber",phoneNumber);
        activity.startActivity(intent);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_switch_drive;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        StatusBarUtil.initStatusFill(this);
        StatusBarUtil.setStatusBarFontDark(getWindow(),true);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // The number is appended to whatever text the label already has from the layout, so the
        // label keeps its leading text.
        tvAddPhoneNumber.setText(MessageFormat.format("{0}{1}",tvAddPhoneNumber.getText(),phoneNumber));
    }

    @OnClick({R.id.iv_login_back, R.id.login_btn_password, R.id.tv_getSMSCode})
    void onClick(View v){
        switch (v.getId()){
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_getSMSCode:{
                sendSmsCode();
                break;
            }
            case R.id.login_btn_password:{
                // Returns without any request while the code is not six characters long.
                if (!isEnabled){
                    return;
                }
                LoginService.smsLogin(phoneNumber, smsCode, new SimpleCallback<LoginResult>() {
                    @Override
                    public void onUiSuccess(LoginResult result) {
                        LoginService.loginLogin(SwitchDriveActivity.this,result);
                    }

                    @Override
                    public void onUiFailure(int errorCode, String msg) {
                        new DialogHint(SwitchDriveActivity.this,msg,"我知道了", Color.parseColor("#E74C49")).show();
                    }
                });
                break;
            }
        }
    }

    @OnTextChanged(value = R.id.smsCodeEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void smsCodeOnChange(Editable editable){
        smsCode = editable.toString();
        loginIsEnabled();
    }
    private void loginIsEnabled(){
        // Length alone decides. "12345" gives false and the shape_login_get_code background, while
        // "123456" gives true and shape_login. Any six characters count, whether or not they are
        // digits.
        isEnabled = smsCode.length() == 6;
        if (isEnabled){
            btnPasswordLogin.setBackgroundResource(R.drawable.shape_login);
        }else {
            btnPasswordLogin.setBackgroundResource(R.drawable.shape_login_get_code);
        }
    }

    private void sendSmsCode(){
        // Blocks a new request while a code is being sent or its countdown is still running.
        if (midTime != 60 || isSendSms){
            return;
        }
        // Set before the request, so a second tap while it is pending is rejected by the guard
        // above.
        isSendSms = true;
        LoginService.sendSmsCode(phoneNumber, 1, new AppService.SendCodeCallback() {
            @Override
            public void onUiSuccess() {
                // The task runs on the Timer's own thread. midTime and isSendSms are changed
                // there, while label text goes through runOnUiThread.
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        midTime -= 1;
                        // The first tick sets 59 and shows "59s", counting down to "0s". The 61st
                        // tick makes midTime -1, and Java's % keeps the sign, so second is -1. The
                        // label then resets and midTime returns to 60.
                        long second = midTime % 60;
                        if (second < 0){
                            runOnUiThread(()->tvGetSMSCode.setText("获取验证码"));
                            midTime = 60;
                            timer.cancel();
                            isSendSms = false;
                        } else {
                            runOnUiThread(()->tvGetSMSCode.setText(second + "s"));
                        }
                    }
                };
                // Zero delay makes the first tick run at once, so the label shows "59s" right
                // after a successful send and then changes once a second.
                timer.schedule(timerTask, 0, 1000);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Clearing the flag while midTime is still 60 lets the user request a code again
                // straight away.
                isSendSms = false;
                Toast.makeText(SwitchDriveActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so none post label updates after the activity is destroyed. timer is
        // null if no send ever succeeded.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
