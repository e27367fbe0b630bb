package cn.brimetec.chat.kit.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brimetec.chat.kit.dialog.CommonDialog;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * The part shared by the single, group and secret chat info screens: the conversation from the arguments, the
 * pin-to-top and do-not-disturb switches, file records, and clearing and searching the chat history. Views are
 * bound by each subclass's _ViewBinding.
 */
public abstract class ConversationInfoBaseFragment extends Fragment {
    SwitchButton stickTopSwitchButton;
    SwitchButton silentSwitchButton;
    OptionItemView fileRecordOptionItem;

    Conversation conversation;
    private Unbinder unbinder;

    static <F extends ConversationInfoBaseFragment> F withConversation(F fragment, Conversation conversation) {
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract int layout();

    /**
     * Called after binding and after the switches are wired up; fills in the subclass's own content.
     */
    protected abstract void init();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        conversation = getArguments().getParcelable("conversation");
        ChatManager chatManager = ChatManager.Instance();
        // Set the switches from the server's state before adding the listeners, so the initial state is not
        // written back.
        stickTopSwitchButton.setCheckedImmediately(chatManager.isConversationTop(conversation));
        silentSwitchButton.setCheckedImmediately(chatManager.isConversationSilent(conversation));
        stickTopSwitchButton.setOnCheckedChangeListener((button, checked) ->
                chatManager.setConversationTop(conversation, checked, callback(null, null)));
        silentSwitchButton.setOnCheckedChangeListener((button, checked) ->
                chatManager.setConversationSilent(conversation, checked, callback(null, null)));
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void fileRecord() {
        ToastUtils.showShort("暂未开放");
    }

    void clearMessage() {
        confirm("清空聊天记录", "确定清空本会话的聊天记录吗？", "清空",
                () -> ChatManager.Instance().clearMessages(conversation, callback("已清空聊天记录", null)));
    }

    void searchGroupMessage() {
        Intent intent = new Intent(getActivity(), SearchMessageActivity.class);
        intent.putExtra("conversation", conversation);
        startActivity(intent);
    }

    /**
     * Shows a CommonDialog first and runs action only once it is confirmed; cancelling does nothing.
     */
    void confirm(String title, String tip, String trueText, Runnable action) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTextView(title, tip, trueText);
        dialog.setOnCommonTrueListener(action::run);
        dialog.show();
    }

    /**
     * On success shows success (nothing if it is null), then runs then (may be null); on failure shows the
     * error code.
     */
    GeneralCallback callback(String success, Runnable then) {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
                if (success != null) {
                    ToastUtils.showShort(success);
                }
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtils.showShort("操作失败 " + errorCode);
            }
        };
    }

    /**
     * After leaving the group or destroying the secret chat: closes the info screen, and RESULT_OK makes the
     * conversation screen close too.
     */
    void finishConversation() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
