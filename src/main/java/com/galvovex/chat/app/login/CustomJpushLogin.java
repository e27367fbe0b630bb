/*
 * Runs a one-tap phone-number login through the JVerification SDK on a customised authorisation
 * page. doJpushLogin is the entry point. It checks SDK initialisation and environment support,
 * then shows a blocking progress dialog while preLogin runs. On success it calls inituiLogin,
 * which builds extra views and a JVerifyUIConfig, registers that config and hands off to
 * _initLoginAuth. _initLoginAuth opens the auth page, and on success passes the returned content
 * to LoginService, which finishes signing in. A user who wants another number is sent to
 * SMSLoginActivity, and dp2Pix converts dp sizes for the custom views.
 */
package com.galvovex.chat.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.brimetec.chat.kit.net.SimpleCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.chat.R;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.login.model.LoginResult;
import com.galvovex.chat.app.utils.PrivacyAgreementUtils;
import cn.brimetec.chat.kit.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static and the class keeps no state; each method takes the calling Activity and
 * uses it for views, dialogs, toasts and navigation.
 */
public class CustomJpushLogin {
    /**
     * 极光一键登录
     * 自定义UI
     */
    @SuppressLint("WrongConstant")
    static void inituiLogin(Activity activity) {

        // 背景图片
        RelativeLayout.LayoutParams uiParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 靠右显示
        uiParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Background picture pinned to the parent's right edge by uiParams1 and added to the auth
        // page as a custom view.
        ImageView iv_background = new ImageView(activity);
        iv_background.setBackgroundResource(R.mipmap.icon_login_background);
        iv_background.setLayoutParams(uiParams1);

        // 返回按钮
        RelativeLayout.LayoutParams uiParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins go through dp2Pix so the back arrow sits 30 dp from the left and 60 dp from the
        // top at any density; at density 3.0 that is 90 and 180 pixels.
        uiParams.setMargins(dp2Pix(activity, 30), dp2Pix(activity, 60), 0, 0);
        uiParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        ImageView bt_back = new ImageView(activity);
        bt_back.setBackgroundResource(R.mipmap.icon_black_back);
        bt_back.setLayoutParams(uiParams);

        //手机号登录按钮
        // 用于布局
        RelativeLayout.LayoutParams uiParams3 = new RelativeLayout.LayoutParams(dp2Pix(activity, 281), dp2Pix(activity, 45));
        // The 281×45 dp alternative-number button is anchored to the bottom, centred horizontally
        // and lifted 290 dp off the bottom edge.
        uiParams3.setMargins(0, 0, 0, dp2Pix(activity, 290));
        uiParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        uiParams3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView bt_other_number = new TextView(activity);
        bt_other_number.setText("使用其他号码");
        bt_other_number.setGravity(Gravity.CENTER);
        bt_other_number.setTextSize(16);
        bt_other_number.setTextColor(Color.parseColor("#97B3FF"));
        bt_other_number.setBackgroundResource(R.drawable.shape_login_line);
        bt_other_number.setLayoutParams(uiParams3);

        //用于布局
        RelativeLayout.LayoutParams uiParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        uiParams2.setMargins(dp2Pix(activity, 24), dp2Pix(activity, 18), 0, 0);
        uiParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // A second ImageView is created for the privacy page's return button rather than reusing
        // bt_back, because a view instance can have only one parent; it uses the same icon.
        ImageView privacy_bt_back = new ImageView(activity);
        privacy_bt_back.setBackgroundResource(R.mipmap.icon_black_back);
        privacy_bt_back.setLayoutParams(uiParams2);

        // Two agreement links for the auth page; each entry carries its title, the URL from
        // PrivacyAgreementUtils and the separator shown next to it.
        List<PrivacyBean> protocolList = new ArrayList<>();
        protocolList.add(new PrivacyBean("《用户协议》", PrivacyAgreementUtils.USER_AGREEMENT_URL, "、"));
        protocolList.add(new PrivacyBean("《隐私政策》", PrivacyAgreementUtils.PRIVACY_POLICY_URL, "、"));

        // Sizes and offsets given to this builder are plain numbers, unlike the custom views,
        // whose LayoutParams are converted with dp2Pix; image names such as shape_login and
        // login_check are passed as strings.
        JVerifyUIConfig config = new JVerifyUIConfig.Builder()
                //状态栏了的一些设置
                .setStatusBarDarkMode(true)
                .setNavHidden(true)
                .setStatusBarHidden(true)
                .setStatusBarTransparent(true)
                //隐藏原有的logo及文字
                .setLogoHidden(true)
                //号码栏的文本颜色
                .setNumberColor(0xff333333)
                //字体大小
                .setNumberSize(32)
                .setNumberTextBold(true)
                .setLogBtnText("")
                //登录按钮距离底部的距离
                .setLogBtnBottomOffsetY(350)
                //登录按钮的文字及背景
                .setLogBtnText("确认登录")
                .setLogBtnImgPath("shape_login")
                .setLogBtnWidth(281)
                .setLogBtnHeight(45)
                .setSloganOffsetY(250)
                .setSloganTextColor(Color.parseColor("#A5A5A5"))
                .setPrivacyNameAndUrlBeanList(protocolList)
                //用户协议和隐私协议
                .setPrivacyTextCenterGravity(true)
                //状态栏颜色（正常协议）
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyStatusBarTransparent(true)
                //协议栏的背景颜色、
                .setPrivacyNavColor(Color.parseColor("#ffffff"))
                .setPrivacyNavTitleTextColor(ResUtils.getColorRes(R.color.text_color))
                .setPrivacyNavReturnBtn(privacy_bt_back)
                .setCheckedImgPath("login_check")
                .setUncheckedImgPath("selector_check_login")
                //协议CheckBox的大小设置
                .setPrivacyCheckboxSize(14)
                .setPrivacyTextSize(12)
                .enableHintToast(true, Toast.makeText(activity, "请您勾选并阅读《用户协议》和《隐私政策》", Toast.LENGTH_SHORT))
                .addCustomView(iv_background, false, null)
                .addCustomView(bt_other_number, false, (context, view) -> {
                    //开始验证码登录跳转界面
                    Log.i("一键登录", "点击了且换手机号码");
                    // Switches to SMS code login, forwarding the isKickedOff flag the current
                    // activity was started with (false when absent) and fading between the two
                    // screens.
                    Intent intent = new Intent(activity, SMSLoginActivity.class);
                    intent.putExtra("isKickedOff", activity.getIntent().getBooleanExtra("isKickedOff", false));
                    activity.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
                })
                //返回
                .addCustomView(bt_back, false, (context, view) -> {
                    Log.i("一键登录", "返回");
                    // Closes the SDK's auth page without starting any login.
                    JVerificationInterface.dismissLoginAuthActivity();
                })
                .build();

        // The config is registered before _initLoginAuth calls loginAuth, so the page that opens
        // uses these views and styles.
        JVerificationInterface.setCustomUIWithConfig(config);

        _initLoginAuth(config, activity);
    }

