/*
 * Serves one screen for several password flows. The caller's title and mobile are shown from
 * intent extras, and a countdown object sends the SMS code. Submit checks the code, the password
 * rules and the repeat entry locally before asking LoginService to set the new password. The
 * outcome is shown in a DialogHint, and the countdown timer is cancelled when the screen is
 * destroyed.
 */
package com.galvovex.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetec.chat.kit.WfcBaseNoToolbarActivity;
import cn.brimetec.chat.kit.net.SimpleCallback;

import com.galvovex.chat.R;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.dialog.DialogHint;

/**
 * Forgot / change / reset password. The caller gives the title, and the mobile number is prefilled.
 */
public class ForgetPasswordActivity extends WfcBaseNoToolbarActivity {
    TextView tvGetSMSCode;
    EditText etPhone;
    final SmsCountdown countdown = new SmsCountdown();

    /**
     * Callers choose the title text; PasswordLoginActivity, for example, passes "忘记密码" with
     * whatever number has been typed there, which may be an empty string.
     */
    public static void start(Activity activity, String title, String mobile) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mobile", mobile);
        activity.startActivity(intent);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        etPhone = findViewById(R.id.phoneNumberEditText);
        etPhone.setText(getIntent().getStringExtra("mobile"));
        tvGetSMSCode = findViewById(R.id.tv_getSMSCode);
        findViewById(R.id.iv_login_back).setOnClickListener(v -> finish());
        // The number is read at tap time rather than at startup, so edits to the prefilled field
        // count. 3 is the code type this screen requests, where the SMS login screen passes 1.
        tvGetSMSCode.setOnClickListener(v -> countdown.send(this, etPhone.getText().toString(), 3, tvGetSMSCode));
        findViewById(R.id.login_btn_password).setOnClickListener(v -> submit());
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private void submit() {
        String mobile = etPhone.getText().toString();
        String smsCode = text(R.id.smsCodeEditText);
        String password = text(R.id.passwordEditText);
        // The same checks as on the register screen.
        if (smsCode.length() < 6) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both length bounds are inclusive, so an 8-character "abcd1234" passes the length test
        // while a 17-character entry is refused.
        if (password.length() < 8 || password.length() > 16 || !RegisterActivity.isLetterDigit(password)) {
            Toast.makeText(this, "密码必须为8-16位的数字、字符组成（不能为纯数字）", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(text(R.id.passwordRepeatEditText))) {
            Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginService.repeatPassword(mobile, smsCode, password, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                // Only the success dialog's button closes the screen; after a failure the user
                // stays here and can retry.
                new DialogHint(ForgetPasswordActivity.this, "密码设置成功", "我知道了", Color.parseColor("#333333"), v -> finish()).show();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                new DialogHint(ForgetPasswordActivity.this, msg, "我知道了", Color.parseColor("#E74C49")).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countdown.timer != null) countdown.timer.cancel();
        super.onDestroy();
    }
}
