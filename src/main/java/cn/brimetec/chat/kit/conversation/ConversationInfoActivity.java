package cn.brimetec.chat.kit.conversation;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.Conversation;

/**
 * Conversation info screen: holds the single, group or secret chat info Fragment, by conversation type.
 */
public class ConversationInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.conversation_info_activity;
    }

    @Override
    protected void afterViews() {
        setTitle("聊天信息");
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        Fragment fragment;
        if (conversation.type == Conversation.ConversationType.Group) {
            fragment = GroupConversationInfoFragment.newInstance(conversation);
        } else if (conversation.type == Conversation.ConversationType.SecretChat) {
            fragment = SecretConversationInfoFragment.newInstance(conversation);
        } else {
            fragment = SingleConversationInfoFragment.newInstance(conversation);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, fragment).commit();
    }
}
