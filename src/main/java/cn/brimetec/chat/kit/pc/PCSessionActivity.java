/*
 * Manages one logged-in PC client passed as the "pcSession" extra. It can end that PC session,
 * toggle the setting that mutes the phone while a PC is online, and open the file transfer
 * conversation. Both ChatManager calls change the UI only in onSuccess, so a failed call leaves
 * the screen as it was and shows the error code.
 */
package cn.brimetec.chat.kit.pc;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.PCOnlineInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * The PC session given as extra "pcSession": log the PC out, mute the phone while the PC is
 * online (muteImageView is selected while muted), or send files to the PC through the file helper.
 */
public class PCSessionActivity extends WfcBaseActivity {

    @BindView(R.id.kickOffPCButton)
    Button kickOffPCButton;
    @BindView(R.id.descTextView)
    TextView descTextView;
    @BindView(R.id.muteImageView)
    ImageView muteImageView;

    /** Account of the file transfer assistant. */
    private static final String FILE_HELPER_ID = "filehelper";

    private PCOnlineInfo pcOnlineInfo;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pc_session;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("电脑登录");
        pcOnlineInfo = getIntent().getParcelableExtra("pcSession");
        descTextView.setText(pcOnlineInfo.platform + " 已登录");
        // The selected state mirrors the current mute setting and is what mutePhone reads to
        // decide the next value.
        muteImageView.setSelected(ChatManager.Instance().isMuteNotificationWhenPcOnline());
    }

    @OnClick(R.id.kickOffPCButton)
    void kickOffPC() {
        // The screen closes only once the call succeeds; on failure it stays so the user can try
        // again.
        ChatManager.Instance().kickoffPCClient(pcOnlineInfo.clientId, new GeneralCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("已退出电脑登录");
                finish();
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtils.showShort("退出电脑登录失败：" + errorCode);
            }
        });
    }

    @OnClick(R.id.muteImageView)
    void mutePhone() {
        // Asks for the opposite of the shown state: selected (muted) requests false, unselected
        // requests true; the image flips only in onSuccess.
        boolean mute = !muteImageView.isSelected();
        ChatManager.Instance().muteNotificationWhenPcOnline(mute, new GeneralCallback() {
            @Override
            public void onSuccess() {
                muteImageView.setSelected(mute);
                ToastUtils.showShort(mute ? "电脑登录时手机已静音" : "已取消手机静音");
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtils.showShort("设置失败：" + errorCode);
            }
        });
    }

    @OnClick(R.id.fileHelperImageView)
    void fileHelper() {
        Intent intent = new Intent(this, ConversationActivity.class);
        // A single conversation whose target is the file helper account, opened like any other
        // chat.
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, FILE_HELPER_ID));
        intent.putExtra("conversationTitle", "文件传输助手");
        startActivity(intent);
    }
}
