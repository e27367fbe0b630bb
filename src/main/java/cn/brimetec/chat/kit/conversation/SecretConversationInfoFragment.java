/*
 * Shows and changes a secret chat's burn-after-reading time and can destroy the chat. init reads
 * the current burn time, and showBurnTime turns it into a label by finding it in messageBurnTime
 * and taking the description at the same index.
 */
package cn.brimetec.chat.kit.conversation;

import androidx.appcompat.app.AlertDialog;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

/**
 * Secret chat info screen: burn-after-reading time (the two burn arrays correspond one to one: seconds and
 * description), destroying the secret chat, pin to top, do not disturb, clearing and searching the chat history.
 */
public class SecretConversationInfoFragment extends ConversationInfoBaseFragment {
    OptionItemView burnOptionItemView;

    String[] messageBurnTimeDesc;
    int[] messageBurnTime;

    public static SecretConversationInfoFragment newInstance(Conversation conversation) {
        return withConversation(new SecretConversationInfoFragment(), conversation);
    }

    @Override
    protected int layout() {
        return R.layout.conversation_info_secret_fragment;
    }

    @Override
    protected void init() {
        showBurnTime(ChatManager.Instance().getSecretChatBurnTime(conversation.target));
    }

    /**
     * Every entry is checked, so with no match the label keeps its old text, and with duplicate
     * values the last match wins.
     */
    private void showBurnTime(int burnTime) {
        for (int i = 0; i < messageBurnTime.length; i++) {
            if (messageBurnTime[i] == burnTime) {
                burnOptionItemView.setDesc(messageBurnTimeDesc[i]);
            }
        }
    }

    void setSecretChatBurnTime() {
        new AlertDialog.Builder(getActivity())
                .setTitle("阅后即焚")
                .setItems(messageBurnTimeDesc, (dialog, which) -> {
                    // The dialog lists messageBurnTimeDesc, so the tapped index picks the seconds
                    // at the same position in messageBurnTime.
                    int burnTime = messageBurnTime[which];
                    // showBurnTime is handed to callback rather than called here, so the label is
                    // not changed at the moment of the choice.
                    ChatManager.Instance().setSecretChatBurnTime(conversation.target, burnTime,
                            callback(null, () -> showBurnTime(burnTime)));
                })
                .show();
    }

    void destroySecretChat() {
        ChatManager.Instance().destroySecretChat(conversation.target, callback("密聊已销毁", this::finishConversation));
    }
}
