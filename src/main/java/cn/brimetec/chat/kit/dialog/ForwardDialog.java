/*
 * Shows a bottom-anchored confirmation sheet before forwarding: the recipient's name and portrait,
 * a preview of what is forwarded, and a comment field. Callers pick the mode before showing it,
 * with setData for forwarding chat messages or setUserCardData for a user card; each sets type,
 * which onCreate reads to choose initData or initCardData. Both paths end in the private
 * four-argument bind, which loads the portrait with Glide and shows either a text preview or a
 * bitmap preview. Send hands the trimmed comment to OnForwardListener, while cancel dismisses and
 * notifies it.
 */
package cn.brimetec.chat.kit.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.kit.AbsCommonDialog;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.WfcTextUtils;
import cn.wildfirechat.message.CompositeMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.model.Conversation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ForwardDialog extends AbsCommonDialog implements View.OnClickListener {
    private OnForwardListener onForwardListener;
    private String targetName;
    private String targetPortrait;
    private Conversation targetConversation;
    private List<Message> messages = new ArrayList<>();
    private String userCardTargetName;
    private String userCardPortrait;
    private String userCardDesc;
    ImageView portraitImageView;
    ImageView contentImageView;
    /**
     * Mode flag: 1 after setData, 2 after setUserCardData; at 0 onCreate fills in neither branch,
     * so the name, portrait and preview views keep their layout defaults.
     */
    int type;
    TextView tvDialogCancel;
    TextView tvDialogSend;
    TextView nameTextView;
    TextView contentTextView;
    EditText editText;

    public ForwardDialog(Context context) {
        super(context);
    }

    /**
     * Must run before the dialog is first shown, because onCreate reads these fields only once.
     * The list reference is kept as given, and whichever setter runs last decides the mode.
     */
    public void setData(String targetName, String targetPortrait, Conversation conversation, List<Message> messages) {
        this.targetName = targetName;
        this.targetPortrait = targetPortrait;
        this.targetConversation = conversation;
        this.messages = messages;
        type = 1;
    }

    public void setUserCardData(String targetName, String targetPortrait, String desc) {
        this.userCardTargetName = targetName;
        this.userCardPortrait = targetPortrait;
        this.userCardDesc = desc;
        type = 2;
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_forward;
    }

    @Override
    public void handleLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (type == 1) {
            initData();
        } else if (type == 2) {
            initCardData();
        }
    }

    private void initViews() {
        portraitImageView = findViewById(R.id.portraitImageView);
        nameTextView = findViewById(R.id.nameTextView);
        contentImageView = findViewById(R.id.contentImageView);
        contentTextView = findViewById(R.id.contentTextView);
        editText = findViewById(R.id.editText);
        tvDialogCancel = findViewById(R.id.tv_forward_cacenl);
        tvDialogSend = findViewById(R.id.tv_forward_send);
        tvDialogSend.setOnClickListener(this);
        tvDialogCancel.setOnClickListener(this);
    }

    private void initData() {
        // A single message gets a preview by content kind: image and video use their thumbnail, a
        // composite message shows its title after a chat-record prefix, and anything else shows
        // its digest as plain text. Two or more messages, e.g. 3, get a count label built from
        // messages.size(); an empty list also takes this branch and shows 0.
        if (messages.size() == 1) {
            Message message = messages.get(0);
            if (message.content instanceof ImageMessageContent) {
                bind(targetName, targetPortrait, ((ImageMessageContent) message.content).getThumbnail());
            } else if (message.content instanceof VideoMessageContent) {
                bind(targetName, targetPortrait, ((VideoMessageContent) message.content).getThumbnail());
            } else if (message.content instanceof CompositeMessageContent) {
                bind(targetName, targetPortrait, "[聊天记录]: " + ((CompositeMessageContent) message.content).getTitle());
            } else {
                bind(targetName, targetPortrait, WfcTextUtils.htmlToText(message.digest()));
            }
        } else {
            bind(targetName, targetPortrait, "[逐条转发]共" + messages.size() + "条消息");
        }
    }

    private void initCardData() {
        bind(userCardTargetName, userCardPortrait, userCardDesc);
    }

    private void bind(String name, String portrait, String content, Bitmap bitmap) {
        nameTextView.setText(name);
        Glide.with(getContext()).load(portrait).apply(new RequestOptions()
                .placeholder(R.mipmap.avatar_def)
                .centerCrop()).into(portraitImageView);
        // Text wins over the bitmap: non-empty content hides the image view even when a bitmap is
        // passed. If content is empty and the bitmap is null, neither view's visibility is
        // changed.
        if (!TextUtils.isEmpty(content)) {
            contentImageView.setVisibility(View.GONE);
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(WfcTextUtils.htmlToText(content));
        } else if (bitmap != null) {
            contentTextView.setVisibility(View.GONE);
            contentImageView.setVisibility(View.VISIBLE);
            // The image view is sized from the bitmap's pixel width and height, each passed
            // through UIUtils.dip2Px before the bitmap is set.
            contentImageView.getLayoutParams().width = UIUtils.dip2Px(bitmap.getWidth());
            contentImageView.getLayoutParams().height = UIUtils.dip2Px(bitmap.getHeight());
            contentImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * These public overloads let callers or the init methods choose text or a bitmap; each passes
     * null for the other kind.
     */
    public void bind(String name, String portrait, String content) {
        bind(name, portrait, content, null);
    }

    public void bind(String name, String portrait, Bitmap bitmap) {
        bind(name, portrait, null, bitmap);
    }

    public void setOnForwardListener(OnForwardListener onForwardListener) {
        this.onForwardListener = onForwardListener;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_forward_cacenl == v.getId()) {
            dismiss();
            if (onForwardListener != null) {
                onForwardListener.OnCancel();
            }
        }
        // Send does not dismiss. The listener receives the trimmed comment, which is empty if
        // nothing was typed, and is left to close the dialog.
        if (R.id.tv_forward_send == v.getId()) {
            if (onForwardListener != null) {
                onForwardListener.OnSend(editText.getText().toString().trim());
            }
        }
    }

    @Override
    public void onDestroy() {

    }


    public interface OnForwardListener {
        void OnCancel();

        void OnSend(String comment);
    }
}
