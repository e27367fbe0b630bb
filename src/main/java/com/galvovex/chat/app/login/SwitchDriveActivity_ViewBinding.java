/*
 * Binds a SwitchDriveActivity's views under the given source view into its fields. Clicks on the
 * back arrow, code label and login button go to onClick through debouncing listeners, and edits of
 * the code field go to smsCodeOnChange. Views with listeners are remembered so unbind can detach
 * them. unbind must be called only once, as a second call throws.
 */
package com.galvovex.chat.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.chat.R;

public class SwitchDriveActivity_ViewBinding implements Unbinder {
  private SwitchDriveActivity target;

  private View tvGetSMSCodeView;

  private View btnPasswordLoginView;

  private View ivLoginBackView;

  /**
   * The code field has no activity field, so this reference exists only for removing the watcher
   * in unbind.
   */
  private View smsCodeEditTextView;

  private TextWatcher smsCodeEditTextWatcher;

  public SwitchDriveActivity_ViewBinding(SwitchDriveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchDriveActivity_ViewBinding(final SwitchDriveActivity target, View source) {
    this.target = target;

    View view;
    // The phone label gets no listener, so it is assigned straight to the activity and not kept
    // here.
    target.tvAddPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_add_phone_number, "field 'tvAddPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getSMSCode, "field 'tvGetSMSCode' and method 'onClick'");
    target.tvGetSMSCode = Utils.castView(view, R.id.tv_getSMSCode, "field 'tvGetSMSCode'", TextView.class);
    tvGetSMSCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_password, "field 'btnPasswordLogin' and method 'onClick'");
    target.btnPasswordLogin = Utils.castView(view, R.id.login_btn_password, "field 'btnPasswordLogin'", Button.class);
    btnPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_back, "method 'onClick'");
    ivLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if smsCodeEditText is missing from the layout, even though only the method uses it.
    view = Utils.findRequiredView(source, R.id.smsCodeEditText, "method 'smsCodeOnChange'");
    smsCodeEditTextView = view;
    smsCodeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Each keystroke passes the current text as an Editable, and smsCodeOnChange then
        // recomputes whether login is enabled.
        target.smsCodeOnChange(Utils.castParam(p0, "onTextChanged", 0, "smsCodeOnChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeEditTextWatcher);
  }

  @Override
  public void unbind() {
    SwitchDriveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above and throws.
    this.target = null;

    target.tvAddPhoneNumber = null;
    target.tvGetSMSCode = null;
    target.btnPasswordLogin = null;

    tvGetSMSCodeView.setOnClickListener(null);
    tvGetSMSCodeView = null;
    // Removing the listeners stops debounced clicks from reaching an activity whose fields are now
    // null.
    btnPasswordLoginView.setOnClickListener(null);
    btnPasswordLoginView = null;
    ivLoginBackView.setOnClickListener(null);
    ivLoginBackView = null;
    ((TextView) smsCodeEditTextView).removeTextChangedListener(smsCodeEditTextWatcher);
    smsCodeEditTextWatcher = null;
    smsCodeEditTextView = null;
  }
}
