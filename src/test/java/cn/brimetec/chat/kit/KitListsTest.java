package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.chat.TestStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cn.brimetec.chat.kit.channel.ChannelListActivity;
import cn.brimetec.chat.kit.chatroom.ChatRoomListActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

/**
 * 聊天室列表与频道列表：点哪一项就进哪一个会话。
 */
@RunWith(RobolectricTestRunner.class)
public class KitListsTest {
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

    /** 点击后打开的会话：类型、target、标题 */
    static String opened(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        Conversation c = intent.getParcelableExtra("conversation");
        return c.type + " " + c.target + " " + intent.getStringExtra("conversationTitle");
    }

    @Test
    public void chatRoomListOpensTheTappedRoom() {
        ChatRoomListActivity activity = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        TextView room1 = activity.findViewById(R.id.chatRoomTextView_0);
        TestStub.waitFor(() -> "聊天室一".equals(room1.getText().toString()));
        activity.findViewById(R.id.chatRoomTextView_1).performClick();
        assertEquals("ChatRoom chatroom2 示例IM聊天室2", opened(activity));
    }

    @Test
    public void eachRoomOpensItselfWhateverWasTappedBefore() {
        ChatRoomListActivity activity = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        int[] views = {R.id.chatRoomTextView_2, R.id.chatRoomTextView_0, R.id.chatRoomTextView_1, R.id.chatRoomTextView_0};
        String[] want = {"chatroom3 示例IM聊天室3", "chatroom1 示例IM聊天室1", "chatroom2 示例IM聊天室2", "chatroom1 示例IM聊天室1"};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("ChatRoom " + want[i], opened(activity));
        }
    }

    private static String channel(String name, String owner, String listener) {
        Map<String, Object> p = new HashMap<>();
        if (name != null) {
            p.put("name", name);
        }
        p.put("owner", owner);
        p.put("listeners", listener == null ? Arrays.asList() : Arrays.asList(listener));
        return TestStub.admin("channel", p).getAsString();
    }

    /** 列表第 position 行的文字 */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView text = holder.itemView.findViewById(position == 0 || position == 2 ? R.id.categoryTextView : R.id.channelNameTextView);
        return text.getText().toString();
    }

    @Test
    public void channelListShowsMineThenFollowedAndOpensTheChannel() {
        String mine = channel("我的频道甲", me, null);
        String followed = channel(null, KitUsers.other("频道主"), me);
        ChannelListActivity activity = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.channelRecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("我的频道", row(list, 0));
        assertEquals("我的频道甲", row(list, 1));
        assertEquals("我关注的频道", row(list, 2));
        // 没有名字的频道显示为尖括号里的 id，会话标题用 id
        assertEquals("< " + followed + "> ", row(list, 3));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Channel " + mine + " 我的频道甲", opened(activity));
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Channel " + followed + " " + followed, opened(activity));
    }
}
