/*
 * Shows the other user of a one-to-one chat: init loads the info for conversation.target and shows
 * it as a single-member grid, and toComplaint opens the complaint screen with that same info.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.complaint.ComplaintActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Single chat info screen: the other user's avatar and name, pin to top, do not disturb, complaint, clearing and
 * searching the chat history.
 */
public class SingleConversationInfoFragment extends ConversationInfoBaseFragment {
    RecyclerView memberRecyclerView;

    private UserInfo userInfo;

    public static SingleConversationInfoFragment newInstance(Conversation conversation) {
        return withConversation(new SingleConversationInfoFragment(), conversation);
    }

    @Override
    protected int layout() {
        return R.layout.conversation_info_single_fragment;
    }

    @Override
    protected void init() {
        // Kept in the field because toComplaint later sends this object as the "userInfo" extra.
        userInfo = ChatManager.Instance().getUserInfo(conversation.target, false);
        // Five columns, though the lists passed below always hold exactly one user and one name.
        memberRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        memberRecyclerView.setAdapter(new ConversationMemberAdapter(Collections.singletonList(userInfo),
                Collections.singletonList(userInfo.displayName)));
    }

    void toComplaint() {
        Intent intent = new Intent(getActivity(), ComplaintActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }
}
