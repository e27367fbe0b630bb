/*
 * Collects the nickname, gender and avatar for a newly registered account. The nickname is tracked
 * through a ButterKnife text-change callback and the gender through setCheckedGender. The avatar
 * comes from a picked image that is shrunk to a thumbnail and uploaded through ChatManager, and
 * the returned URL is kept in portrait. Submitting validates nickname and gender, sends all three
 * to UpdateUserInfoService and, on success, replaces the whole task with MainActivity.
 */
package com.galvovex.chat.app.login;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.WfcBaseNoToolbarActivity;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.utils.ResUtils;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.UploadMediaCallback;

import com.galvovex.chat.R;
import com.galvovex.chat.app.Service.UpdateUserInfoService;
import com.galvovex.chat.app.main.MainActivity;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Completes the profile after registration: avatar, nickname and gender. Saving opens the main screen.
 */
public class SettingUserInfoActivity extends WfcBaseNoToolbarActivity {
    @BindView(R.id.tv_sex_men)
    TextView tvSexMen;
    @BindView(R.id.tv_sex_women)
    TextView tvSexWomen;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    String userName = "";
    /**
     * Stays empty until an upload succeeds. Submit sends whatever value is held at that moment, so
     * saving before the upload finishes sends an empty portrait.
     */
    String portrait = "";
    // 0 none chosen, 1 male, 2 female (as in SetGenderDialog).
    int gender = 0;

    @Override
    protected int contentLayout() {
        return R.layout.activity_setting_user_info;
    }

    @OnClick({R.id.tv_sex_men, R.id.tv_sex_women, R.id.iv_avatar, R.id.iv_login_back, R.id.btn_set_user_info})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sex_men:
                setCheckedGender(1);
                break;
            case R.id.tv_sex_women:
                setCheckedGender(2);
                break;
            case R.id.iv_avatar:
                // Request code 100 is matched in onActivityResult; results for any other request
                // are ignored there.
                ImagePicker.picker().pick(this, 100);
                break;
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.btn_set_user_info:
                submit();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_user_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onChangeText(Editable editable) {
        // Trimmed, so a nickname made only of spaces becomes empty and submit refuses it.
        userName = editable.toString().trim();
    }

    // The chosen item gets SetGenderDialog's selected style.
    void setCheckedGender(int gender) {
        this.gender = gender;
        // Any value other than 1 styles the female item as chosen; only 1 and 2 are passed in.
        TextView checked = gender == 1 ? tvSexMen : tvSexWomen;
        TextView other = gender == 1 ? tvSexWomen : tvSexMen;
        checked.setBackgroundResource(R.drawable.shape_dialog_btn);
        checked.setTextColor(ResUtils.getColorRes(R.color.white));
        other.setBackgroundResource(R.drawable.shape_f7f7f7_28);
        other.setTextColor(ResUtils.getColorRes(R.color.text_color));
    }

    private void submit() {
        // The avatar is optional: only the nickname and gender are required before saving.
        if (userName.isEmpty()) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (gender == 0) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateUserInfoService.updateUserInfo(portrait, userName, gender, new UpdateUserInfoService.UpdateUserInfoCallback() {
            @Override
            public void onUiSuccess() {
                Intent intent = new Intent(SettingUserInfoActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes the login screens from the back stack, so Back
                // from the main screen leaves the app instead of returning here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onUiFailure(int code, String s) {
                Toast.makeText(SettingUserInfoActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other requests end here without any change.
        if (requestCode != 100 || resultCode != RESULT_OK) return;
        // Only the first picked image is used, although the extra holds a list.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // The upload works from a generated thumbnail file; a null file means it could not be
        // created, and nothing is uploaded.
        File file = ImageUtils.genThumbImgFile(images.get(0).path);
        if (file == null) {
            Toast.makeText(this, "更新头像失败: 生成缩略图失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatManager.Instance().uploadMediaFile(file.getAbsolutePath(), MessageContentMediaType.PORTRAIT.getValue(), new UploadMediaCallback() {
            @Override
            public void onSuccess(String remoteUrl) {
                // The preview is loaded from the remote URL, so the avatar shown is the uploaded
                // one; a failed upload keeps the earlier portrait value.
                portrait = remoteUrl;
                GlideApp.with(SettingUserInfoActivity.this).load(remoteUrl).into(ivAvatar);
            }

            @Override
            public void onFail(int errorCode) {
                Toast.makeText(SettingUserInfoActivity.this, "头像上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(long uploaded, long total) {
            }
        });
    }
}
