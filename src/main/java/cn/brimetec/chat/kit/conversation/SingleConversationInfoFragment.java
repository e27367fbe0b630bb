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
 * 单聊信息页：对方的头像和名字，置顶、免打扰，投诉，清空和查找聊天记录。
 */
public class SingleConversationInfoFragment extends ConversationInfoBaseFragment {
    RecyclerView memberReclerView;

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
        userInfo = ChatManager.Instance().getUserInfo(conversation.target, false);
        memberReclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        memberReclerView.setAdapter(new ConversationMemberAdapter(Collections.singletonList(userInfo),
                Collections.singletonList(userInfo.displayName)));
    }

    void toComplaint() {
        Intent intent = new Intent(getActivity(), ComplaintActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }
}
