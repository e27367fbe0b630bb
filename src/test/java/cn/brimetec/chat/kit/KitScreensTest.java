package cn.brimetec.chat.kit;

import static cn.brimetec.chat.kit.KitUsers.click;
import static cn.brimetec.chat.kit.KitUsers.opened;
import static cn.brimetec.chat.kit.KitUsers.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.chat.TestStub;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.brimetec.chat.kit.channel.ChannelListActivity;
import cn.brimetec.chat.kit.chatroom.ChatRoomListActivity;
import cn.brimetec.chat.kit.pc.PCSessionActivity;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * 聊天室列表、频道列表、用户信息、PC 会话、二维码。
 */
@RunWith(RobolectricTestRunner.class)
public class KitScreensTest {
    private String me;

    @Before
    public void setUp() {
        me = KitUsers.login();
    }

    private static JsonObject serverUser(String uid) {
        return TestStub.admin("user", Collections.singletonMap("uid", uid)).getAsJsonObject();
    }

    @Test
    public void chatRoomListOpensEachRoomWhateverWasTappedBefore() {
        ChatRoomListActivity a = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        TestStub.waitFor(() -> "聊天室一".equals(text(a, R.id.chatRoomTextView_0)));
        int[] rooms = {R.id.chatRoomTextView_2, R.id.chatRoomTextView_0, R.id.chatRoomTextView_1, R.id.chatRoomTextView_0};
        for (int i = 0; i < rooms.length; i++) {
            click(a, rooms[i]);
            int n = "3121".charAt(i) - '0';
            assertEquals("ChatRoom chatroom" + n + " 示例IM聊天室" + n, opened(a));
        }
    }

    private String channel(String name, String owner, String listener) {
        Map<String, Object> p = new HashMap<>();
        p.put("name", name);
        p.put("owner", owner);
        p.put("listeners", Arrays.asList(listener));
        return TestStub.admin("channel", p).getAsString();
    }

    @Test
    public void channelListShowsMineThenFollowedAndOpensTheChannel() {
        String mine = channel("我的频道甲", me, "nobody");
        String followed = channel(null, KitUsers.other("频道主"), me);
        ChannelListActivity a = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.channelRecyclerView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            View name = row.findViewById(R.id.channelNameTextView);
            rows.append(((TextView) (name == null ? row : name)).getText()).append('|');
        }
        // 没有名字的频道显示为“< id> ”，会话标题用 id
        assertEquals("我的频道|我的频道甲|我关注的频道|< " + followed + "> |", rows.toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Channel " + mine + " 我的频道甲", opened(a));
        KitUsers.idle();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Channel " + followed + " " + followed, opened(a));
        KitUsers.idle();
    }

    private static FragmentActivity userInfo(String uid) {
        Intent intent = new Intent().putExtra("userInfo", ChatManager.Instance().getUserInfo(uid, true));
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void strangerIsInvitedThenAsFriendGetsAnAliasAndAChat() {
        String other = KitUsers.other("李四");
        FragmentActivity a = userInfo(other);
        assertEquals(View.GONE, a.findViewById(R.id.aliasOptionItemView).getVisibility());
        click(a, R.id.inviteButton);
        TestStub.waitFor(() -> serverUser(other).getAsJsonArray("friendRequests").size() == 1);

        Map<String, Object> friend = new HashMap<>();
        friend.put("uid", me);
        friend.put("friend", other);
        TestStub.admin("friend", friend);
        FragmentActivity b = userInfo(other);
        assertEquals(View.GONE, b.findViewById(R.id.inviteButton).getVisibility());
        click(b, R.id.aliasOptionItemView);
        DialogFragment dialog = (DialogFragment) b.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("alias");
        ((EditText) dialog.getDialog().findViewById(R.id.et_aliasTextView)).setText("老李");
        dialog.getDialog().findViewById(R.id.tv_alias_send).performClick();
        TestStub.waitFor(() -> "老李".equals(text(b, R.id.titleTextView)));
        assertEquals("昵称：李四", text(b, R.id.displayNameTextView));
        click(b, R.id.chatButton);
        assertEquals("Single " + other + " 老李", opened(b));
    }

    @Test
    public void myOwnInfoSavesMyGenderAndOpensMyQRCode() {
        FragmentActivity a = userInfo(me);
        assertEquals(View.GONE, a.findViewById(R.id.chatButton).getVisibility());
        click(a, R.id.checkGenderOptionItemView);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_women).performClick();
        TestStub.waitFor(() -> "女".equals(text(a, R.id.tv_gender)));
        assertEquals(2, serverUser(me).get("gender").getAsInt());
        click(a, R.id.qrCodeOptionItemView);
        assertEquals(QRCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pcSessionMutesOpensFileHelperAndKicksOff() {
        KitUsers.post("/api/pc/confirm", new HashMap<>(Collections.singletonMap("token",
                TestStub.admin("pcToken", Collections.emptyMap()).getAsString())));
        PCSessionActivity a = Robolectric.buildActivity(PCSessionActivity.class,
                new Intent().putExtra("pcSession", ChatManager.Instance().getPCOnlineInfos().get(0))).setup().get();
        assertEquals("PC 已登录", text(a, R.id.descTextView));
        click(a, R.id.muteImageView);
        TestStub.waitFor(() -> a.findViewById(R.id.muteImageView).isSelected());
        assertTrue(serverUser(me).get("mutePc").getAsBoolean());
        click(a, R.id.fileHelperImageView);
        assertEquals("Single filehelper 文件传输助手", opened(a));
        click(a, R.id.kickOffPCButton);
        TestStub.waitFor(a::isFinishing);
        assertEquals(0, serverUser(me).getAsJsonArray("pcSessions").size());
    }

    private static String qr(Intent intent) throws Exception {
        QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int[] pixels = new int[w * w];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, w);
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, pixels)))).getText();
        return code + " " + text(a, R.id.tv_name) + " " + a.findViewById(R.id.group_layout).isShown();
    }

    @Test
    public void qrCodesOfUserAndGroupAndSavingToTheGallery() throws Exception {
        GroupInfo group = new GroupInfo();
        group.target = "g42";
        group.name = "周末爬山";
        assertEquals("chat://group/g42 周末爬山 true", qr(new Intent().putExtra("groupInfo", group)));
        assertEquals("chat://user/" + me + "  false", qr(new Intent().putExtra("userInfo", ChatManager.Instance().getUserInfo(me, false))));

        QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent().putExtra("userInfo", ChatManager.Instance().getUserInfo(me, false))).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        click(a, R.id.btn_save_qr);
        assertEquals("已保存到相册", KitUsers.toast());
        assertTrue(png.size() > 0);
    }
}
