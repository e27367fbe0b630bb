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
 * 单聊、群聊、密聊信息页共用的部分：参数里的会话，置顶和免打扰开关，文件记录、清空和查找聊天记录。
 * 视图由各子类的 _ViewBinding 绑定。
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
     * 绑定之后、开关接上之后调用，填子类自己的内容。
     */
    protected abstract void init();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        conversation = getArguments().getParcelable("conversation");
        ChatManager chatManager = ChatManager.Instance();
        // 先按服务器的状态摆好开关，再接监听，免得初始状态被写回去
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
     * 先弹 CommonDialog，点了确定才执行 action；取消什么也不做。
     */
    void confirm(String title, String tip, String trueText, Runnable action) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTextView(title, tip, trueText);
        dialog.setOnCommonTrueListener(action::run);
        dialog.show();
    }

    /**
     * 成功时提示 success（为空不提示）再执行 then（可为空），失败时提示错误码。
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
     * 退群、销毁密聊之后：关掉信息页，RESULT_OK 让会话页也关掉。
     */
    void finishConversation() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
