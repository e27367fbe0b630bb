/*
 * ButterKnife binding for DestroyIDActivity that implements Unbinder directly rather than
 * extending a base binding, so it has no parent views to bind or release. It stores each view it
 * finds so that unbind can detach exactly what the constructor attached.
 */
package com.galvovex.chat.app.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.chat.R;

/**
 * Binds tvPhone, tvGetSMSCode and btnDestroy, and sends all three button clicks to onClick(View),
 * which switches on the id. Text changes in smsCodeEditText are forwarded to smsCodeOnChange.
 */
public class DestroyIDActivity_ViewBinding implements Unbinder {
  private DestroyIDActivity target;

  private View tvGetSMSCodeView;

  private View btnDestroyView;

  private View btnCancelView;

  private View smsCodeEditTextView;

  private TextWatcher smsCodeEditTextWatcher;

  public DestroyIDActivity_ViewBinding(DestroyIDActivity target) {
    // Uses the decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DestroyIDActivity_ViewBinding(final DestroyIDActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getSMSCode, "field 'tvGetSMSCode' and method 'onClick'");
    // One lookup serves both the field and the click handler, and castView checks that the found
    // view is a TextView before assigning it.
    target.tvGetSMSCode = Utils.castView(view, R.id.tv_getSMSCode, "field 'tvGetSMSCode'", TextView.class);
    tvGetSMSCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_destroy, "field 'btnDestroy' and method 'onClick'");
    target.btnDestroy = Utils.castView(view, R.id.login_btn_destroy, "field 'btnDestroy'", Button.class);
    btnDestroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_cancel, "method 'onClick'");
    // The cancel button has no field in the activity. This reference exists only so unbind can
    // remove its listener.
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smsCodeEditText, "method 'smsCodeOnChange'");
    smsCodeEditTextView = view;
    // Only onTextChanged forwards, matching the TEXT_CHANGED callback. The other two methods are
    // required by TextWatcher and are left empty.
    smsCodeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to the Editable that smsCodeOnChange takes, and names
        // the method and parameter positions if the cast fails.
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
    DestroyIDActivity target = this.target;
    // A second unbind fails here rather than acting on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvGetSMSCode = null;
    target.btnDestroy = null;

    tvGetSMSCodeView.setOnClickListener(null);
    tvGetSMSCodeView = null;
    btnDestroyView.setOnClickListener(null);
    btnDestroyView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    ((TextView) smsCodeEditTextView).removeTextChangedListener(smsCodeEditTextWatcher);
    smsCodeEditTextWatcher = null;
    smsCodeEditTextView = null;
  }
}
