/*
 * Robolectric tests that drive ForwardDialog, DialogZhuanfa and SearchView on a real
 * AppCompatActivity. The test class is the listener for both dialogs and records each callback as
 * a string in events. Each test then checks the content and order of that list.
 */
package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.brimetec.chat.kit.dialog.DialogZhuanfa;
import cn.brimetec.chat.kit.dialog.ForwardDialog;
import cn.brimetec.chat.kit.widget.SearchView;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The kit dialogs no screen opens (ForwardDialog, DialogZhuanfa), and SearchView's cancel. */
@RunWith(RobolectricTestRunner.class)
public class KitDialogsTest implements ForwardDialog.OnForwardListener, DialogZhuanfa.OnZhuanAllListener {
    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * setup takes the activity through create, start and resume, so the dialogs have a window to
     * attach to.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    public void OnCancel() {
        events.add("cancel");
    }

    public void OnSend(String comment) {
        events.add("send:" + comment);
    }

    public void OnAll() {
        events.add("all");
    }

    public void OnOne() {
        events.add("one");
    }

    /**
     * Only content is set; every other Message field keeps its default.
     */
    private static Message message(MessageContent content) {
        Message message = new Message();
        message.content = content;
        return message;
    }

    private ForwardDialog forward(Message... messages) {
        ForwardDialog dialog = new ForwardDialog(activity);
        // No avatar is given, and the target is a single chat with "u1".
        dialog.setData("张三", null, new Conversation(Conversation.ConversationType.Single, "u1"), Arrays.asList(messages));
        dialog.show();
        return dialog;
    }

    private static String text(ForwardDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void forwardDialogPreviewsAndSendsTrimmedComment() {
        // The preview shows the text with the HTML entity decoded, so "&amp;" appears as "&".
        ForwardDialog dialog = forward(message(new TextMessageContent("晚上&amp;吃饭")));
        assertEquals("张三", text(dialog, R.id.nameTextView));
        assertEquals("晚上&吃饭", text(dialog, R.id.contentTextView));

        // A single image message shows the image view and hides the text preview.
        dialog = forward(message(new ImageMessageContent(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888))));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.contentImageView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.contentTextView).getVisibility());

        // Three messages of mixed types give a count summary of 3 instead of a preview of any one
        // message.
        dialog = forward(message(new TextMessageContent("a")), message(new TextMessageContent("b")),
                message(new ImageMessageContent(null)));
        assertEquals("[逐条转发]共3条消息", text(dialog, R.id.contentTextView));

        dialog = new ForwardDialog(activity);
        // The user-card variant sets the name and the card text directly, with no message list.
        dialog.setUserCardData("李四", null, "[个人名片]李四");
        dialog.show();
        assertEquals("李四", text(dialog, R.id.nameTextView));
        assertEquals("[个人名片]李四", text(dialog, R.id.contentTextView));

        dialog.setOnForwardListener(this);
        ((EditText) dialog.findViewById(R.id.editText)).setText("  一起看看 ");
        dialog.findViewById(R.id.tv_forward_send).performClick();
        // Sending leaves the dialog open, so closing it is up to the listener. Cancel closes the
        // dialog itself.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_forward_cacenl).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("send:一起看看", "cancel"), events);
    }

    @Test
    public void zhuanfaDialogReportsTheChoiceAndCloses() {
        // Each option gets a new dialog, which must report its choice and then close.
        for (int id : new int[]{R.id.tv_zhuanfa_all, R.id.tv_zhuanfa_one}) {
            DialogZhuanfa dialog = new DialogZhuanfa(activity);
            dialog.setOnZhuanFaListener(this);
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("all", "one"), events);
    }

    @Test
    public void searchViewCancelClearsTheQuery() {
        SearchView searchView = new SearchView(activity, null);
        // events::add records every query text the view reports.
        searchView.setOnQueryTextListener(events::add);
        EditText editText = searchView.findViewById(R.id.editText);
        editText.setText("聚餐");
        searchView.findViewById(R.id.search_cancel).performClick();
        // Runs any work posted to the main looper, so the clear and its callback have finished
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals("", editText.getText().toString());
        // The typed text is reported first, then the empty query after cancel clears the field.
        assertEquals(Arrays.asList("聚餐", ""), events);
    }
}
