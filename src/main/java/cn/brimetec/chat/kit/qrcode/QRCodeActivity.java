/*
 * Builds and shows a QR code for a group or a user and can save it as a PNG in the shared image
 * collection. afterViews picks the mode, fills the matching labels and images, and renders the
 * code text into qrBitmap through encode. saveQR later writes that same bitmap, so it depends on
 * afterViews having run.
 */
package cn.brimetec.chat.kit.qrcode;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.OutputStream;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

/**
 * Shows the QR code of the user ("userInfo") or the group ("groupInfo") it is started with; the
 * code holds "chat://user/<uid>" or "chat://group/<groupId>". saveQR puts the code image in the
 * gallery.
 */
public class QRCodeActivity extends WfcBaseActivity {

    @BindView(R.id.qrCodeImageView)
    ImageView qrCodeImageView;
    @BindView(R.id.iv_group_logo)
    ImageView iv_group_logo;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.tv_group_id)
    TextView tv_group_id;
    @BindView(R.id.tv1)
    TextView tvScanTip;
    @BindView(R.id.btn_save_qr)
    LinearLayout btnSaveQR;
    @BindView(R.id.group_layout)
    LinearLayout group_layout;

    /**
     * The rendered 400 by 400 code, kept so the saved file matches what is shown.
     */
    private Bitmap qrBitmap;

    @Override
    protected int contentLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        String text;
        // The group extra is checked first, so with both extras the group code is shown; without
        // it the "userInfo" extra must be present.
        if (groupInfo != null) {
            setTitle("群二维码");
            iv_avatar.setVisibility(View.GONE);
            tvUid.setVisibility(View.GONE);
            tvName.setText(groupInfo.name);
            tv_group_id.setText("群ID：" + groupInfo.target);
            tvScanTip.setText("扫一扫二维码，加入该群聊");
            GlideApp.with(this).load(groupInfo.portrait).placeholder(R.mipmap.avatar_def).into(iv_group_logo);
            text = "chat://group/" + groupInfo.target;
        } else {
            UserInfo userInfo = getIntent().getParcelableExtra("userInfo");
            setTitle("二维码名片");
            group_layout.setVisibility(View.GONE);
            tv_group_id.setVisibility(View.GONE);
            tvName.setText(userInfo.displayName);
            tvUid.setText("ID：" + userInfo.uid);
            tvScanTip.setText("扫一扫上面的二维码图案，加我为好友");
            GlideApp.with(this).load(userInfo.portrait).placeholder(R.mipmap.avatar_def).into(iv_avatar);
            text = "chat://user/" + userInfo.uid;
        }
        qrBitmap = encode(text, 400);
        qrCodeImageView.setImageBitmap(qrBitmap);
    }

    private static Bitmap encode(String text, int size) {
        try {
            // QRCodeWriter renders into a matrix of the requested width and height, so each entry
            // maps to one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are laid out row by row: for size 400, the entry at x 3, y 2 goes to
                    // index 2 * 400 + 3 = 803.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // A short text always fits a QR code of this size.
            throw new IllegalStateException(e);
        }
    }

    @OnClick(R.id.btn_save_qr)
    void saveQR() {
        ContentValues values = new ContentValues();
        // The millisecond time in the name keeps repeated saves from sharing a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Any exception while opening or writing shows the failure toast instead of ending the
        // screen.
        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils.showShort("已保存到相册");
        } catch (Exception e) {
            ToastUtils.showShort("保存失败");
        }
    }
}
