/*
 * Shows three fixed chat rooms and opens a conversation screen for the one tapped. onCreate gets
 * the fragment-scoped ChatRoomViewModel and observes one info result per hard-coded room id,
 * writing each successful title into its matching text view. onCreateView inflates the layout and
 * binds the three views plus the shared click handler through ButterKnife. joinChatRoom maps the
 * tapped view to a room id and title and starts ConversationActivity with them.
 */
package cn.brimetec.chat.kit.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.common.OperateResult;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.ChatRoomInfo;
import cn.wildfirechat.model.Conversation;

public class ChatRoomListFragment extends Fragment {

    @BindView(R.id.chatRoomTextView_0)
    TextView chatRoomTextView_0;

    @BindView(R.id.chatRoomTextView_1)
    TextView chatRoomTextView_1;

    @BindView(R.id.chatRoomTextView_2)
    TextView chatRoomTextView_2;

    private ChatRoomViewModel viewModel;
    /**
     * Holds the room id sent with the last join. Each tap sets it from the tapped view, so a tap on
     * the first view after another one opens the first room again.
     */
    String roomId = "chatroom1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chatroom_list_fragment, container, false);
        // Fills the three text view fields and wires all three to joinChatRoom; the observers in
        // onCreate write into these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model and its results survive configuration changes
        // while the fragment stays.
        viewModel = ViewModelProviders.of(this).get(ChatRoomViewModel.class);

        // Registered in onCreate, before the views exist; LiveData only delivers to an owner that
        // is at least started, which comes after onCreateView has bound the text views.
        viewModel.getChatRoomInfo("chatroom1", 0).observe(this, new Observer<OperateResult<ChatRoomInfo>>() {
            @Override
            public void onChanged(OperateResult<ChatRoomInfo> result) {
                // On failure the text view keeps its layout text; nothing is retried here.
                if (result.isSuccess()) {
                    ChatRoomInfo chatRoomInfo = result.getResult();
                    chatRoomTextView_0.setText(chatRoomInfo.title);
                }
            }
        });

        viewModel.getChatRoomInfo("chatroom2", 0).observe(this, new Observer<OperateResult<ChatRoomInfo>>() {
            @Override
            public void onChanged(OperateResult<ChatRoomInfo> result) {
                if (result.isSuccess()) {
                    ChatRoomInfo chatRoomInfo = result.getResult();
                    chatRoomTextView_1.setText(chatRoomInfo.title);
                }
            }
        });

        viewModel.getChatRoomInfo("chatroom3", 0).observe(this, new Observer<OperateResult<ChatRoomInfo>>() {
            @Override
            public void onChanged(OperateResult<ChatRoomInfo> result) {
                if (result.isSuccess()) {
                    ChatRoomInfo chatRoomInfo = result.getResult();
                    chatRoomTextView_2.setText(chatRoomInfo.title);
                }
            }
        });
    }

     /**
      * Room one is the default and only the second and third views override it, so any other view
      * id passed in opens room one.
      */
     @OnClick({R.id.chatRoomTextView_0, R.id.chatRoomTextView_1, R.id.chatRoomTextView_2})
    void joinChatRoom(View view) {
         String title = "示例IM聊天室1";
         roomId = "chatroom1";
        if(view.getId() == R.id.chatRoomTextView_1) {
            roomId = "chatroom2";
            title = "示例IM聊天室2";
        } else if (view.getId() == R.id.chatRoomTextView_2){
            roomId = "chatroom3";
            title = "示例IM聊天室3";
        }

         Intent intent = new Intent(getActivity(), ConversationActivity.class);
        // The conversation is typed as ChatRoom with the chosen id; the title is passed separately
        // because it is fixed here, not read from the loaded room info.
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.ChatRoom, roomId));
        intent.putExtra("conversationTitle", title);
        startActivity(intent);
     }
}
