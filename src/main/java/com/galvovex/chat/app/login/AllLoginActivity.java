/*
 * Shows the login choice screen and sends the user down one of four sign-in paths: push-based
 * one-tap login, password login, SMS code login or WeChat login. AllLoginActivity_ViewBinding
 * fills the view fields and wires the click methods, so the fields are usable from afterViews on.
 * afterViews turns the agreement line into two tappable links, one to the user agreement and one
 * to the privacy page. WeChat login is the only path here that first requires the agreement
 * checkbox to be ticked.
 */
package com.galvovex.chat.app.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.WfcBaseNoToolbarActivity;
import cn.brimetec.chat.kit.utils.StatusBarUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.galvovex.chat.R;
import com.galvovex.chat.app.utils.PrivacyAgreementUtils;
import com.galvovex.chat.wxapi.WXApiConstant;

public class AllLoginActivity extends WfcBaseNoToolbarActivity {

    @BindView(R.id.login_btn_jush)
    Button btnJpush;
    @BindView(R.id.login_btn_login)
    Button btnLogin;
    @BindView(R.id.login_xieyi)
    TextView tvLoginXieyi;
    @BindView(R.id.btn_login_wechat)
    ImageButton ivLoginWechat;
    @BindView(R.id.btn_login_code)
    ImageButton ivLoginCode;
    @BindView(R.id.login_checkbox)
    CheckBox xieyiChecked;

    @Override
    protected int contentLayout() {
        return R.layout.activity_all_login;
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

        // Forces the SMS-code button visible in code, whatever visibility the layout gives it.
        ivLoginCode.setVisibility(View.VISIBLE);
        tvLoginXieyi.setText(getClickableSpan());
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the two links would not respond.
        tvLoginXieyi.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @OnClick(R.id.login_btn_jush)
    void loginJpush() {
        CustomJpushLogin.doJpushLogin(this);
    }

    @OnClick(R.id.login_btn_login)
    void loginLogin() {
        PasswordLoginActivity.intentStart(this);
    }

    @OnClick(R.id.btn_login_wechat)
    void loginWechat() {
        // The agreement check runs before the install check, so with the box unticked the user
        // sees the agreement message even when WeChat is missing.
        if (!xieyiChecked.isChecked()) {
            Toast.makeText(this, "请您勾选并阅读《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!WXApiConstant.iwxapi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信");
            return;
        }
        WXApiConstant.loginWeChat();
    }

    @OnClick(R.id.btn_login_code)
    void loginCode() {

        // Passes on the isKickedOff flag this screen received, defaulting to false when it is
        // absent, so the SMS screen sees the same value.
        Intent intent = new Intent(this, SMSLoginActivity.class);
        intent.putExtra("isKickedOff", getIntent().getBooleanExtra("isKickedOff", false));
        startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
    }

    private SpannableString getClickableSpan() {
        //需要显示的字符串
        String str = "登录即代表您同意<用户协议>和<隐私条款>";
        // The span offsets below are character indices into this exact string: 8 to 14 covers
        // "<用户协议>" (indices 8 through 13) and 15 to 21 covers "<隐私条款>" (15 through 20), so any
        // change to the text means recounting every offset.
        SpannableString spanableInfo = new SpannableString(str);
        //“<用户协议>”部分：点击打开用户协议
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyAgreementUtils.startUser(AllLoginActivity.this);

            }

            //修饰文本
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super also drops the default link colour, which is
                // why a separate colour span follows.
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        }, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gives the link its grey because the clickable span above no longer colours it; the range
        // must match that span's 8 to 14.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //“<隐私条款>”部分：点击打开隐私政策
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyAgreementUtils.startPrivacy(AllLoginActivity.this);
            }

            //修饰文本
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        }, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same grey for the second link; its range must stay equal to the clickable span's 15 to
        // 21.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return spanableInfo;
    }

}
