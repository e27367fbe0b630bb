/*
 * Robolectric tests of the main screen, its tabs, settings and account actions, each after a real
 * SMS sign-in against the stub server. login creates a named account through the admin API, signs
 * in, stores id and token in the "config" preferences, and can connect IM. The local click returns
 * the next activity started by that one activity, or null when a row only shows a toast, which the
 * tests then read with toast(). NATIVE graphics mode gives real bitmap pixels, which scan needs to
 * draw a QR code the app can decode.
 */
package com.galvovex.chat.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.brimetec.chat.kit.channel.ChannelListActivity;
import cn.brimetec.chat.kit.chatroom.ChatRoomListActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.pc.PCSessionActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.PCOnlineInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.galvovex.chat.R;
import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.Ui;
import com.galvovex.chat.app.login.AllLoginActivity;
import com.galvovex.chat.app.login.ForgetPasswordActivity;
import com.galvovex.chat.app.login.model.LoginResult;
import com.galvovex.chat.app.setting.AboutActivity;
import com.galvovex.chat.app.setting.DestroyIDActivity;
import com.galvovex.chat.app.setting.SafetyActivity;
import com.galvovex.chat.app.setting.SettingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lqr.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainShellTest {
    /**
     * Set by login for the current test; the assertions compare screen text and extras against it.
     */
    private String mobile;
    private String uid;

    /** Creates an account with a display name, signs in by SMS and, if asked, connects to IM (the same LoginService the login screen uses). */
    private void login(boolean connect) {
        mobile = Ui.mobile();
        Map<String, Object> user = new HashMap<>();
        user.put("mobile", mobile);
        user.put("displayName", "小明");
        // Creating the account with a display name lets the Me tab show a known name.
        TestStub.admin("user", user);
        LoginResult result = Ui.smsLogin(mobile);
        uid = result.getUserId();
        // Later steps read the token back from here, and the kicked-off and cancel tests expect
        // these keys to be gone afterwards.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putString("id", uid).putString("token", result.getToken()).commit();
        if (connect) {
            ChatManager.Instance().connect(uid, result.getToken());
            // Waits for connection status 2 before any screen is built.
            TestStub.waitFor(() -> ChatManager.Instance().getConnectionStatus() == 2);
        }
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition holds at once, so this idles the main looper a single time and returns.
        TestStub.waitFor(() -> true);
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper first, then reads the latest toast. */
    private static String toast() {
        TestStub.waitFor(() -> true);
        return Ui.toast();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void mainShowsStartingTextUntilConnectedAndReturnsToLoginWhenKickedOff() {
        // Not connected yet, so the main screen first shows its starting text.
        login(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.startingTextView.getVisibility());
        assertEquals(View.GONE, main.contentLinearLayout.getVisibility());
        ChatManager.Instance().connect(uid, main.getSharedPreferences("config", 0).getString("token", null));
        TestStub.waitFor(() -> main.contentLinearLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.startingTextView.getVisibility());
        assertEquals(2, main.bottomNavigationView.getMenu().size());
        main.bottomNavigationView.setSelectedItemId(R.id.me);
        // Selecting the Me item moves the pager to page 1.
        assertEquals(1, main.contentViewPager.getCurrentItem());

        // The flag is set before the kick, so the check below can show that it survives the
        // logout.
        main.getSharedPreferences("config", 0).edit().putBoolean("isFirstEnterApp", false).apply();
        // The admin kick ends this user's session, and the main screen then finishes and opens the
        // login hub.
        TestStub.admin("kick", Collections.singletonMap("uid", uid));
        TestStub.waitFor(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AllLoginActivity.class.getName(), target(next));
        assertTrue(next.getBooleanExtra("isKickedOff", false));
        // Only the login is forgotten; the privacy consent stays
        assertEquals(Collections.singletonMap("isFirstEnterApp", false), main.getSharedPreferences("config", 0).getAll());
    }

    @Test
    public void meTabShowsMeAndOpensItsRows() {
        login(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigationView.setSelectedItemId(R.id.me);
        TestStub.waitFor(() -> "小明".equals(((TextView) main.findViewById(R.id.nameTextView)).getText().toString()));
        assertEquals("账号：" + mobile, ((TextView) main.findViewById(R.id.accountTextView)).getText().toString());

        // The Me row carries the signed-in user's own UserInfo.
        assertEquals(uid, ((UserInfo) click(main, R.id.meLinearLayout).getParcelableExtra("userInfo")).uid);
        assertEquals(SettingActivity.class.getName(), target(click(main, R.id.settintOptionItemView)));
        Intent password = click(main, R.id.passwordOptionItemView);
        assertEquals(ForgetPasswordActivity.class.getName(), target(password));
        assertEquals("修改密码", password.getStringExtra("title"));
        assertEquals(mobile, password.getStringExtra("mobile"));
        Intent kefu = click(main, R.id.kefuOptionItemView);
        assertEquals(MeFragment.KEFU_ID, ((Conversation) kefu.getParcelableExtra("conversation")).target);
        // The favourites row starts nothing and only shows a toast.
        assertNull(click(main, R.id.favOptionItemView));
        assertEquals("暂未开放", toast());
    }

    @Test
    public void discoveryRowsOpenTheirScreens() {
        login(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ChatRoomListActivity.class.getName(), target(click(main, R.id.chatRoomOptionItemView)));
        assertEquals(ChannelListActivity.class.getName(), target(click(main, R.id.channelOptionItemView)));
        Intent robot = click(main, R.id.robotOptionItemView);
        assertEquals(ConversationActivity.class.getName(), target(robot));
        assertEquals(DiscoveryFragment.ROBOT_ID, ((Conversation) robot.getParcelableExtra("conversation")).target);
        Intent cookbook = click(main, R.id.cookbookOptionItemView);
        assertEquals(Intent.ACTION_VIEW, cookbook.getAction());
        assertTrue(cookbook.getDataString().startsWith("https://docs.example/"));
        assertTrue(click(main, R.id.safeClassroomOptionItemView).getDataString().startsWith("https://docs.example/"));
        assertNull(click(main, R.id.momentOptionItemView));
        assertEquals("暂未开放", toast());
    }

    /** Scan: pick a QR code image; by content it goes to PC login or user info, other codes only show a toast. */
    private Intent scan(MainActivity main, String text) throws Exception {
        // Encodes the text as a 300×300 QR matrix, then copies it module by module into black and
        // white pixels.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The QR row opens the image picker, and its result is answered with the PNG as the chosen
        // item.
        Intent picker = click(main, R.id.qrOptionItemView);
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        TestStub.waitFor(() -> true);
        // Null when the code is refused.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scannedCodesGoToPcLoginOrUserInfoOthersAreRefused() throws Exception {
        login(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The part after "pclogin/" is passed on as the token extra.
        Intent pc = scan(main, "chat://pclogin/abc123");
        assertEquals(PCLoginActivity.class.getName(), target(pc));
        assertEquals("abc123", pc.getStringExtra("token"));
        assertEquals(uid, ((UserInfo) scan(main, "chat://user/" + uid).getParcelableExtra("userInfo")).uid);
        // A group code starts nothing and only shows the unrecognised-code toast.
        assertNull(scan(main, "chat://group/g1"));
        assertEquals("无法识别的二维码", toast());
    }

    @Test
    public void settingsLeadToSafetyAndAbout() {
        login(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(SafetyActivity.class.getName(), target(click(setting, R.id.safetyOptionItemView)));
        assertEquals(AboutActivity.class.getName(), target(click(setting, R.id.aboutOptionItemView)));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about text must include the version string.
        assertTrue(((TextView) about.findViewById(R.id.infoTextView)).getText().toString().contains("1.0.0"));
        assertEquals("https://docs.example/intro", click(about, R.id.introOptionItemView).getDataString());
        // The privacy row only has to start some activity.
        assertTrue(click(about, R.id.privacyOptionItemView) != null);

        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        assertEquals("账号与安全", safety.getTitle().toString());
        // The destroy row passes the account's mobile under the "phone" key.
        assertEquals(mobile, click(safety, R.id.destroyIDdOptionItemView).getStringExtra("phone"));
        Intent reset = click(safety, R.id.resetLoginPasswordOptionItemView);
        assertEquals(ForgetPasswordActivity.class.getName(), target(reset));
        assertEquals(mobile, reset.getStringExtra("mobile"));
    }

    @Test
    public void cancelAccountNeedsCodeAndConfirmThenWipesAndRestarts() {
        login(true);
        // A value put into the "moment" preferences, so the wipe can be checked later.
        RuntimeEnvironment.getApplication().getSharedPreferences("moment", 0).edit().putString("k", "v").commit();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DestroyIDActivity.class).putExtra("phone", mobile);
        DestroyIDActivity destroy = Robolectric.buildActivity(DestroyIDActivity.class, start).setup().get();
        // The mobile is masked as its first three digits, ****, and its last four, e.g.
        // 13912345678 becomes 139****5678.
        assertEquals("注销手机：" + mobile.substring(0, 3) + "****" + mobile.substring(7), ((TextView) destroy.findViewById(R.id.tv_phone)).getText().toString());

        EditText code = destroy.findViewById(R.id.smsCodeEditText);
        // A five-digit entry, confirmed in the dialog, still gives the enter-code toast.
        code.setText("12345");
        click(destroy, R.id.login_btn_destroy);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
        assertEquals("请输入验证码", toast());

        click(destroy, R.id.tv_getSMSCode);
        TestStub.waitFor(() -> ((TextView) destroy.findViewById(R.id.tv_getSMSCode)).getText().toString().endsWith("s"));
        // The countdown has started by this point, so the code the stub server stored for this
        // mobile is the one just sent.
        code.setText(TestStub.smsCode(mobile));
        click(destroy, R.id.login_btn_destroy);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
        TestStub.waitFor(destroy::isFinishing);

        Intent next = shadowOf(destroy).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), target(next));
        // Only CLEAR_TASK is required among the flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The login is cleared; only the privacy consent is left
        assertEquals(Collections.singletonMap("isFirstEnterApp", false), destroy.getSharedPreferences("config", 0).getAll());
        assertTrue(destroy.getSharedPreferences("moment", 0).getAll().isEmpty());
        // The server no longer finds the account by uid.
        assertTrue(TestStub.admin("user", Collections.singletonMap("uid", uid)).isJsonNull());
    }

    @Test
    public void pcLoginConfirmOpensSessionOnceAndCancelCloses() {
        login(true);
        // The admin API issues a fresh PC login token.
        String token = TestStub.admin("pcToken", new HashMap<>()).getAsString();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PCLoginActivity.class).putExtra("token", token);
        PCLoginActivity pc = Robolectric.buildActivity(PCLoginActivity.class, start).setup().get();
        pc.confirmButton.performClick();
        TestStub.waitFor(pc::isFinishing);
        Intent session = shadowOf(pc).getNextStartedActivity();
        assertEquals(PCSessionActivity.class.getName(), target(session));
        // The session that opens is reported with platform "PC".
        assertEquals("PC", ((PCOnlineInfo) session.getParcelableExtra("pcSession")).platform);

        // The same token used a second time gives the expired-code toast and leaves the screen
        // open.
        PCLoginActivity again = Robolectric.buildActivity(PCLoginActivity.class, start).setup().get();
        again.confirmButton.performClick();
        TestStub.waitFor(() -> "二维码已失效".equals(toast()));
        // After the failure the confirm button is enabled again, and cancel closes the screen.
        assertTrue(again.confirmButton.isEnabled());
        click(again, R.id.cancelButton);
        assertTrue(again.isFinishing());
    }
}
