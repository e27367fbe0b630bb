/*
 * Shows one user's profile from the arguments set by newInstance, with an optional group id.
 * onCreateView decides once, from isMe and isFriend, which actions are shown; then showNames fills
 * the text from ChatManager. showNames runs again whenever the alias dialog, a child fragment, is
 * destroyed, so a new alias appears without reopening. Actions either open other screens with this
 * user or call ChatManager and update the view in onSuccess.
 */
package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.dialog.SetAliasDialog;
import cn.brimetec.chat.kit.dialog.SetGenderDialog;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * One user's portrait, names and gender. For me it offers my QR code and my gender; for a friend
 * chat and the alias; for anyone else chat and a friend request.
 */
public class UserInfoFragment extends Fragment {

    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.displayNameTextView)
    TextView displayNameTextView;
    @BindView(R.id.groupAliasTextView)
    TextView groupAliasTextView;
    @BindView(R.id.accountTextView)
    TextView accountTextView;
    @BindView(R.id.chatButton)
    View chatButton;
    @BindView(R.id.voipChatButton)
    View voipChatButton;
    @BindView(R.id.inviteButton)
    Button inviteButton;
    @BindView(R.id.aliasOptionItemView)
    LinearLayout aliasOptionItemView;
    @BindView(R.id.messagesOptionItemView)
    OptionItemView messagesOptionItemView;
    @BindView(R.id.qrCodeOptionItemView)
    LinearLayout qrCodeOptionItemView;
    @BindView(R.id.momentButton)
    View momentButton;
    @BindView(R.id.favContactTextView)
    TextView favContactTextView;
    @BindView(R.id.tv_gender)
    TextView tvGender;

    /**
     * Starts as the argument and is replaced by newer info in showNames, so later actions use the
     * most recent copy found.
     */
    private UserInfo userInfo;
    /**
     * Null when no group was given, which hides the group alias line.
     */
    private String groupId;

    public static UserInfoFragment newInstance(UserInfo userInfo, String groupId) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);
        userInfo = getArguments().getParcelable("userInfo");
        groupId = getArguments().getString("groupId");

        ChatManager chatManager = ChatManager.Instance();
        // isFriend is false for me without asking the friend list, so the three cases never
        // overlap.
        boolean isMe = userInfo.uid.equals(chatManager.getUserId());
        boolean isFriend = !isMe && chatManager.isMyFriend(userInfo.uid);
        chatButton.setVisibility(isMe ? View.GONE : View.VISIBLE);
        voipChatButton.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        inviteButton.setVisibility(isMe || isFriend ? View.GONE : View.VISIBLE);
        aliasOptionItemView.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        qrCodeOptionItemView.setVisibility(isMe ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.checkGenderOptionItemView).setVisibility(isMe ? View.VISIBLE : View.GONE);

        GlideApp.with(this).load(userInfo.portrait).placeholder(R.mipmap.avatar_def).into(portraitImageView);
        showNames();

        // The alias dialog tells nothing when it is done: the names are read again once it is gone.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof SetAliasDialog && titleTextView != null) {
                    showNames();
                }
            }
        }, false);
        return view;
    }

    /**
     * The title is the alias when I gave one, else the display name, which then also shows below.
     */
    private void showNames() {
        ChatManager chatManager = ChatManager.Instance();
        // A null result keeps the copy already held, so the screen never loses the user it was
        // opened with.
        UserInfo fresh = chatManager.getUserInfo(userInfo.uid, true);
        if (fresh != null) {
            userInfo = fresh;
        }
        String alias = chatManager.getFriendAlias(userInfo.uid);
        // Example: with alias Bob, the title is Bob and the nickname line below shows the display
        // name; with no alias, the title is the display name and that line is hidden.
        titleTextView.setText(TextUtils.isEmpty(alias) ? userInfo.displayName : alias);
        displayNameTextView.setText("昵称：" + userInfo.displayName);
        displayNameTextView.setVisibility(TextUtils.isEmpty(alias) ? View.GONE : View.VISIBLE);
        // The member is looked up only when a group id was given; the line shows only when that
        // member has a non-empty group alias.
        GroupMember member = groupId == null ? null : chatManager.getGroupMember(groupId, userInfo.uid);
        if (member != null && !TextUtils.isEmpty(member.alias)) {
            groupAliasTextView.setText("群昵称：" + member.alias);
        } else {
            groupAliasTextView.setVisibility(View.GONE);
        }
        // Shows the mobile number when one is set, else the uid.
        accountTextView.setText("账号：" + (TextUtils.isEmpty(userInfo.mobile) ? userInfo.uid : userInfo.mobile));
        // Gender 1 and 2 have their own labels; 0 or any other value shows the unset label.
        tvGender.setText(userInfo.gender == 1 ? "男" : userInfo.gender == 2 ? "女" : "未设置");
    }

    @OnClick(R.id.portraitImageView)
    void portrait() {
        // The portrait is only shown here.
    }

    @OnClick(R.id.chatButton)
    void chat() {
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, userInfo.uid));
        // The title carries the alias when one is set, so the chat opens under the same name.
        intent.putExtra("conversationTitle", titleTextView.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.voipChatButton)
    void voipChat() {
        ToastUtils.showShort("暂未开放");
    }

    @OnClick(R.id.inviteButton)
    void invite() {
        // The greeting is built from my own display name.
        UserInfo me = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        ChatManager.Instance().sendFriendRequest(userInfo.uid, "我是" + me.displayName, new GeneralCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("好友请求已发送");
                // Disabling the button keeps the same request from being sent again from this
                // screen.
                inviteButton.setEnabled(false);
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtils.showShort("发送好友请求失败：" + errorCode);
            }
        });
    }

    @OnClick(R.id.aliasOptionItemView)
    void alias() {
        // Shown in the child manager so the lifecycle callback registered in onCreateView sees it
        // close.
        SetAliasDialog.newInstance(userInfo.uid).show(getChildFragmentManager(), "alias");
    }

    @OnClick(R.id.messagesOptionItemView)
    void showUserMessages() {
        ToastUtils.showShort("暂未开放");
    }

    @OnClick(R.id.qrCodeOptionItemView)
    void showMyQRCode() {
        Intent intent = new Intent(getActivity(), QRCodeActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @OnClick(R.id.momentButton)
    void moment() {
        ToastUtils.showShort("暂未开放");
    }

    /**
     * Only my own gender can be changed; the choice is saved on the server before it is shown.
     */
    @OnClick(R.id.checkGenderOptionItemView)
    void checkGender() {
        // The dialog starts from the gender currently held.
        SetGenderDialog dialog = new SetGenderDialog(getActivity(), userInfo.gender);
        dialog.setOnChangeGender(gender -> ChatManager.Instance().modifyMyInfo(ChatManager.ModifyMyInfoType.Gender, String.valueOf(gender), new GeneralCallback() {
            @Override
            public void onSuccess() {
                // userInfo and the label change only after the call succeeds; the label maps 1 to
                // one label and any other chosen value to the other.
                userInfo.gender = gender;
                tvGender.setText(gender == 1 ? "男" : "女");
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtils.showShort("修改性别失败：" + errorCode);
            }
        }));
        dialog.show();
    }
}
