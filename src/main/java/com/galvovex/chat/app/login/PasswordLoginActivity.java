/*
 * Keeps the typed mobile and password in fields that TextChange watchers update, and re-evaluates
 * the login button after each edit. A tap sends both to LoginService. Success hands the result to
 * LoginService.loginLogin, the new-device code routes to SwitchDriveActivity, and any other
 * failure shows the server message.
 */
package com.galvovex.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;

import cn.brimetec.chat.kit.WfcBaseNoToolbarActivity;
import cn.brimetec.chat.kit.net.SimpleCallback;

import com.galvovex.chat.R;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.dialog.DialogHint;
import com.galvovex.chat.app.login.model.LoginResult;

/**
 * Login with mobile number and password. A login from a new device is sent on to SMS verification.
 */
public class PasswordLoginActivity extends WfcBaseNoToolbarActivity {
    // The code the server answers with for a login from a new device.
    public static final int CODE_NEW_DEVICE = 1001;

    Button btnLogin;
    String phoneNumber = "";
    String password = "";

    public static void intentStart(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordLoginActivity.class));
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        btnLogin = findViewById(R.id.login_btn_password);
        EditText etPhone = findViewById(R.id.phoneNumberEditText);
        EditText etPassword = findViewById(R.id.passwordEditText);
        etPhone.addTextChangedListener(new TextChange(s -> {
            phoneNumber = s;
            loginIsEnabled();
        }));
        etPassword.addTextChangedListener(new TextChange(s -> {
            password = s;
            loginIsEnabled();
        }));
        // Runs once so the button starts disabled, since both fields are still empty before any
        // edit.
        loginIsEnabled();
        findViewById(R.id.iv_login_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_register).setOnClickListener(v -> RegisterActivity.start(this));
        // Passes the number as typed so far, so the reset screen opens prefilled, or empty when
        // nothing was entered.
        findViewById(R.id.tv_forget_password).setOnClickListener(v -> ForgetPasswordActivity.start(this, "忘记密码", phoneNumber));
        btnLogin.setOnClickListener(v -> login());
    }

    /**
     * Login can be tapped only once the mobile number has at least 11 characters and the password at least 8.
     */
    private void loginIsEnabled() {
        // For example, "13800138000" (11 characters) with "abcd1234" (8) enables login. Both
        // lengths are minimums only, and the content is not checked here.
        boolean isEnabled = phoneNumber.length() >= 11 && password.length() >= 8;
        btnLogin.setEnabled(isEnabled);
        btnLogin.setBackgroundResource(isEnabled ? R.drawable.shape_login : R.drawable.shape_login_get_code);
    }

    private void login() {
        // Copied into a local so the new-device screen gets the number that was actually
        // submitted, even if the field is edited while the request runs.
        String mobile = phoneNumber;
        LoginService.passwordLogin(mobile, password, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                LoginService.loginLogin(PasswordLoginActivity.this, loginResult);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (code == CODE_NEW_DEVICE) {
                    SwitchDriveActivity.start(PasswordLoginActivity.this, mobile);
                } else {
                    new DialogHint(PasswordLoginActivity.this, msg, "我知道了", Color.parseColor("#E74C49")).show();
                }
            }
        });
    }
}
