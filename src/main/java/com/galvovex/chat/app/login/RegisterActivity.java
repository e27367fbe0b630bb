/*
 * Runs the sign-up screen, which takes a phone number, an SMS code and a password typed twice, and
 * submits them through LoginService.register. Text watchers copy each input into a String field
 * and restyle the submit button. The submit click then checks those fields in a fixed order, shows
 * a blocking progress dialog during the request, and hands a successful result to
 * LoginService.loginLogin. A separate tap requests the SMS code and starts a one-second Timer
 * countdown. That countdown shares the midTime, isSendSms and timer fields with sendSmsCode and
 * onDestroy.
 */
package com.galvovex.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.kit.WfcBaseNoToolbarActivity;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.utils.StatusBarUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.chat.R;
import com.galvovex.chat.app.AppService;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.dialog.DialogHint;
import com.galvovex.chat.app.login.model.LoginResult;
import com.galvovex.chat.app.utils.PrivacyAgreementUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends WfcBaseNoToolbarActivity {
    private final String TAG = RegisterActivity.class.getSimpleName();
    @BindView(R.id.login_xieyi)
    TextView tvLoginXieyi;
    @BindView(R.id.iv_password_eye)
    CheckBox ivPasswordEye;

    @BindView(R.id.iv_repeat_password_eye)
    CheckBox ivRepeatPasswordEye;
    @BindView(R.id.passwordEditText)
    EditText edPassword;
    @BindView(R.id.passwordRepeatEditText)
    EditText edRepeatPassword;
    @BindView(R.id.login_btn_password)
    Button btnPasswordLogin;
    @BindView(R.id.login_checkbox)
    CheckBox checkboxLogin;
    @BindView(R.id.tv_getSMSCode)
    TextView tvGetSMSCode;
    /**
     * Built in afterViews with cancelable(false), so the user cannot dismiss it while registration
     * is in flight; both register callbacks dismiss it.
     */
    MaterialDialog dialog;
    /**
     * These four fields start as "" and are replaced with the field's full text on every
     * keystroke, so onClick and loginIsEnabled can call length() and isEmpty() on them before
     * anything is typed.
     */
    String phoneNumber = "";
    String smsCode = "";
    String password = "";
    String repeatPassword = "";
    /**
     * Recomputed by loginIsEnabled on each text change; the code only uses it to pick the button
     * background.
     */
    boolean isEnabled = false;

    /**
     * The + quantifier and the anchors require the whole string to be one or more ASCII letters or
     * digits; any other character, such as an underscore or a Chinese character, makes the match
     * fail.
     */
    private static String LETTER_DIGIT_REGEX = "^[a-z0-9A-Z]+$";

    /**
     * A null activity returns silently instead of throwing.
     */
    public static void start(Activity activity) {
        if(null==activity)return;
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        StatusBarUtil.initStatusFill(this);
        StatusBarUtil.setStatusBarFontDark(getWindow(), true);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // An indeterminate progress dialog; the 100 is not used as a maximum when the first
        // argument is true.
        dialog = new MaterialDialog.Builder(this)
                .content("加载中")
                .progress(true, 100)
                .cancelable(false)
                .build();
        tvLoginXieyi.setText(getClickableSpan());
        // ClickableSpan only gets taps when the TextView has a LinkMovementMethod; without this
        // line the two agreement links in getClickableSpan would not respond.
        tvLoginXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // Checked shows the password in plain text and unchecked masks it; the CheckBox background
        // is swapped to match.
        ivPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPasswordEye.setBackgroundResource(R.mipmap.icon_password_eyeshow);
                } else {
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPasswordEye.setBackgroundResource(R.mipmap.icon_password_eye);
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                edPassword.setSelection(edPassword.length());
            }
        });
        // Same toggle as above, applied to the repeat field and its own eye CheckBox.
        ivRepeatPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edRepeatPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivRepeatPasswordEye.setBackgroundResource(R.mipmap.icon_password_eyeshow);
                } else {
                    edRepeatPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivRepeatPasswordEye.setBackgroundResource(R.mipmap.icon_password_eye);
                }
                edRepeatPassword.setSelection(edRepeatPassword.length());
            }
        });
    }

    @OnClick(value = {R.id.iv_login_back,R.id.login_btn_password,R.id.tv_getSMSCode})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.login_btn_password:
                // The checks run in order and the first failure shows a toast and returns, so only
                // one message appears per tap and no request is sent.
                if (!checkboxLogin.isChecked()) {
                    Toast.makeText(this, "请您勾选并阅读《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a minimum length is checked, so a 12-digit entry passes this step.
                if (phoneNumber.length() < 11) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (smsCode.length() <6) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.isEmpty()) {
                    Toast.makeText(this, "请输密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // For example, "abc12345" (8 characters) passes, while "abc_1234" fails the
                // pattern and "abc123" fails the length. The repeat field is tested against the
                // pattern here, but only this field's length is tested.
                if (password.length() < 8 || password.length() > 16 || !isLetterDigit(password) || !isLetterDigit(repeatPassword)) {
                    Toast.makeText(this, "密码必须为8-16位的数字、字符组成（不能为纯数字）", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!password.equals(repeatPassword)) {
                    Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the request so repeated taps are blocked by the modal
                // dialog until a callback dismisses it.
                dialog.show();
                LoginService.register(phoneNumber,smsCode,password,new SimpleCallback<LoginResult>() {
                    @Override
                    public void onUiSuccess(LoginResult loginResult) {
                        dialog.dismiss();
                        // The LoginResult from registration is passed straight on together with
                        // this activity; this screen does nothing further with it.
                        LoginService.loginLogin(RegisterActivity.this, loginResult);
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        dialog.dismiss();
                        // The server message is shown in a dialog with a single "我知道了" button in
                        // red text.
                        new DialogHint(RegisterActivity.this, msg, "我知道了", Color.parseColor("#E74C49")).show();
                    }
                });
                break;
            case R.id.tv_getSMSCode:
                sendSmsCode();
                break;

        }
    }

    /**
     * midTime equal to 60 means no countdown is running. Any other value means one is in progress.
     * isSendSms is true from sending the code until its countdown ends or the send fails.
     */
    boolean isSendSms = false;
    int midTime = 60;
    Timer timer;

    /**
     * Requests an SMS code for phoneNumber and, once the send succeeds, counts down on
     * tvGetSMSCode from 59s to 0s before restoring the label.
     */
    private void sendSmsCode() {
        if (phoneNumber.length() < 11) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // A tap during a running countdown, or while the code is being sent, is ignored.
        if(midTime!=60 || isSendSms)return;
        // Set before the request so a second tap while the request is pending returns early at the
        // guard above; onUiFailure and the end of the countdown clear it.
        isSendSms = true;
        LoginService.sendSmsCode(phoneNumber, 1, new AppService.SendCodeCallback() {

            @Override
            public void onUiSuccess() {
                // A new Timer is created for each successful send, because a cancelled Timer
                // cannot schedule again; onDestroy cancels whichever one is current.
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's own thread, so label updates go through
                        // runOnUiThread. Ticks go 59s, 58s … 0s. On the next tick midTime is -1,
                        // and Java's % keeps the sign, so second is -1. The label then resets,
                        // midTime returns to 60 and the timer stops.
                        midTime--;
                        // While midTime is between 0 and 59, second equals midTime.
                        long second = midTime % 60;
                        if (second < 0) {
                            runOnUiThread(() -> {
                                tvGetSMSCode.setText("获取验证码");
                            });
                            midTime = 60;
                            timer.cancel();
                            isSendSms = false;
                        } else {
                            runOnUiThread(() -> {
                                tvGetSMSCode.setText(second + "s");
                            });
                        }
                    }
                };
                // Zero delay makes the first tick run at once, so the label shows "59s" right away
                // and then changes once per second.
                timer.schedule(task, 0, 1 * 1000);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Clearing the flag lets the user tap again; midTime is still 60 because no
                // countdown started.
                isSendSms = false;
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its thread stops calling runOnUiThread after the activity is
        // gone; timer is null if no code was ever sent successfully.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @OnTextChanged(value = R.id.phoneNumberEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void phoneNumberOnChange(Editable editable) {
        // Each watcher stores the current text and then refreshes the button style.
        phoneNumber = editable.toString();
        loginIsEnabled();
    }

    @OnTextChanged(value = R.id.smsCodeEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void smsCodeOnChange(Editable editable) {
        smsCode = editable.toString();
        loginIsEnabled();
    }

    @OnTextChanged(value = R.id.passwordEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void passwordOnChange(Editable editable) {
        password = editable.toString();
        loginIsEnabled();
    }

    @OnTextChanged(value = R.id.passwordRepeatEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void passwordRepeatOnChange(Editable editable) {
        repeatPassword = editable.toString();
        loginIsEnabled();
    }

    private void loginIsEnabled() {
        // Only the button background changes; the button stays clickable, and onClick repeats
        // these checks plus the pattern check and the equality check. Example: 11 digits, a
        // 6-digit code and two 8-character passwords give the shape_login background even if the
        // passwords differ.
        isEnabled = phoneNumber.length() >= 11
                && smsCode.length() >= 6
                && password.length() >= 8
                && password.length() <= 16
                && repeatPassword.length() >= 8
                && repeatPassword.length() <= 16;

        if (isEnabled) {
            btnPasswordLogin.setBackgroundResource(R.drawable.shape_login);
        } else {
            btnPasswordLogin.setBackgroundResource(R.drawable.shape_login_get_code);
        }
    }

    private SpannableString getClickableSpan() {
        // Indices 8 to 13 of this string cover the first bracketed title, including both brackets,
        // and indices 15 to 20 cover the second, so the spans use end offsets of 14 and 21.
        // Editing the text means recounting these offsets.
        SpannableString spanStr = new SpannableString("登录即代表您同意<用户协议>和<隐私条款>");
        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                PrivacyAgreementUtils.startUser(RegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the ForegroundColorSpan added afterwards
                // sets the colour of the same range.
                ds.setUnderlineText(false);
            }
        }, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                PrivacyAgreementUtils.startPrivacy(RegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Called with the password fields, which are never null because they start as "" and are only
     * set from toString().
     */
    public static boolean isLetterDigit(String str) {
        return str.matches(LETTER_DIGIT_REGEX);
    }

    @Override
    protected int contentLayout() {
        // The layout must contain every id that the view binding looks up, or binding fails.
        return R.layout.activity_register;
    }
}
