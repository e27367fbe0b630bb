/*
 * Wires BindWXActivity to its layout in Butter Knife's binding pattern. The login button, the code
 * label and the back icon all get debouncing click listeners that call the activity's single
 * onClick, which tells them apart by view id. The phone and SMS edit texts get TextWatchers whose
 * onTextChanged forwards the new text to onChangePhone and onChangeSms. unbind uses the views and
 * watchers kept here to clear the two activity fields and remove every listener and watcher it
 * installed.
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

public class BindWXActivity_ViewBinding implements Unbinder {
  private BindWXActivity target;

  private View loginButtonView;
  private View sendCodeView;
  private View backView;
  private View phoneNumberView;
  private TextWatcher phoneNumberTextWatcher;
  private View smsEditView;
  private TextWatcher smsEditTextWatcher;

  public BindWXActivity_ViewBinding(BindWXActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindWXActivity_ViewBinding(final BindWXActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getSMSCode, "field 'tvGetSMSCode' and method 'onClick'");
    target.tvGetSMSCode = Utils.castView(view, R.id.tv_getSMSCode, "field 'tvGetSMSCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field in the activity, so it only gets a click listener.
    view = Utils.findRequiredView(source, R.id.iv_login_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "method 'onChangePhone'");
    phoneNumberView = view;
    // The watcher is kept in a field because removeTextChangedListener in unbind needs this same
    // instance.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires on every edit; castParam passes the CharSequence on as an Editable and fails if
        // the text is not one. The other two callbacks stay empty because only this one is bound.
        target.onChangePhone(Utils.castParam(p0, "onTextChanged", 0, "onChangePhone", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.getSmsEditText, "method 'onChangeSms'");
    smsEditView = view;
    smsEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChangeSms(Utils.castParam(p0, "onTextChanged", 0, "onChangeSms", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsEditTextWatcher);
  }

  @Override
  public void unbind() {
    BindWXActivity target = this.target;
    // Throws on a second unbind, because target is cleared just below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnLogin = null;
    target.tvGetSMSCode = null;

    // Detaching every tracked listener and watcher stops clicks and edits from reaching the
    // activity after unbinding.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    ((TextView) smsEditView).removeTextChangedListener(smsEditTextWatcher);
    smsEditTextWatcher = null;
    smsEditView = null;
  }
}
