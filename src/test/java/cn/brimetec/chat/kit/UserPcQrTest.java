package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvovex.chat.TestStub;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.pc.PCSessionActivity;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.PCOnlineInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * 用户信息、PC 会话、二维码三个页面。
 */
@RunWith(RobolectricTestRunner.class)
public class UserPcQrTest {
    private String me;

    @Before
    public void setUp() {
        me = KitUsers.login();
    }

    /** ButterKnife 的防连点开关在下一次主线程空闲时才复位：别让它关着留给下一个测试 */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject serverUser(String uid) {
        return TestStub.admin("user", Collections.singletonMap("uid", uid)).getAsJsonObject();
    }

    private static FragmentActivity userInfo(String uid) {
        Intent intent = new Intent().putExtra("userInfo", ChatManager.Instance().getUserInfo(uid, true));
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void strangerCanBeInvitedAndChattedWith() {
        String other = KitUsers.other("张三");
        FragmentActivity activity = userInfo(other);
        assertEquals("张三", text(activity, R.id.titleTextView));
        assertEquals(View.GONE, activity.findViewById(R.id.aliasOptionItemView).getVisibility());
        click(activity, R.id.inviteButton);
        TestStub.waitFor(() -> serverUser(other).getAsJsonArray("friendRequests").size() == 1);
        assertEquals(me, serverUser(other).getAsJsonArray("friendRequests").get(0).getAsJsonObject().get("from").getAsString());

        click(activity, R.id.chatButton);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        Conversation c = chat.getParcelableExtra("conversation");
        assertEquals(Conversation.ConversationType.Single + other, c.type + c.target);
    }

    @Test
    public void friendAliasIsSavedAndShown() {
        String other = KitUsers.other("李四");
        Map<String, Object> friend = new HashMap<>();
        friend.put("uid", me);
        friend.put("friend", other);
        TestStub.admin("friend", friend);
        FragmentActivity activity = userInfo(other);
        assertEquals(View.GONE, activity.findViewById(R.id.inviteButton).getVisibility());
        click(activity, R.id.aliasOptionItemView);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("alias");
        ((EditText) dialog.getDialog().findViewById(R.id.et_aliasTextView)).setText("老李");
        dialog.getDialog().findViewById(R.id.tv_alias_send).performClick();
        TestStub.waitFor(() -> "老李".equals(text(activity, R.id.titleTextView)));
        assertEquals("昵称：李四", text(activity, R.id.displayNameTextView));
        assertEquals("老李", serverUser(me).getAsJsonObject("aliases").get(other).getAsString());
    }

    @Test
    public void myOwnInfoSetsGenderAndOpensMyQRCode() {
        FragmentActivity activity = userInfo(me);
        assertEquals(View.GONE, activity.findViewById(R.id.chatButton).getVisibility());
        click(activity, R.id.checkGenderOptionItemView);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_women).performClick();
        TestStub.waitFor(() -> "女".equals(text(activity, R.id.tv_gender)));
        assertEquals(2, serverUser(me).get("gender").getAsInt());

        click(activity, R.id.momentButton);
        assertEquals("暂未开放", KitUsers.toast());
        click(activity, R.id.qrCodeOptionItemView);
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
    }

    @Test
    public void pcSessionMutesOpensFileHelperAndKicksOff() {
        String token = TestStub.admin("pcToken", Collections.emptyMap()).getAsString();
        boolean[] confirmed = {false};
        cn.brimetec.chat.kit.net.OKHttpHelper.post(cn.brimetec.chat.kit.net.OKHttpHelper.APP_SERVER_ADDRESS + "/api/pc/confirm",
                new java.util.HashMap<>(Collections.singletonMap("token", token)), new cn.brimetec.chat.kit.net.SimpleCallback<String>() {
                    @Override
                    public void onUiSuccess(String s) {
                        confirmed[0] = true;
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        throw new AssertionError(msg);
                    }
                });
        TestStub.waitFor(() -> confirmed[0]);
        PCOnlineInfo pc = ChatManager.Instance().getPCOnlineInfos().get(0);
        PCSessionActivity activity = Robolectric.buildActivity(PCSessionActivity.class,
                new Intent().putExtra("pcSession", pc)).setup().get();
        assertEquals("PC 已登录", text(activity, R.id.descTextView));

        click(activity, R.id.muteImageView);
        TestStub.waitFor(() -> activity.findViewById(R.id.muteImageView).isSelected());
        assertTrue(serverUser(me).get("mutePc").getAsBoolean());

        click(activity, R.id.fileHelperImageView);
        Conversation c = shadowOf(activity).getNextStartedActivity().getParcelableExtra("conversation");
        assertEquals("filehelper", c.target);

        click(activity, R.id.kickOffPCButton);
        TestStub.waitFor(activity::isFinishing);
        assertEquals(0, serverUser(me).getAsJsonArray("pcSessions").size());
    }

    private static String decode(QRCodeActivity activity) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void qrCodesOfUserAndGroupAndSaving() throws Exception {
        QRCodeActivity user = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent().putExtra("userInfo", ChatManager.Instance().getUserInfo(me, false))).setup().get();
        assertEquals("chat://user/" + me, decode(user));
        assertEquals(View.GONE, user.findViewById(R.id.group_layout).getVisibility());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shadowOf(user.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        click(user, R.id.btn_save_qr);
        assertEquals("已保存到相册", KitUsers.toast());
        ContentValues saved = shadowOf(user.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(png.size() > 0);

        GroupInfo group = new GroupInfo();
        group.target = "g42";
        group.name = "周末爬山";
        QRCodeActivity groupQr = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent().putExtra("groupInfo", group)).setup().get();
        assertEquals("chat://group/g42", decode(groupQr));
        assertEquals("周末爬山", text(groupQr, R.id.tv_name));
        assertFalse(groupQr.findViewById(R.id.tv_uid).isShown());
    }
}
