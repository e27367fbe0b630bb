/*
 * Drives kit screens end to end under Robolectric. Each test starts from a fresh account that
 * KitUsers.login signs in and connects, builds an activity with Robolectric and taps views through
 * the statically imported Ui helpers. It then checks what the screen shows and what TestStub.admin
 * reports from the server side. Navigation is checked by reading the next started Intent, and
 * asynchronous work is awaited with TestStub.waitFor. The QR helpers share the activity field a,
 * and the complaint helpers find popup windows through WindowManagerGlobal.
 */
package cn.brimetec.chat.kit;

import static com.galvovex.chat.app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.API;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lqr.imagepicker.bean.ImageItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

import cn.brimetec.chat.kit.channel.ChannelListActivity;
import cn.brimetec.chat.kit.chatroom.ChatRoomListActivity;
import cn.brimetec.chat.kit.complaint.ComplaintActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.pc.PCSessionActivity;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Chat rooms, channels, user info, PC session, QR codes, complaints: a newly signed-in account goes through them against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class KitScreensTest {
    /**
     * Uid of the account signed in before each test; the channel, profile and complaint tests
     * compare server records against it.
     */
    private String me;

    /**
     * Runs before every test, so each test works with a brand-new account and a cleared cookie
     * jar.
     */
    @Before
    public void login() {
        me = KitUsers.login();
    }

    /**
     * Reads the server-side record of a user as JSON, which the tests query for fields such as
     * friendRequests, gender, mutePc and pcSessions.
     */
    private static JsonObject serverUser(String uid) {
        return TestStub.admin("user", Collections.singletonMap("uid", uid)).getAsJsonObject();
    }

    /**
     * Runs every task queued on the main looper, so the effects of a popup item click are on
     * screen before the caller reads it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started Intent, fails unless it targets ConversationActivity, and renders
     * its conversation as "type target title", e.g. "Single filehelper 文件传输助手".
     */
    private static String opened(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        Conversation c = intent.getParcelableExtra("conversation");
        return c.type + " " + c.target + " " + intent.getStringExtra("conversationTitle");
    }

    @Test
    public void chatRoomListOpensEachRoomWhateverWasTappedBefore() {
        ChatRoomListActivity a = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        // Waits for the room list to load before any click; until then the first text view does
        // not show the first room's name.
        TestStub.waitFor(() -> "示例IM聊天室1".equals(text(a, R.id.chatRoomTextView_0)));
        int[] rooms = {R.id.chatRoomTextView_2, R.id.chatRoomTextView_0, R.id.chatRoomTextView_1, R.id.chatRoomTextView_0};
        for (int i = 0; i < rooms.length; i++) {
            click(a, rooms[i]);
            // Digit i of "3121" is the room expected for tap i: text view k opens chatroom k+1, so
            // taps on views 2, 0, 1, 0 give rooms 3, 1, 2, 1. Ending on view 0 again checks that
            // an earlier tap leaves no stale room behind.
            int n = "3121".charAt(i) - '0';
            assertEquals("ChatRoom chatroom" + n + " 示例IM聊天室" + n, opened(a));
        }
    }

    /**
     * Creates a channel through the admin interface with a single listener and returns its id; a
     * null name leaves the channel unnamed.
     */
    private String channel(String name, String owner, String listener) {
        Map<String, Object> p = new HashMap<>();
        p.put("name", name);
        p.put("owner", owner);
        p.put("listeners", Arrays.asList(listener));
        return TestStub.admin("channel", p).getAsString();
    }

    @Test
    public void channelListShowsMineThenFollowedAndOpensTheChannel() {
        // Owned by me but not followed by me, so it is listed under the first header.
        String mine = channel("我的频道甲", me, "nobody");
        // Unnamed and owned by another user, with me as its listener, so it is listed under the
        // followed header.
        String followed = channel(null, KitUsers.other("频道主"), me);
        ChannelListActivity a = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.channelRecyclerView);
        StringBuilder rows = new StringBuilder();
        // Header rows have no channelNameTextView and are text views themselves, so each row
        // contributes either its header text or the channel name.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            View name = row.findViewById(R.id.channelNameTextView);
            rows.append(((TextView) (name == null ? row : name)).getText()).append('|');
        }
        // A channel without a name shows as "< id> " and its conversation title is the id
        assertEquals("我的频道|我的频道甲|我关注的频道|< " + followed + "> |", rows.toString());
        // Adapter positions 0 and 2 are the two headers, so 1 and 3 are the owned and the followed
        // channel.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Channel " + mine + " 我的频道甲", opened(a));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Channel " + followed + " " + followed, opened(a));
    }

    /**
     * Builds a new UserInfoActivity for the uid, so a screen opened after a server change reflects
     * the new relation.
     */
    private static FragmentActivity userInfo(String uid) {
        Intent intent = new Intent().putExtra("userInfo", ChatManager.Instance().getUserInfo(uid, true));
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void strangerIsInvitedThenAsFriendGetsAnAliasAndAChat() {
        String other = KitUsers.other("李四");
        FragmentActivity a = userInfo(other);
        click(a, R.id.inviteButton);
        // The invite is checked only on the server side: the other user's record must hold exactly
        // one friend request.
        TestStub.waitFor(() -> serverUser(other).getAsJsonArray("friendRequests").size() == 1);

        Map<String, Object> friend = new HashMap<>();
        friend.put("uid", me);
        friend.put("friend", other);
        // Makes the two users friends directly through the admin interface, so the second screen,
        // built afterwards, offers the friend options such as alias.
        TestStub.admin("friend", friend);
        FragmentActivity b = userInfo(other);
        click(b, R.id.aliasOptionItemView);
        // The alias dialog sits in the first fragment's child manager under tag "alias", not in
        // the activity's own manager.
        DialogFragment dialog = (DialogFragment) b.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("alias");
        ((EditText) dialog.getDialog().findViewById(R.id.et_aliasTextView)).setText("老李");
        dialog.getDialog().findViewById(R.id.tv_alias_send).performClick();
        // Once saved, the alias replaces the name as title while the nickname moves to
        // displayNameTextView; the chat then opens titled with the alias.
        TestStub.waitFor(() -> "老李".equals(text(b, R.id.titleTextView)));
        assertEquals("昵称：李四", text(b, R.id.displayNameTextView));
        click(b, R.id.chatButton);
        assertEquals("Single " + other + " 老李", opened(b));
    }

    @Test
    public void myOwnInfoSavesMyGenderAndOpensMyQRCode() {
        FragmentActivity a = userInfo(me);
        // One's own profile has no chat button.
        assertEquals(View.GONE, a.findViewById(R.id.chatButton).getVisibility());
        click(a, R.id.checkGenderOptionItemView);
        // The gender picker is a plain Dialog reached through ShadowDialog; picking women is
        // expected to show 女 and store gender 2 on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_women).performClick();
        TestStub.waitFor(() -> "女".equals(text(a, R.id.tv_gender)));
        assertEquals(2, serverUser(me).get("gender").getAsInt());
        click(a, R.id.qrCodeOptionItemView);
        assertEquals(QRCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pcSessionMutesOpensFileHelperAndKicksOff() {
        // Confirms a PC login token issued by the admin interface, which gives the account the PC
        // session the screen is then built from.
        post(API.pcConfirm, new HashMap<>(Collections.singletonMap("token",
                TestStub.admin("pcToken", Collections.emptyMap()).getAsString())));
        PCSessionActivity a = Robolectric.buildActivity(PCSessionActivity.class,
                new Intent().putExtra("pcSession", ChatManager.Instance().getPCOnlineInfos().get(0))).setup().get();
        assertEquals("PC 已登录", text(a, R.id.descTextView));
        click(a, R.id.muteImageView);
        // Muting is complete once the icon is selected, after which the server record has mutePc
        // set.
        TestStub.waitFor(() -> a.findViewById(R.id.muteImageView).isSelected());
        assertTrue(serverUser(me).get("mutePc").getAsBoolean());
        click(a, R.id.fileHelperImageView);
        assertEquals("Single filehelper 文件传输助手", opened(a));
        click(a, R.id.kickOffPCButton);
        // Kicking off the PC finishes the screen and leaves the account with no PC sessions on the
        // server.
        TestStub.waitFor(a::isFinishing);
        assertEquals(0, serverUser(me).getAsJsonArray("pcSessions").size());
    }

    /**
     * Last QRCodeActivity built by qr; the gallery test clicks save on the one from its second
     * call.
     */
    private QRCodeActivity a;

    /**
     * Builds a QR screen from the given extra, decodes the shown bitmap and returns "code name
     * groupLayoutShown". The bitmap is read as a square whose side is its width.
     */
    private String qr(String extra, Parcelable about) throws Exception {
        a = Robolectric.buildActivity(QRCodeActivity.class, new Intent().putExtra(extra, about)).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int[] pixels = new int[w * w];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, w);
        // HybridBinarizer turns the ARGB pixels into black and white for QRCodeReader; if no code
        // is found the decode throws and the test fails.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, pixels)))).getText();
        return code + " " + text(a, R.id.tv_name) + " " + a.findViewById(R.id.group_layout).isShown();
    }

    @Test
    public void qrCodesOfUserAndGroupAndSavingToTheGallery() throws Exception {
        assertEquals("chat://group/g42 周末爬山 true", qr("groupInfo", group("g42", "周末爬山")));
        // For a user the name view is expected empty, hence the two spaces, and the group layout
        // hidden.
        assertEquals("chat://user/" + me + "  false", qr("userInfo", ChatManager.Instance().getUserInfo(me, false)));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The saved image is expected at id 1 of the external images URI; registering a stream
        // there captures the PNG bytes the save writes.
        shadowOf(a.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        click(a, R.id.btn_save_qr);
        assertEquals("已保存到相册", toast());
        assertTrue(png.size() > 0);
    }

    private static GroupInfo group(String target, String name) {
        GroupInfo group = new GroupInfo();
        group.target = target;
        group.name = name;
        return group;
    }

    private static ComplaintActivity open(String extra, Parcelable about) {
        return Robolectric.buildActivity(ComplaintActivity.class, new Intent().putExtra(extra, about)).setup().get();
    }

    /**
     * Clicks the report-type view until some window root holds a non-empty ListView, then clicks
     * the row at position and drains the main looper. The one-element array lets the lambda hand
     * the list back.
     */
    private static void chooseType(Activity a, int position) {
        ListView[] popup = {null};
        TestStub.waitFor(() -> {
            click(a, R.id.view_report_type);
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                ListView l = find(windows.getRootView(name), ListView.class, null);
                // A root without a filled list keeps the list already found.
                popup[0] = l != null && l.getCount() > 0 ? l : popup[0];
            }
            return popup[0] != null;
        });
        popup[0].performItemClick(popup[0].getChildAt(position), position, position);
        idle();
    }

    /**
     * Tile count of the image grid including the add tile: one with no images, seven with six.
     */
    private static int tiles(Activity a) {
        return ((GridView) a.findViewById(R.id.gv_complaint_img)).getCount();
    }

    /** Taps the "add" tile, returns one image and waits for its upload */
    private static void addImage(Activity a) throws Exception {
        int before = tiles(a);
        ((GridView) a.findViewById(R.id.gv_complaint_img)).performItemClick(null, before - 1, 0);
        File file = File.createTempFile("complaint", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        // Answers the picker Intent started by the tap with one ImageItem pointing at a 64x48 PNG
        // written to a temp file.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(item))));
        // Waits for exactly one new tile.
        TestStub.waitFor(() -> tiles(a) == before + 1);
    }

    /**
     * Submits, waits for the screen to finish with the success toast, and returns the newest
     * report the server holds.
     */
    private static JsonObject submitted(Activity a) {
        click(a, R.id.btn_submit_complaint);
        TestStub.waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        JsonArray reports = TestStub.admin("reports", Collections.emptyMap()).getAsJsonArray();
        return reports.get(reports.size() - 1).getAsJsonObject();
    }

    @Test
    public void reportAboutAUserWithAnImage() throws Exception {
        String other = KitUsers.other("骗子");
        ComplaintActivity a = open("userInfo", ChatManager.Instance().getUserInfo(other, false));
        // Row 2 of the type popup is 欺诈骗钱, which the report is expected to carry as reportTypeId
        // 3; a report about a user has reportType 1.
        chooseType(a, 2);
        assertEquals("欺诈骗钱", text(a, R.id.tv_reportType));
        ((EditText) a.findViewById(R.id.et_complaint_content)).setText("冒充客服要钱");
        addImage(a);
        JsonObject report = submitted(a);
        assertEquals(me + " 1 " + other + " 3 冒充客服要钱 1", report.get("reporter").getAsString() + " " + report.get("reportType")
                + " " + report.get("toUserId").getAsString() + " " + report.get("reportTypeId") + " "
                + report.get("content").getAsString() + " " + report.getAsJsonArray("imgs").size());
    }

    @Test
    public void typeAndReasonAreRequiredAndAGroupIsReportedAsType3() {
        // A group is reported with reportType 3 and with its target and name as toChatroomId and
        // toChatroomTitle.
        ComplaintActivity a = open("groupInfo", group("g-report", "刷屏群"));
        // Submitting checks the type before the reason: no type gives the first toast, a type
        // without text the second.
        click(a, R.id.btn_submit_complaint);
        assertEquals("请选择投诉类型", toast());
        chooseType(a, 0);
        click(a, R.id.btn_submit_complaint);
        assertEquals("请描述投诉原因", toast());
        ((EditText) a.findViewById(R.id.et_complaint_content)).setText("广告太多");
        JsonObject report = submitted(a);
        assertEquals("3 g-report 刷屏群", report.get("reportType") + " " + report.get("toChatroomId").getAsString()
                + " " + report.get("toChatroomTitle").getAsString());
    }

    @Test
    public void sixImagesAtMostAndOneCanBeDeleted() throws Exception {
        ComplaintActivity a = open("userInfo", ChatManager.Instance().getUserInfo(me, false));
        for (int i = 0; i < 6; i++) {
            addImage(a);
        }
        GridView grid = a.findViewById(R.id.gv_complaint_img);
        // With six images "submit" is still on screen
        int[] at = new int[2];
        a.findViewById(R.id.btn_submit_complaint).getLocationInWindow(at);
        assertTrue(at[1] + a.findViewById(R.id.btn_submit_complaint).getHeight() <= a.getWindow().getDecorView().getHeight());
        // Position 6 is the add tile; with six images it only toasts and starts no picker.
        grid.performItemClick(null, 6, 0);
        assertEquals("最多添加六张图片", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Builds the third image tile from the adapter and taps its delete icon, leaving five
        // images plus the add tile at position 5.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_delete_complaint).performClick();
        assertEquals(6, tiles(a));
        assertEquals("add", grid.getAdapter().getItem(5));
    }
}
