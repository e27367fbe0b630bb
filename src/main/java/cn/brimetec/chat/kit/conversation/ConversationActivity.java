package cn.brimetec.chat.kit.conversation;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.blankj.utilcode.util.ToastUtils;

/**
 * One conversation: the title comes from "conversationTitle", the conversation from "conversation". A chat room
 * is joined on opening and quit on leaving. For single, group and secret chats the menu opens the conversation
 * info screen; after leaving the group or destroying the secret chat there, it returns RESULT_OK and this
 * screen closes as well.
 */
public class ConversationActivity extends WfcBaseActivity {
    private static final int REQUEST_INFO = 100;

    private Conversation conversation;
    private MessageAdapter adapter;
    private RecyclerView messageRecyclerView;
    private EditText inputEditText;

    @Override
    protected int contentLayout() {
        return R.layout.conversation_activity;
    }

    @Override
    protected void afterViews() {
        conversation = getIntent().getParcelableExtra("conversation");
        setTitle(getIntent().getStringExtra("conversationTitle"));
        messageRecyclerView = findViewById(R.id.messageRecyclerView);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        messageRecyclerView.setAdapter(adapter);
        inputEditText = findViewById(R.id.inputEditText);
        findViewById(R.id.sendButton).setOnClickListener(v -> send());
        if (conversation.type == Conversation.ConversationType.ChatRoom) {
            // The server does not accept messages until the chat room has been joined.
            ChatManager.Instance().joinChatRoom(conversation.target, new GeneralCallback() {
                @Override
                public void onSuccess() {
                    loadMessages();
                }

                @Override
                public void onFail(int errorCode) {
                    ToastUtils.showShort("加入聊天室失败 " + errorCode);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload on coming back from the info screen (the chat history may have been cleared there, etc.).
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        if (conversation.type == Conversation.ConversationType.ChatRoom) {
            ChatManager.Instance().quitChatRoom(conversation.target, null);
        }
        super.onDestroy();
    }

    private void loadMessages() {
        adapter.setMessages(ChatManager.Instance().getMessages(conversation));
        if (adapter.getItemCount() > 0) {
            messageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void send() {
        String text = inputEditText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        ChatManager.Instance().sendMessage(conversation, new TextMessageContent(text), new GeneralCallback() {
            @Override
            public void onSuccess() {
                inputEditText.setText("");
                loadMessages();
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtils.showShort("发送失败 " + errorCode);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Chat rooms and channels have no conversation info screen.
        if (conversation.type != Conversation.ConversationType.ChatRoom
                && conversation.type != Conversation.ConversationType.Channel) {
            getMenuInflater().inflate(R.menu.conversation_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_conversation_info) {
            Intent intent = new Intent(this, ConversationInfoActivity.class);
            intent.putExtra("conversation", conversation);
            startActivityForResult(intent, REQUEST_INFO);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INFO && resultCode == RESULT_OK) {
            finish();
        }
    }
}
