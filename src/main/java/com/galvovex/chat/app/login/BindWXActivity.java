/*
 * Links a WeChat identity to a phone number. The WeChat openId and profile arrive through start's
 * intent extras, and the user types a phone number and an SMS code into two text fields before
 * submitting. Sending the code starts a once-per-second Timer countdown on the code label, and
 * isSendSms and midTime together let only one send run at a time. A successful bind first updates
 * the user's profile with the WeChat nickname, avatar URL and sex, and only after that succeeds
 * hands the login result to LoginService.loginLogin.
 */
package com.galvovex.chat.app.login;

import android.app.Activity;
import android.content.Intent;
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

import com.blankj.utilcode.util.ToastUtils;
import com.galvovex.chat.R;
import com.galvovex.chat.app.AppService;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.Service.UpdateUserInfoService;
import com.galvovex.chat.app.login.model.LoginResult;

import java.util.Timer;
import java.util.TimerTask;

public class BindWXActivity extends WfcBaseNoToolbarActivity {
    @BindView(R.id.tv_getSMSCode)
    TextView tvGetSMSCode;

    @BindView(R.id.login_btn)
    Button btnLogin;

    /**
     * afterViews replaces these defaults with the intent extras; getStringExtra returns null for a
     * missing key, so these strings can end up null.
     */
    String headImgUrl = "";
    String nickname = "";
    String openId = "";
    int sex = 0;

    String phoneNumber = "";
    String smsCode = "";
    /** True from sending the code until its countdown ends or the send fails. */
    boolean isSendSms = false;

    /**
     * Besides counting down, 60 marks "no countdown running". sendSmsCode refuses to send while it
     * holds any other value, or while isSendSms is true.
     */
    int midTime = 60;
    Timer timer;
    /**
     * Puts the identity and profile into extras under the keys afterViews reads back, so the keys
     * must stay in step on both sides.
     */
    public static void start(Activity context, String openId, String nickname, String headImgUrl, int sex) {
        Intent intent = new Intent(context, BindWXActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("headImgUrl", headImgUrl);
        intent.putExtra("sex", sex);
        context.startActivity(intent);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_bind_wxactivity;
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

        openId = getIntent().getStringExtra("openId");
        nickname = getIntent().getStringExtra("nickname");
        headImgUrl = getIntent().getStringExtra("headImgUrl");
        sex = getIntent().getIntExtra("sex", 0);
    }

    @OnClick({R.id.iv_login_back, R.id.login_btn, R.id.tv_getSMSCode})
    void onClick(View view) {
        // One handler serves three views, told apart by id.
        switch (view.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.login_btn:
                // Sends whatever the two fields hold at this moment; the button's look from
                // setBtnBackground is not consulted here.
                LoginService.WXBind(phoneNumber, smsCode, openId, new SimpleCallback<LoginResult>() {
                    @Override
                    public void onUiSuccess(LoginResult loginResult) {
                        // The profile update is chained inside the bind success, so loginLogin
                        // runs only after both calls succeed; a failure in either one toasts the
                        // code and message joined, for example code 500 with "error" shows
                        // "500error".
                        UpdateUserInfoService.updateUserInfo(headImgUrl, nickname, sex, new UpdateUserInfoService.UpdateUserInfoCallback() {
                            @Override
                            public void onUiSuccess() {
                                LoginService.loginLogin(BindWXActivity.this, loginResult);
                            }

                            @Override
                            public void onUiFailure(int i, String s) {
                                ToastUtils.showShort(i + s);
                            }
                        });

                    }

                    @Override
                    public void onUiFailure(int i, String s) {
                        ToastUtils.showShort(i + s);
                    }
                });
                break;

            case R.id.tv_getSMSCode:
                sendSmsCode();
                break;
        }
    }

    private void sendSmsCode() {
        // Only input shorter than 11 characters is rejected here; longer input goes through to the
        // request.
        if (phoneNumber.length() < 11) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The two guards stop a second send: midTime covers a running countdown and isSendSms
        // covers a request still waiting for its reply.
        if (midTime != 60 || isSendSms) return;
        isSendSms = true;

        LoginService.sendSmsCode(phoneNumber, 2, new AppService.SendCodeCallback() {
            @Override
            public void onUiSuccess() {
                timer = new Timer();
                // Starts with no delay and repeats every 1000 ms; run executes on the Timer's
                // thread, so label changes are posted to the UI thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        midTime--;
                        // With midTime starting at 60, the first tick shows 59s and later ticks
                        // count down to 0s. On the next tick midTime is -1, and Java's remainder
                        // keeps the sign, so second is -1 and the branch below resets the label
                        // and state.
                        long second = midTime % 60;
                        if (second < 0) {
                            runOnUiThread(() -> tvGetSMSCode.setText("获取验证码"));
                            // Restoring 60 and clearing isSendSms together reopen sendSmsCode's
                            // guard.
                            midTime = 60;
                            timer.cancel();
                            isSendSms = false;
                        } else {
                            runOnUiThread(() -> tvGetSMSCode.setText(second + "s"));
                        }
                    }
                }, 0, 1000);
            }

            @Override
            public void onUiFailure(int i, String s) {
                // Only isSendSms needs resetting, because midTime does not change until a
                // countdown starts.
                isSendSms = false;
                Toast.makeText(BindWXActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so the timer thread no longer posts label updates after the activity
        // is destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @OnTextChanged(value = R.id.phoneNumberEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onChangePhone(Editable editable) {
        phoneNumber = editable.toString();
        setBtnBackground();
    }

    @OnTextChanged(value = R.id.getSmsEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onChangeSms(Editable editable) {
        smsCode = editable.toString();
        setBtnBackground();
    }

    /**
     * Changes only the drawable: the active look when the phone has exactly 11 characters and the
     * code exactly 6, otherwise the inactive look; the button stays clickable either way.
     */
    void setBtnBackground() {
        if (phoneNumber.length() == 11 && smsCode.length() == 6) {
            btnLogin.setBackgroundResource(R.drawable.shape_login);
        } else {
            btnLogin.setBackgroundResource(R.drawable.shape_login_get_code);
        }
    }
}
