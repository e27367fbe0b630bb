/*
 * Robolectric tests that drive the login, registration, one-tap, WeChat, password-reset and
 * profile screens against the stub server. A screen is built with open, filled and clicked through
 * the Ui helpers, and judged by the latest toast or dialog hint, by the next started activity, or
 * by the stub server's admin API. Transitions are not followed on their own: the intent taken from
 * next() is passed to open to build the following screen. register and weChat set up server state
 * before a screen is opened.
 */
package com.galvovex.chat.app.login;

import static com.galvovex.chat.app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.*;

import cn.jiguang.verifysdk.api.AuthPageActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.galvovex.chat.R;
import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.API;
import com.galvovex.chat.app.Ui;
import com.galvovex.chat.app.login.model.LoginResult;
import com.galvovex.chat.wxapi.WXEntryActivity;
import com.lqr.imagepicker.bean.ImageItem;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own number.
     */
    final String mobile = Ui.mobile();
    static final String USER = "https://docs.example/system/html/userAgreement.html";
    static final String PRIVACY = "https://docs.example/system/html/privacyPolicy.html";

    @Before
    public void setUp() {
        TestStub.start();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so views and click
        // handlers are ready. A null intent gives the default launch intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void registerChecksInOrderThenOpensProfileSetup() {
        RegisterActivity a = open(RegisterActivity.class, null);
        // Each step changes one input, clicks the button and expects the toast of the first check
        // that still fails, so the order of steps follows the order in which the screen validates.
        // With "phone:1390000", for example, the agreement is already ticked, so the toast is the
        // invalid-number message.
        String[][] steps = {{"", "请您勾选并阅读《用户协议》和《隐私政策》"}, {"check", "请输入手机号码"},
                {"phone:1390000", "请输入正确的手机号码"}, {"phone:" + mobile, "请输入验证码"}, {"code:123456", "请输密码"},
                {"password:abc1234", "密码必须为8-16位的数字、字符组成（不能为纯数字）"},
                {"password:abc12345", "密码必须为8-16位的数字、字符组成（不能为纯数字）"}, {"repeat:abc99999", "密码输入不一致"}};
        int[] ids = {R.id.phoneNumberEditText, R.id.smsCodeEditText, R.id.passwordEditText, R.id.passwordRepeatEditText};
        for (String[] step : steps) {
            // A step is "field:value" to type, "check" to tick the agreement box, or "" to click
            // with nothing changed. Only the typed form splits into two parts.
            String[] field = step[0].split(":");
            // The field name's position in this list picks the view id at the same position in
            // ids.
            if (field.length == 2) type(a, ids[Arrays.asList("phone", "code", "password", "repeat").indexOf(field[0])], field[1]);
            if (step[0].equals("check")) a.checkboxLogin.setChecked(true);
            click(a, R.id.login_btn_password);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // With the repeat field now matching, only the code is wrong. The 123456 typed earlier is
        // replaced by the one the stub server actually sent.
        type(a, R.id.passwordRepeatEditText, "abc12345");
        click(a, R.id.tv_getSMSCode);
        type(a, R.id.smsCodeEditText, sms(mobile, null));
        click(a, R.id.login_btn_password);
        Intent intent = next();
        assertTrue(intent.getComponent().getClassName().endsWith("SettingUserInfoActivity"));
        // The id passed on must equal the one that registration saved in the "config" preferences.
        assertEquals(a.getSharedPreferences("config", 0).getString("id", null), intent.getStringExtra("id"));
    }

    @Test
    public void smsCountdownRefusesSecondSendAndResets() throws Exception {
        RegisterActivity a = open(RegisterActivity.class, null);
        type(a, R.id.phoneNumberEditText, mobile);
        click(a, R.id.tv_getSMSCode);
        String code = sms(mobile, null);
        // A label ending in "s" means the countdown is running before the second tap.
        TestStub.waitFor(() -> a.tvGetSMSCode.getText().toString().endsWith("s"));
        click(a, R.id.tv_getSMSCode);
        // Gives a second send time to reach the server; the stored code must be unchanged.
        Thread.sleep(1000);
        assertEquals(code, TestStub.smsCode(mobile));
        // Zeroing midTime ends the countdown early. The label then returns to its idle text and
        // midTime is set back to 60.
        a.midTime = 0;
        TestStub.waitFor(() -> a.tvGetSMSCode.getText().toString().equals("获取验证码"));
        assertEquals(60, a.midTime);
        click(a, R.id.tv_getSMSCode);
        // Passing the first code as old means only a new code ends the wait, which proves the
        // resend happened.
        sms(mobile, code);
    }

    @Test
    public void passwordLoginButtonStatesLinksAndErrors() {
        // Registers with this device's own clientId, so the later password login is not sent to
        // the new-device check.
        register(ChatManager.Instance().getClientId());
        PasswordLoginActivity a = open(PasswordLoginActivity.class, null);
        Button login = a.findViewById(R.id.login_btn_password);
        assertFalse(login.isEnabled());
        type(a, R.id.phoneNumberEditText, mobile);
        type(a, R.id.passwordEditText, "abc1234");
        // A seven-character password keeps the button disabled; eight characters enable it on the
        // next line.
        assertFalse(login.isEnabled());
        type(a, R.id.passwordEditText, "abc12345");
        assertTrue(login.isEnabled());
        click(a, R.id.tv_register);
        assertEquals("RegisterActivity", nextName());
        click(a, R.id.tv_forget_password);
        // Forgot-password carries on whatever mobile was typed into this screen.
        assertEquals(mobile, next().getStringExtra("mobile"));
        // The earlier clicks only started other activities, so this screen is still live and its
        // login button still works.
        click(login);
        assertEquals("SettingUserInfoActivity", nextName());
        type(a, R.id.passwordEditText, "wrong1234");
        click(login);
        // The wrong password is reported in a dialog hint after the reply arrives, so the test
        // waits for it.
        TestStub.waitFor(() -> "账号或密码错误".equals(hint()));
    }

    private void register(String clientId) {
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("code", Ui.sendSms(mobile, 1));
        p.put("password", "abc12345");
        p.put("clientId", clientId);
        // Registers through the API without the screen, so the caller can choose the clientId; the
        // reply is ignored.
        Ui.post(API.register, p);
    }

    /** Taps get-code twice before the server answers, then ends the countdown early: with one timer nothing counts on. */
    private static void tapGetCodeTwice(Activity a, TextView label, Runnable end, IntSupplier midTime) throws Exception {
        click(a, R.id.tv_getSMSCode);
        click(a, R.id.tv_getSMSCode);
        // Both taps are in by now; a label ending in "s" shows the countdown has started.
        TestStub.waitFor(() -> label.getText().toString().endsWith("s"));
        end.run();
        TestStub.waitFor(() -> label.getText().toString().equals("获取验证码"));
        // Waits past a one-second tick. A second timer left running would lower midTime below 60
        // and fail the next check.
        Thread.sleep(1100);
        assertEquals(60, midTime.getAsInt());
    }

    @Test
    public void newDeviceGoesThroughSmsCheck() throws Exception {
        // A clientId other than this device's makes the password login go to SwitchDriveActivity
        // instead of finishing.
        register("another-phone");
        PasswordLoginActivity a = open(PasswordLoginActivity.class, null);
        type(a, R.id.phoneNumberEditText, mobile);
        type(a, R.id.passwordEditText, "abc12345");
        click(a, R.id.login_btn_password);
        SwitchDriveActivity s = open(SwitchDriveActivity.class, next());
        assertTrue(s.tvAddPhoneNumber.getText().toString().endsWith(mobile));
        // The code left from registration, so that sms() waits for the one sent from this screen.
        String old = TestStub.smsCode(mobile);
        tapGetCodeTwice(s, s.tvGetSMSCode, () -> s.midTime = 0, () -> s.midTime);
        type(s, R.id.smsCodeEditText, sms(mobile, old));
        click(s, R.id.login_btn_password);
        assertEquals("SettingUserInfoActivity", nextName());
    }

    @Test
    public void smsLoginFromHubAfterKickOff() {
        // The isKickedOff extra passed through the hub makes the SMS screen show the kicked-off
        // hint checked below.
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), AllLoginActivity.class).putExtra("isKickedOff", true);
        click(open(AllLoginActivity.class, hub), R.id.btn_login_code);
        SMSLoginActivity a = open(SMSLoginActivity.class, next());
        assertEquals("您的账号已在其他设备登录，请重新登录", hint());
        type(a, R.id.phoneNumberEditText, mobile);
        click(a, R.id.tv_getSMSCode);
        type(a, R.id.smsCodeEditText, sms(mobile, null));
        click(a, R.id.login_btn_password);
        assertEquals("SettingUserInfoActivity", nextName());
    }

    @Test
    public void oneTapUnsupportedWithoutLineNumberThenLogin() {
        AllLoginActivity hub = open(AllLoginActivity.class, null);
        click(hub, R.id.login_btn_jush);
        // Without permission or a line number, the one-tap button only shows this toast.
        assertEquals("当前环境不支持一键登录，请使用流量或输入手机号登录", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting READ_PHONE_STATE and setting the line-1 number lets the next tap open the auth
        // page.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(mobile);
        click(hub, R.id.login_btn_jush);
        View page = open(AuthPageActivity.class, next()).getWindow().getDecorView();
        // The masked number keeps 139 and the last four digits, e.g. 13912345678 becomes
        // 139****5678.
        assertTrue(find(page, TextView.class, "139****" + mobile.substring(7)) != null);
        // Each link starts its own activity while the auth page stays open, so the following finds
        // still work.
        find(page, TextView.class, "《隐私政策》").performClick();
        assertEquals(PRIVACY, next().getDataString());
        find(page, TextView.class, "使用其他号码").performClick();
        assertEquals("SMSLoginActivity", nextName());
        Button login = find(page, Button.class, "确认登录");
        click(login);
        // The agreement box is not yet ticked, so confirming only shows the toast.
        assertEquals("请您勾选并阅读《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // Null text matches the first CheckBox found on the page.
        find(page, CheckBox.class, null).setChecked(true);
        click(login);
        assertEquals("SettingUserInfoActivity", nextName());
    }

    /**
     * Registers a WeChat profile on the stub server to get an auth code, hands it to
     * WXEntryActivity.onResp as a WeChat reply would arrive, and returns the activity that this
     * starts.
     */
    private Intent weChat(String openid) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("openid", openid);
        profile.put("nickname", "微信昵称");
        profile.put("headimgurl", "");
        profile.put("sex", 2);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = TestStub.admin("wxCode", profile).getAsString();
        open(WXEntryActivity.class, null).onResp(resp);
        return next();
    }

    @Test
    public void weChatUnboundBindsThenLogsIn() throws Exception {
        Intent bind = weChat("openid-" + mobile);
        assertEquals("openid-" + mobile, bind.getStringExtra("openId"));
        // An unbound openid leads to the bind screen, carrying the openid and the sex value given
        // in the profile.
        assertEquals(2, bind.getIntExtra("sex", 0));
        BindWXActivity a = open(BindWXActivity.class, bind);
        type(a, R.id.phoneNumberEditText, mobile);
        // With one countdown timer, the double tap still leaves midTime at 60 after the early end.
        tapGetCodeTwice(a, a.tvGetSMSCode, () -> a.midTime = 0, () -> a.midTime);
        type(a, R.id.getSmsEditText, sms(mobile, null));
        click(a, R.id.login_btn);
        assertEquals("SettingUserInfoActivity", nextName());
        // Bound, profile filled in from WeChat: straight to the main screen, with the login screens cleared
        Intent main = weChat("openid-" + mobile);
        assertTrue(main.getComponent().getClassName().endsWith("MainActivity"));
        // The flags must be exactly these two, not just include them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void resetPasswordThenLogIn() {
        // Creates the account, so the reset works on an existing user.
        Ui.smsLogin(mobile);
        // start needs an Activity to launch from, so a plain one is opened just for that.
        ForgetPasswordActivity.start(open(Activity.class, null), "修改密码", mobile);
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, next());
        assertEquals("修改密码", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(mobile, a.etPhone.getText().toString());
        String old = TestStub.smsCode(mobile);
        click(a, R.id.tv_getSMSCode);
        type(a, R.id.smsCodeEditText, sms(mobile, old));
        type(a, R.id.passwordEditText, "new12345");
        type(a, R.id.passwordRepeatEditText, "new12345");
        // The button background switches to 0xFF2F7CF6 once code, password and repeat are all
        // filled in.
        assertEquals(0xFF2F7CF6, ((GradientDrawable) a.findViewById(R.id.login_btn_password).getBackground()).getColor().getDefaultColor());
        click(a, R.id.login_btn_password);
        TestStub.waitFor(() -> "密码设置成功".equals(hint()));
        // Confirming the success dialog finishes the reset screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_hint));
        assertTrue(a.isFinishing());
        PasswordLoginActivity login = open(PasswordLoginActivity.class, null);
        type(login, R.id.phoneNumberEditText, mobile);
        type(login, R.id.passwordEditText, "new12345");
        click(login, R.id.login_btn_password);
        assertEquals("SettingUserInfoActivity", nextName());
    }

    @Test
    public void profileSetupSavesAndOpensMain() throws Exception {
        LoginResult r = Ui.smsLogin(mobile);
        // Connects IM so that the saved profile can be read back through ChatManager at the end.
        ChatManager.Instance().connect(r.getUserId(), r.getToken());
        SettingUserInfoActivity a = open(SettingUserInfoActivity.class, null);
        click(a, R.id.btn_set_user_info);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_user_name, "小红");
        click(a, R.id.btn_set_user_info);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_sex_women);
        assertEquals(0xFF2F7CF6, ((GradientDrawable) a.findViewById(R.id.btn_set_user_info).getBackground()).getColor().getDefaultColor());
        click(a, R.id.iv_avatar);
        Intent pick = next();
        ImageItem item = new ImageItem();
        item.path = new File(a.getCacheDir(), "pick.png").getPath();
        try (FileOutputStream out = new FileOutputStream(item.path)) {
            // Writes a real 40×40 PNG, so the picked path points to a readable image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands back the picker's result as if the user had chosen the file, under the extra key
        // the screen reads.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        // portrait becomes non-empty once the picked image has been uploaded.
        TestStub.waitFor(() -> !a.portrait.isEmpty());
        click(a, R.id.btn_set_user_info);
        assertEquals("MainActivity", nextName());
        UserInfo me = ChatManager.Instance().getUserInfo(r.getUserId(), true);
        // The display name, the gender value 2 set by the tv_sex_women choice, and the uploaded
        // portrait must all be on the stored user.
        assertEquals("小红 2 " + a.portrait, me.displayName + " " + me.gender + " " + me.portrait);
    }

    @Test
    public void agreementAndPrivacyLinks() {
        // Both screens' agreement text must open the same two documents.
        for (TextView text : new TextView[]{open(AllLoginActivity.class, null).tvLoginXieyi, open(RegisterActivity.class, null).tvLoginXieyi}) {
            // The test expects the first span to open the user agreement and the second the
            // privacy policy.
            ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
            spans[0].onClick(text);
            assertEquals(USER, next().getDataString());
            spans[1].onClick(text);
            assertEquals(PRIVACY, next().getDataString());
        }
    }
}
