/*
 * Follows the password login flow but uses an SMS code. Watchers keep the number and code current
 * and toggle the button, the countdown helper sends type 1 codes, and success passes the result to
 * LoginService.loginLogin. An isKickedOff intent extra adds a notice on entry.
 */
package com.galvovex.chat.app.login;

import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brimetec.chat.kit.WfcBaseNoToolbarActivity;
import cn.brimetec.chat.kit.net.SimpleCallback;

import com.galvovex.chat.R;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.dialog.DialogHint;
import com.galvovex.chat.app.login.model.LoginResult;

/**
 * Login with mobile number and SMS code. Arriving here after being kicked off shows a notice first.
 */
public class SMSLoginActivity extends WfcBaseNoToolbarActivity {
    Button btnLogin;
    TextView tvGetSMSCode;
    String phoneNumber = "";
    String smsCode = "";
    final SmsCountdown countdown = new SmsCountdown();

    @Override
    protected int contentLayout() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        btnLogin = findViewById(R.id.login_btn_password);
        tvGetSMSCode = findViewById(R.id.tv_getSMSCode);
        EditText etPhone = findViewById(R.id.phoneNumberEditText);
        EditText etCode = findViewById(R.id.smsCodeEditText);
        etPhone.addTextChangedListener(new TextChange(s -> {
            phoneNumber = s;
            loginIsEnabled();
        }));
        etCode.addTextChangedListener(new TextChange(s -> {
            smsCode = s;
            loginIsEnabled();
        }));
        loginIsEnabled();
        findViewById(R.id.iv_login_back).setOnClickListener(v -> finish());
        // Reads phoneNumber at tap time; the countdown itself refuses numbers shorter than 11
        // characters and repeated sends.
        tvGetSMSCode.setOnClickListener(v -> countdown.send(this, phoneNumber, 1, tvGetSMSCode));
        btnLogin.setOnClickListener(v -> login());
        if (getIntent().getBooleanExtra("isKickedOff", false)) {
            new DialogHint(this, "您的账号已在其他设备登录，请重新登录", "我知道了", Color.parseColor("#E74C49")).show();
        }
    }

    private void loginIsEnabled() {
        // The code must be exactly six characters, so "12345" and "1234567" both leave the button
        // disabled.
        boolean isEnabled = phoneNumber.length() >= 11 && smsCode.length() == 6;
        btnLogin.setEnabled(isEnabled);
        btnLogin.setBackgroundResource(isEnabled ? R.drawable.shape_login : R.drawable.shape_login_get_code);
    }

    private void login() {
        LoginService.smsLogin(phoneNumber, smsCode, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                LoginService.loginLogin(SMSLoginActivity.this, loginResult);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Failures only show the message; unlike password login, there is no new-device
                // branch here.
                new DialogHint(SMSLoginActivity.this, msg, "我知道了", Color.parseColor("#E74C49")).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the once-per-second task, so it no longer posts label updates for a
        // destroyed screen.
        if (countdown.timer != null) countdown.timer.cancel();
        super.onDestroy();
    }
}
