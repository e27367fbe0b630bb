/*
 * Exercises the conversation screens against server state set up with TestStub.admin: a chat room
 * conversation, the info screens of single, group and secret chats, and message search. setUp
 * creates a named user, signs in with the same mobile and connects ChatManager. Tests post
 * messages through send, build activities with Robolectric and follow the next started Intent.
 * Clicks on debounced views go through tap, and each asynchronous effect is awaited with
 * TestStub.waitFor before it is checked through ChatManager or the server.
 */
package cn.brimetec.chat.kit.conversation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.Ui;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.complaint.ComplaintActivity;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.Conversation.ConversationType;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.GetChatRoomInfoCallback;
import cn.wildfirechat.model.ChatRoomInfo;

@RunWith(RobolectricTestRunner.class)
public class ConversationScreensTest {
    /**
     * Shared ChatManager instance; assertions read conversation, group and secret chat state from
     * it.
     */
    private ChatManager cm;
    private String me;

    @Before
    public void setUp() {
        cm = ChatManager.Instance();
        String mobile = Ui.mobile();
        // Creates the user with display name 我 before signing in with the same mobile, so sent
        // messages show that name as sender.
        me = TestStub.admin("user", Map.of("mobile", mobile, "displayName", "我")).getAsString();
        cm.connect(me, Ui.smsLogin(mobile).getToken());
    }

    @Test
    public void chatRoomConversation_joinsSendsShowsAndQuits() {
        // Creates a chat room on the server; the title passed in the Intent, not the server title,
        // becomes the screen title.
        String room = TestStub.admin("chatRoom", Map.of("title", "测试室")).getAsString();
        Intent intent = new Intent().putExtra("conversation", new Conversation(ConversationType.ChatRoom, room))
                .putExtra("conversationTitle", "示例IM聊天室1");
        ActivityController<ConversationActivity> c = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        ConversationActivity a = c.get();
        assertEquals("示例IM聊天室1", a.getTitle().toString());
        // Opening the conversation joins the room, seen as a member count of one.
        TestStub.waitFor(() -> roomMembers(room) == 1);
        // Messages sent in a row reach the server in the order they were sent
        for (String text : new String[]{" 大家好 ", "二", "三", "四", "五"}) {
            ((EditText) a.findViewById(R.id.inputEditText)).setText(text);
            a.findViewById(R.id.sendButton).performClick();
        }
        RecyclerView rv = a.findViewById(R.id.messageRecyclerView);
        // All five sends are clicked before any wait, so this checks that none is lost.
        TestStub.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        StringBuilder order = new StringBuilder();
        // The server keys chat room messages by a "ChatRoom:" prefix plus the room id; the texts
        // must come back in send order with surrounding spaces trimmed.
        TestStub.admin("messages", Map.of("keyPrefix", "ChatRoom:" + room)).getAsJsonArray()
                .forEach(m -> order.append(m.getAsJsonObject().get("text").getAsString()).append(' '));
        assertEquals("大家好 二 三 四 五 ", order.toString());
        // The input field is empty after the sends.
        assertEquals("", ((EditText) a.findViewById(R.id.inputEditText)).getText().toString());
        // Measuring and laying out the list by hand creates the child views read below.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals("大家好", ((TextView) rv.getChildAt(0).findViewById(R.id.contentTextView)).getText().toString());
        assertEquals("我", ((TextView) rv.getChildAt(0).findViewById(R.id.senderTextView)).getText().toString());
        // Destroying the activity leaves the room, bringing the member count back to zero.
        c.pause().stop().destroy();
        TestStub.waitFor(() -> roomMembers(room) == 0);
    }

    @Test
    public void singleInfo_fromMenu_membersSwitchesComplaintSearchClear() {
        String other = TestStub.admin("user", Map.of("mobile", Ui.mobile(), "displayName", "小王")).getAsString();
        Conversation conv = new Conversation(ConversationType.Single, other);
        // Sends one message first so the conversation exists before the screen opens.
        send(conv, "在吗");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent().putExtra("conversation", conv).putExtra("conversationTitle", "小王")).setup().get();
        // The menu item starts ConversationInfoActivity, which is then built from that same
        // Intent.
        shadowOf(chat).clickMenuItem(R.id.menu_conversation_info);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConversationInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(ConversationInfoActivity.class, next).setup().get();