    /**
     * 发起登录授权
     */
    static void _initLoginAuth(JVerifyUIConfig config, Activity activity) {
        // Auto-finish closes the auth page once a login result arrives, and 15 × 1000 = 15000 ms
        // is the timeout given to loginAuth.
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);//设置登录完成后是否自动关闭授权页
        settings.setTimeout(15 * 1000); //设置超时时间，单位毫秒
        // Auth page events are received and ignored.
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                //授权页事件回调，不做处理
            }
        });

        // Only code 6000 continues to the server login; any other code is only logged, so no
        // message is shown to the user for it here.
        JVerificationInterface.loginAuth(activity, settings, (code, content, operator) -> {
            //code =6000时激光认证识别手机号码成功，可以正常登录
            Log.e("极光一键登录", "code:" + code + "\n content:" + content + "\noperator:" + operator);
            if (code == 6000) {
                // The SDK's content is sent through LoginService. On success the resulting
                // LoginResult goes to LoginService.loginLogin together with the activity to
                // complete sign-in. On failure the server's code and message are logged and the
                // message is toasted.
                LoginService.jVerificationLogin(content, new SimpleCallback<LoginResult>() {
                    @Override
                    public void onUiSuccess(LoginResult loginResult) {
                        LoginService.loginLogin(activity, loginResult);
                    }

                    @Override
                    public void onUiFailure(int code, String error) {
                        Log.e("极光一键登录", "code:" + code + "\nmsg:" + error);
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * dp转px，获取不到屏幕密度时原样返回
     *
     * @param context
     * @param dpValue dp值，会转换成px
     */
    static int dp2Pix(Context context, float dpValue) {
        float scale;
        try {
            // Density is the dp-to-pixel factor; if it cannot be read, the dp value is returned
            // unchanged so the layout still gets a size.
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpValue;
        }
        // Adding 0.5 before truncating rounds to the nearest pixel: 45 dp at density 1.5 gives
        // 67.5 + 0.5 = 68.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 请求一键登录
     *
     * @param activity 上下文
     */
    static void doJpushLogin(Activity activity) {
        // Both SDK initialisation and the environment check must pass; otherwise the same fallback
        // toast as a failed preLogin is shown.
        boolean initSuccess = JVerificationInterface.isInitSuccess();
        boolean checkVerifyEnable = JVerificationInterface.checkVerifyEnable(activity);
        if (initSuccess && checkVerifyEnable) {
            Log.i("极光认证", "当前环境支持一键登录");
            // A non-cancellable spinner blocks the screen while preLogin runs, and preLogin is
            // given a 5000 ms timeout.
            MaterialDialog materialDialog = new MaterialDialog.Builder(activity)
                    .content("加载中")
                    .progress(true, 100)
                    .cancelable(false)
                    .build();
            materialDialog.show();
            JVerificationInterface.preLogin(activity, 5000, (code, s) -> {
                // Dismissed before the code is checked, so the dialog closes on every result.
                materialDialog.dismiss();
                // Only code 7000 opens the custom auth page; the preLogin cache is cleared first,
                // then inituiLogin builds the page and starts loginAuth.
                if (code == 7000) {
                    JVerificationInterface.clearPreLoginCache();
                    inituiLogin(activity);
                } else {
                    Toast.makeText(activity, "当前环境不支持一键登录，请使用流量或输入手机号登录", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            //当前环境不支持一键登录
            Toast.makeText(activity, "当前环境不支持一键登录，请使用流量或输入手机号登录", Toast.LENGTH_SHORT).show();
        }

    }
}
