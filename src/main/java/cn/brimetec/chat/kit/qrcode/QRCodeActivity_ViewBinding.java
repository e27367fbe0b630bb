/*
 * Binds the QR code activity's layout views into its fields and routes debounced clicks on the
 * save button to saveQR. Each lookup is required, so a missing view or a view of the wrong type
 * throws during construction with a message naming the field. unbind runs once, clearing the
 * fields and the save listener before delegating to the base binding; calling it again throws
 * IllegalStateException.
 */
package cn.brimetec.chat.kit.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class QRCodeActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private QRCodeActivity target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View saveQRView;

  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // The decor view as root lets lookups reach any view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    // Base activity bindings are set up before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'qrCodeImageView'", ImageView.class);
    target.iv_group_logo = Utils.findRequiredViewAsType(source, R.id.iv_group_logo, "field 'iv_group_logo'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.tv_group_id = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'tv_group_id'", TextView.class);
    // The field name differs from the id here, since tvScanTip is read from R.id.tv1.
    target.tvScanTip = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvScanTip'", TextView.class);

    // One lookup serves both the field and the click target, so the found view is cast rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.btn_save_qr, "field 'btnSaveQR' and method 'saveQR'");
    target.btnSaveQR = Utils.castView(view, R.id.btn_save_qr, "field 'btnSaveQR'", LinearLayout.class);
    saveQRView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap should not
    // trigger saveQR twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveQR();
      }
    });
    target.group_layout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'group_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.qrCodeImageView = null;
    target.iv_group_logo = null;
    target.iv_avatar = null;
    target.tvName = null;
    target.tvUid = null;
    target.tv_group_id = null;
    target.tvScanTip = null;
    target.btnSaveQR = null;
    target.group_layout = null;

    saveQRView.setOnClickListener(null);
    saveQRView = null;

    // The superclass clears its bindings last.
    super.unbind();
  }
}