        RecyclerView members = info.findViewById(R.id.memberRecyclerView);
        // A single chat's member list shows the other user first; tapping the row opens that
        // user's profile.
        assertEquals("小王", ((TextView) members.getChildAt(0).findViewById(R.id.nameTextView)).getText().toString());
        members.getChildAt(0).performClick();
        next = shadowOf(info).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, ((UserInfo) next.getParcelableExtra("userInfo")).uid);

        ((SwitchButton) info.findViewById(R.id.stickTopSwitchButton)).setChecked(true);
        ((SwitchButton) info.findViewById(R.id.silentSwitchButton)).setChecked(true);
        // The switches act asynchronously; both flags must end up set in ChatManager.
        TestStub.waitFor(() -> cm.isConversationTop(conv) && cm.isConversationSilent(conv));

        assertEquals(other, ((UserInfo) click(info, R.id.complaintOptionItemView, ComplaintActivity.class)
                .getParcelableExtra("userInfo")).uid);
        assertEquals(conv, click(info, R.id.searchMessageOptionItemView, SearchMessageActivity.class)
                .getParcelableExtra("conversation"));
        tap(info.findViewById(R.id.fileRecordOptionItemView));
        // The file record option only shows the 暂未开放 toast.
        assertEquals("暂未开放", Ui.toast());

        tap(info.findViewById(R.id.clearMessagesOptionItemView));
        // Messages are cleared only after the common dialog's confirm button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_true));
        TestStub.waitFor(() -> cm.getMessages(conv).isEmpty());
    }

    @Test
    public void groupInfo_modifySwitchesQrComplaint_quitOnlyAfterConfirm() {
        String other = TestStub.admin("user", Map.of("mobile", Ui.mobile(), "displayName", "小李")).getAsString();
        // Group owned by the other user, with both users as members.
        String gid = TestStub.admin("group", Map.of("name", "老群", "owner", other,
                "members", Arrays.asList(other, me))).getAsString();
        Activity info = infoScreen(new Conversation(ConversationType.Group, gid));
        assertEquals("老群", desc(info, R.id.groupNameOptionItemView));

        // Each modify goes through the shared modify dialog; the name is checked on screen, the
        // notice and my nickname in ChatManager.
        modify(info, R.id.groupNameOptionItemView, "新群名");
        TestStub.waitFor(() -> "新群名".equals(desc(info, R.id.groupNameOptionItemView)));
        modify(info, R.id.groupNoticeLinearLayout, "周五聚餐");
        TestStub.waitFor(() -> "周五聚餐".equals(cm.getGroupInfo(gid, true).notice));
        modify(info, R.id.myGroupNickNameOptionItemView, "群里的我");
        TestStub.waitFor(() -> "群里的我".equals(cm.getGroupMember(gid, me).alias));
        // The rename must survive the later edits of notice and nickname.
        assertEquals("新群名", cm.getGroupInfo(gid, true).name);

        ((SwitchButton) info.findViewById(R.id.markGroupSwitchButton)).setChecked(true);
        ((SwitchButton) info.findViewById(R.id.showGroupMemberAliasSwitchButton)).setChecked(true);
        TestStub.waitFor(() -> cm.isFavGroup(gid) && cm.isShowGroupMemberAlias(gid));
        RecyclerView members = info.findViewById(R.id.memberRecyclerView);
        // With member aliases shown, one of the two member rows carries my group nickname.
        TestStub.waitFor(() -> members.getChildCount() == 2 && Arrays.asList(name(members, 0), name(members, 1)).contains("群里的我"));

        assertEquals(gid, ((GroupInfo) click(info, R.id.groupQRCodeOptionItemView, QRCodeActivity.class)
                .getParcelableExtra("groupInfo")).target);
        assertEquals(gid, ((GroupInfo) click(info, R.id.complaintOptionItemView, ComplaintActivity.class)
                .getParcelableExtra("groupInfo")).target);
        // Group management only shows a toast.
        tap(info.findViewById(R.id.groupManageOptionItemView));
        assertEquals("暂未开放", Ui.toast());

        tap(info.findViewById(R.id.quitButton));
        // Cancelling the confirm dialog keeps me in the group and the screen open; only the
        // confirm button quits, finishes with RESULT_OK and removes my membership.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_cancel));
        assertNotNull(cm.getGroupMember(gid, me));
        assertFalse(info.isFinishing());
        tap(info.findViewById(R.id.quitButton));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_true));
        TestStub.waitFor(info::isFinishing);
        assertNull(cm.getGroupMember(gid, me));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void secretInfo_burnTimeChoiceAndDestroy() throws Exception {
        // A random target gives each run its own secret chat.
        Conversation conv = new Conversation(ConversationType.SecretChat, "secret" + new Random().nextInt());
        send(conv, "密话");
        Activity info = infoScreen(conv);
        // Burn is off at first.
        assertEquals("关闭", desc(info, R.id.burnOptionItemView));
        // A message burned after 5 s stays gone after switching to a longer time
        tap(info.findViewById(R.id.burnOptionItemView));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestStub.waitFor(() -> "5秒".equals(desc(info, R.id.burnOptionItemView)));
        // Waits past the 5 seconds so the first message burns before the time is changed.
        Thread.sleep(5100);
        tap(info.findViewById(R.id.burnOptionItemView));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Seven choices, with row 4 being one minute, stored as 60 seconds.
        assertEquals(7, choice.getListView().getAdapter().getCount());
        assertEquals("1分钟", choice.getListView().getAdapter().getItem(4));
        choice.getListView().performItemClick(null, 4, 4);
        TestStub.waitFor(() -> "1分钟".equals(desc(info, R.id.burnOptionItemView)));
        assertEquals(60, cm.getSecretChatBurnTime(conv.target));
        send(conv, "新的");
        assertEquals(1, cm.getMessages(conv).size());

        // Destroying the secret chat finishes the screen, deletes its messages and resets the burn
        // time to 0.
        tap(info.findViewById(R.id.destroySecretChatButton));
        TestStub.waitFor(info::isFinishing);
        assertTrue(cm.getMessages(conv).isEmpty());
        assertEquals(0, cm.getSecretChatBurnTime(conv.target));
    }

    @Test
    public void searchMessage_queryShowsMatchesCancelClears() {
        Conversation conv = new Conversation(ConversationType.Group,
                TestStub.admin("group", Map.of("name", "g", "owner", me, "members", Arrays.asList(me))).getAsString());
        send(conv, "苹果很甜");
        send(conv, "香蕉");
        send(conv, "青苹果");
        Activity a = Robolectric.buildActivity(SearchMessageActivity.class,
                new Intent().putExtra("conversation", conv)).setup().get();
        RecyclerView rv = a.findViewById(R.id.resultRecyclerView);
        ((EditText) a.findViewById(R.id.editText)).setText("苹果");
        // Two of the three messages contain 苹果; results follow the text change without any submit.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Cancel clears both the query and the results.
        tap(a.findViewById(R.id.search_cancel));
        assertEquals("", ((EditText) a.findViewById(R.id.editText)).getText().toString());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    private Activity infoScreen(Conversation conv) {
        return Robolectric.buildActivity(ConversationInfoActivity.class,
                new Intent().putExtra("conversation", conv)).setup().get();
    }

    /**
     * Taps a view, checks the class the started Intent targets and returns that Intent.
     */
    private Intent click(Activity a, int id, Class<?> expected) {
        tap(a.findViewById(id));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Opens the modify dialog for an option, enters text and submits; the dialog must close at
     * once, while the saved value is awaited by the caller.
     */
    private void modify(Activity a, int id, String text) {
        tap(a.findViewById(id));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_modify_group_name_edit)).setText(text);
        d.findViewById(R.id.dialog_modify_group_name_submit).performClick();
        assertFalse(d.isShowing());
    }

    /** ButterKnife's debounced click needs a main-looper pass before the next click */
    private static void tap(android.view.View v) {
        TestStub.waitFor(() -> true);
        v.performClick();
        TestStub.waitFor(() -> true);
    }

    private static String desc(Activity a, int id) {
        // Option item views hold their value in an inner optionDescTextView.
        return ((TextView) a.findViewById(id).findViewById(R.id.optionDescTextView)).getText().toString();
    }

    private static String name(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.nameTextView)).getText().toString();
    }

    /**
     * Sends a text message through ChatManager and blocks until onSuccess; onFail fails the test
     * at once.
     */
    private void send(Conversation conv, String text) {
        boolean[] done = {false};
        cm.sendMessage(conv, new TextMessageContent(text), new GeneralCallback() {
            public void onSuccess() { done[0] = true; }
            public void onFail(int errorCode) { fail("send " + errorCode); }
        });
        TestStub.waitFor(() -> done[0]);
    }

    private int roomMembers(String room) {
        // -1 means no answer yet and -2 a failed lookup, so the wait ends either way and a failure
        // returns -2.
        int[] count = {-1};
        cm.getChatRoomInfo(room, 0, new GetChatRoomInfoCallback() {
            public void onSuccess(ChatRoomInfo info) { count[0] = info.memberCount; }
            public void onFail(int errorCode) { count[0] = -2; }
        });
        TestStub.waitFor(() -> count[0] != -1);
        return count[0];
    }
}
