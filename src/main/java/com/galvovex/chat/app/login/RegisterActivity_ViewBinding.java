/*
 * Connects RegisterActivity to its layout by looking up each view by id and assigning it to the
 * activity's fields. It also attaches TextWatchers that forward text changes to the activity's
 * four change handlers. Click listeners on the back button, the submit button and the SMS-code
 * label all call the activity's single onClick. The binding keeps each view it attached a listener
 * to, so unbind can detach the listener and clear the activity's fields. unbind can be called only
 * once.
 */
package com.galvovex.chat.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.chat.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses the null value to reject a second
   * call.
   */
  private RegisterActivity target;

  private View phoneNumberEditTextView;

  private TextWatcher phoneNumberEditTextWatcher;

  private View smsCodeEditTextView;

  private TextWatcher smsCodeEditTextWatcher;

  private View btnPasswordLoginView;

  private View ivLoginBackView;

  private View tvGetSMSCodeView;

  private View passwordEditTextView;

  private TextWatcher passwordEditTextWatcher;

  private View passwordRepeatEditTextView;

  private TextWatcher passwordRepeatEditTextWatcher;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvLoginXieyi = Utils.findRequiredViewAsType(source, R.id.login_xieyi, "field 'tvLoginXieyi'", TextView.class);
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", CheckBox.class);
    target.ivRepeatPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_repeat_password_eye, "field 'ivRepeatPasswordEye'", CheckBox.class);
    // The description string names the field and handler and appears in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.passwordEditText, "field 'edPassword' and method 'passwordOnChange'");
    target.edPassword = Utils.castView(view, R.id.passwordEditText, "field 'edPassword'", EditText.class);
    passwordEditTextView = view;
    // Only onTextChanged is forwarded; the full CharSequence is cast to Editable for
    // passwordOnChange, and the other two callbacks do nothing.
    passwordEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passwordOnChange(Utils.castParam(p0, "onTextChanged", 0, "passwordOnChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.passwordRepeatEditText, "field 'edRepeatPassword' and method 'passwordRepeatOnChange'");
    target.edRepeatPassword = Utils.castView(view, R.id.passwordRepeatEditText, "field 'edRepeatPassword'", EditText.class);
    passwordRepeatEditTextView = view;
    passwordRepeatEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passwordRepeatOnChange(Utils.castParam(p0, "onTextChanged", 0, "passwordRepeatOnChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordRepeatEditTextWatcher);
    // A single view serves as both the btnPasswordLogin field and a click source for onClick,
    // which switches on the view id.
    view = Utils.findRequiredView(source, R.id.login_btn_password, "field 'btnPasswordLogin' and method 'onClick'");
    target.btnPasswordLogin = Utils.castView(view, R.id.login_btn_password, "field 'btnPasswordLogin'", Button.class);
    btnPasswordLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // which limits double submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxLogin = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'checkboxLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_getSMSCode, "field 'tvGetSMSCode' and method 'onClick'");
    target.tvGetSMSCode = Utils.castView(view, R.id.tv_getSMSCode, "field 'tvGetSMSCode'", TextView.class);
    tvGetSMSCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets a click listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_login_back, "method 'onClick'");
    ivLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone and SMS-code inputs have watchers but no fields, so the activity reads them only
    // through phoneNumberOnChange and smsCodeOnChange.
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "method 'phoneNumberOnChange'");
    phoneNumberEditTextView = view;
    phoneNumberEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.phoneNumberOnChange(Utils.castParam(p0, "onTextChanged", 0, "phoneNumberOnChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.smsCodeEditText, "method 'smsCodeOnChange'");
    smsCodeEditTextView = view;
    smsCodeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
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
    RegisterActivity target = this.target;
    // Rejects a second call, since the views were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it no longer holds onto the layout after
    // unbinding.
    target.tvLoginXieyi = null;
    target.ivPasswordEye = null;
    target.ivRepeatPasswordEye = null;
    target.edPassword = null;
    target.edRepeatPassword = null;
    target.btnPasswordLogin = null;
    target.checkboxLogin = null;
    target.tvGetSMSCode = null;

    ((TextView) passwordEditTextView).removeTextChangedListener(passwordEditTextWatcher);
    passwordEditTextWatcher = null;
    passwordEditTextView = null;
    ((TextView) passwordRepeatEditTextView).removeTextChangedListener(passwordRepeatEditTextWatcher);
    passwordRepeatEditTextWatcher = null;
    passwordRepeatEditTextView = null;
    // Each listener is detached from its view before the reference is dropped, so the views stop
    // calling into the activity.
    btnPasswordLoginView.setOnClickListener(null);
    btnPasswordLoginView = null;
    tvGetSMSCodeView.setOnClickListener(null);
    tvGetSMSCodeView = null;
    ivLoginBackView.setOnClickListener(null);
    ivLoginBackView = null;
    ((TextView) phoneNumberEditTextView).removeTextChangedListener(phoneNumberEditTextWatcher);
    phoneNumberEditTextWatcher = null;
    phoneNumberEditTextView = null;
    ((TextView) smsCodeEditTextView).removeTextChangedListener(smsCodeEditTextWatcher);
    smsCodeEditTextWatcher = null;
    smsCodeEditTextView = null;
  }
}
