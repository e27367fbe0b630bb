/*
 * Shows the signed-in user's profile at the top of the Me page and opens the related screens.
 * onCreateView binds the views and gets a UserViewModel scoped to this fragment. onResume then
 * reads the current user through that model and fills in the name, account and avatar. The entry
 * methods use the cached userInfo, so the ones that need it do nothing until onResume has found a
 * user.
 */
package com.galvovex.chat.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.galvovex.chat.R;
import com.galvovex.chat.app.login.ForgetPasswordActivity;
import com.galvovex.chat.app.setting.SettingActivity;

/**
 * The Me page: avatar, nickname and account, plus entries for my info, settings, change password and
 * customer service.
 */
public class MeFragment extends Fragment {
    /**
     * The customer service account; the stub server knows this id.
     */
    public static final String KEFU_ID = "kefu";

    @BindView(R.id.meLinearLayout)
    RelativeLayout meLinearLayout;
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.accountTextView)
    TextView accountTextView;
    @BindView(R.id.notificationOptionItemView)
    OptionItemView notificationOptionItem;
    @BindView(R.id.settintOptionItemView)
    OptionItemView settingOptionItem;
    @BindView(R.id.favOptionItemView)
    OptionItemView favOptionItem;
    @BindView(R.id.fileRecordOptionItemView)
    OptionItemView fileRecordOptionItem;
    @BindView(R.id.kefuOptionItemView)
    OptionItemView kefuOptionItem;
    @BindView(R.id.passwordOptionItemView)
    OptionItemView passwordOptionItem;

    private UserViewModel userViewModel;
    /**
     * Last user found by onResume; it stays null until a lookup returns a user, and showMyInfo and
     * toPassword return early while it is null.
     */
    private UserInfo userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        // ViewModelProviders.of(this) scopes the model to this fragment, so the model must exist
        // before onResume, which runs after onCreateView.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        return view;
    }

    /**
     * Fetched again each time this page comes back, so an avatar or nickname changed on the user info
     * screen shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The id comes from the same model. If the lookup returns null, the views keep whatever
        // they showed before.
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), true);
        if (userInfo == null) {
            return;
        }
        nameTextView.setText(userInfo.displayName);
        // The account line shows the mobile field, not the user id.
        accountTextView.setText("账号：" + userInfo.mobile);
        // The default avatar shows while the portrait loads.
        GlideApp.with(this).load(userInfo.portrait).placeholder(R.mipmap.avatar_def).into(portraitImageView);
    }

    void showMyInfo() {
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        // The whole UserInfo object goes to the info screen, so that screen starts from the values
        // this page last loaded.
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    void setting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    void toPassword() {
        if (userInfo == null) {
            return;
        }
        // Reuses the forget-password screen, passing it a change-password title and the user's
        // mobile number.
        ForgetPasswordActivity.start(getActivity(), "修改密码", userInfo.mobile);
    }

    void kefu() {
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        // Customer service is an ordinary single chat with the KEFU_ID account, so it opens
        // through the normal conversation screen.
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, KEFU_ID));
        intent.putExtra("conversationTitle", "客服");
        startActivity(intent);
    }

    void msgNotifySetting() {
        ToastUtils.showShort("暂未开放");
    }

    void fav() {
        ToastUtils.showShort("暂未开放");
    }

    void files() {
        ToastUtils.showShort("暂未开放");
    }

    void theme() {
        ToastUtils.showShort("暂未开放");
    }
}
