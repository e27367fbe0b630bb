package cn.brimetec.chat.kit.conversation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.complaint.ComplaintActivity;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.widget.DialogModifyGroupInfo;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Group chat info screen: members; group name, group notice and my nickname in this group
 * (DialogModifyGroupInfo); group QR code; save to contacts; show member nicknames; pin to top, do not disturb;
 * complaint; clearing and searching the chat history; leaving the group after confirmation.
 */
public class GroupConversationInfoFragment extends ConversationInfoBaseFragment {
    ProgressBar progressBar;
    NestedScrollView contentNestedScrollView;
    LinearLayout groupLinearLayout_0;
    OptionItemView groupNameOptionItemView;
    OptionItemView groupQRCodeOptionItemView;
    LinearLayout noticeLinearLayout;
    TextView noticeTextView;
    OptionItemView groupManageOptionItemView;
    View groupManageDividerLine;
    Button showAllGroupMemberButton;
    LinearLayout groupLinearLayout_1;
    OptionItemView myGroupNickNameOptionItemView;
    SwitchButton showGroupMemberNickNameSwitchButton;
    TextView quitGroupButton;
    LinearLayout markGroupLinearLayout;
    SwitchButton markGroupSwitchButton;
    RecyclerView memberRecyclerView;

    private String groupId;
    private GroupInfo groupInfo;
    private String myGroupAlias;

    public static GroupConversationInfoFragment newInstance(Conversation conversation) {
        return withConversation(new GroupConversationInfoFragment(), conversation);
    }

    @Override
    protected int layout() {
        return R.layout.conversation_info_group_fragment;
    }

    @Override
    protected void init() {
        ChatManager chatManager = ChatManager.Instance();
        groupId = conversation.target;
        memberRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        markGroupSwitchButton.setCheckedImmediately(chatManager.isFavGroup(groupId));
        showGroupMemberNickNameSwitchButton.setCheckedImmediately(chatManager.isShowGroupMemberAlias(groupId));
        markGroupSwitchButton.setOnCheckedChangeListener((button, checked) ->
                chatManager.setFavGroup(groupId, checked, callback(null, null)));
        // This switch toggles the member names between group nicknames and names.
        showGroupMemberNickNameSwitchButton.setOnCheckedChangeListener((button, checked) ->
                chatManager.setShowGroupMemberAlias(groupId, checked, callback(null, this::loadGroup)));
        loadGroup();
    }

    /**
     * Fetches the group info and members from the server; once they arrive, hides the progress bar and shows
     * the content.
     */
    private void loadGroup() {
        ChatManager chatManager = ChatManager.Instance();
        groupInfo = chatManager.getGroupInfo(groupId, true);
        boolean showAlias = showGroupMemberNickNameSwitchButton.isChecked();
        List<UserInfo> users = new ArrayList<>();
        List<String> names = new ArrayList<>();
        myGroupAlias = "";
        for (GroupMember member : chatManager.getGroupMembers(groupId, true)) {
            UserInfo userInfo = chatManager.getUserInfo(member.memberId, false);
            users.add(userInfo);
            names.add(showAlias && !TextUtils.isEmpty(member.alias) ? member.alias : userInfo.displayName);
            if (member.memberId.equals(chatManager.getUserId())) {
                myGroupAlias = member.alias;
            }
        }
        ConversationMemberAdapter adapter = new ConversationMemberAdapter(users, names);
        adapter.groupId = groupId;
        memberRecyclerView.setAdapter(adapter);
        groupNameOptionItemView.setDesc(groupInfo.name);
        noticeTextView.setText(groupInfo.notice);
        myGroupNickNameOptionItemView.setDesc(myGroupAlias);
        progressBar.setVisibility(View.GONE);
        contentNestedScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * DialogModifyGroupInfo reports only text changes, so unchanged text is submitted with its initial value.
     */
    private void modify(String title, String initText, Consumer<String> submit) {
        DialogModifyGroupInfo dialog = new DialogModifyGroupInfo(getActivity(), initText);
        dialog.setTitle(title);
        String[] text = {initText};
        dialog.setEditTextOnChange(editText -> text[0] = editText);
        dialog.setSubmitClickListener(view -> {
            dialog.dismiss();
            submit.accept(text[0]);
        });
        dialog.show();
    }

    void updateGroupName() {
        modify("修改群聊名称", groupInfo.name, name -> ChatManager.Instance().modifyGroupInfo(groupId,
                ChatManager.ModifyGroupInfoType.Name, name, callback("修改成功", this::loadGroup)));
    }

    void updateGroupNotice() {
        modify("修改群公告", groupInfo.notice, notice -> ChatManager.Instance().modifyGroupInfo(groupId,
                ChatManager.ModifyGroupInfoType.Notice, notice, callback("修改成功", this::loadGroup)));
    }

    void updateMyGroupAlias() {
        modify("我在本群的昵称", myGroupAlias, alias -> ChatManager.Instance().modifyGroupAlias(groupId,
                alias, callback("修改成功", this::loadGroup)));
    }

    void showGroupQRCode() {
        Intent intent = new Intent(getActivity(), QRCodeActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        startActivity(intent);
    }

    void manageGroup() {
        ToastUtils.showShort("暂未开放");
    }

    void showAllGroupMember() {
        ToastUtils.showShort("暂未开放");
    }

    void quitGroup() {
        confirm("删除并退出", "退出后将不再接收此群聊消息", "确定",
                () -> ChatManager.Instance().quitGroup(groupId, callback(null, this::finishConversation)));
    }

    void toComplaint() {
        Intent intent = new Intent(getActivity(), ComplaintActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        startActivity(intent);
    }
}
