/*
 * Hosts the Discover tab: a ButterKnife-bound layout of option rows and one handler per entry.
 * Each handler opens a kit screen or a browser page, or only shows a toast. The QR entry picks an
 * image, onActivityResult decodes it locally with ZXing, and onScanResult routes the decoded text
 * by its prefix.
 */
package com.galvovex.chat.app.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.channel.ChannelListActivity;
import cn.brimetec.chat.kit.chatroom.ChatRoomListActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.ToastUtils;
import com.galvovex.chat.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * The Discover page: chat rooms, channels, scan, robot, cookbook and safety classroom.
 */
public class DiscoveryFragment extends Fragment {
    /**
     * The robot account; the stub server knows this id.
     */
    public static final String ROBOT_ID = "robot";
    /**
     * Used both to start the picker and to recognize its result, so the two uses must stay equal.
     */
    static final int REQUEST_CODE_QR = 101;

    @BindView(R.id.momentOptionItemView)
    OptionItemView momentOptionItemView;
    @BindView(R.id.conferenceOptionItemView)
    OptionItemView conferenceOptionItemView;
    @BindView(R.id.chatRoomOptionItemView)
    OptionItemView chatRoomOptionItemView;
    @BindView(R.id.robotOptionItemView)
    OptionItemView robotOptionItemView;
    @BindView(R.id.safeClassroomOptionItemView)
    OptionItemView safeClassroomOptionItemView;
    @BindView(R.id.qrOptionItemView)
    OptionItemView qrOptionItemView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void moment() {
        // These entries only show a short toast and open nothing.
        ToastUtils.showShort("暂未开放");
    }

    void conference() {
        ToastUtils.showShort("暂未开放");
    }

    void chatRoom() {
        startActivity(new Intent(getActivity(), ChatRoomListActivity.class));
    }

    void channel() {
        startActivity(new Intent(getActivity(), ChannelListActivity.class));
    }

    void robot() {
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        // A single-type conversation with ROBOT_ID opens the chat screen directly, titled by the
        // conversationTitle extra.
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, ROBOT_ID));
        intent.putExtra("conversationTitle", "机器人");
        startActivity(intent);
    }

    void cookbook() {
        // ACTION_VIEW hands the address to whatever app handles web links, such as a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/cookbook")));
    }

    void safeClassroom() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/safe-classroom")));
    }

    /**
     * Picks a QR code image from the gallery to be decoded.
     */
    void qr() {
        ImagePicker.picker().pick(this, REQUEST_CODE_QR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data ends here without a toast, unlike a picked image that
        // fails to decode.
        if (requestCode != REQUEST_CODE_QR || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (images == null || images.isEmpty()) {
            return;
        }
        // Only the first picked image is decoded; a null result still reaches onScanResult, which
        // reports it as unrecognized.
        onScanResult(decodeQR(images.get(0).path));
    }

    private String decodeQR(String path) {
        // A file that cannot be decoded as an image yields null, which is handled like an
        // unreadable code.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies every ARGB pixel row by row, with a stride equal to the width, into the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns luminance into black and white before MultiFormatReader tries
            // its formats. When no code is found it throws, and the catch turns that into null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A PC login code opens the confirm screen and a user code opens the user info; anything else is
     * not recognized.
     */
    private void onScanResult(String text) {
        if (text != null && text.startsWith("chat://pclogin/")) {
            PCLoginActivity.start(getActivity(), text.substring("chat://pclogin/".length()));
            return;
        }
        if (text != null && text.startsWith("chat://user/")) {
            UserInfo userInfo = ChatManager.Instance().getUserInfo(text.substring("chat://user/".length()), false);
            if (userInfo != null) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                return;
            }
        }
        ToastUtils.showShort("无法识别的二维码");
    }
}
