/*
 * Connects a SettingUserInfoActivity to its layout. Each required view is looked up under the
 * source view, and the ones the activity declares as fields are cast and stored into them. Clicks
 * are forwarded to the activity's onClick, and name edits to its onChangeText. The view references
 * and the text watcher are kept in this object so unbind can detach exactly what was attached.
 * Construct it after the activity's content is set, and call unbind once when the activity is torn
 * down, since a second call throws.
 */
package com.galvovex.chat.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.chat.R;

public class SettingUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingUserInfoActivity target;

  private View tvSexMenView;

  private View tvSexWomenView;

  private View ivAvatarView;

  private View ivLoginBackView;

  private View btnSetUserInfoView;

  private TextWatcher etUserNameTextWatcher;

  private View etUserNameView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be in the window
   * or the required lookups fail.
   */
  public SettingUserInfoActivity_ViewBinding(SettingUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingUserInfoActivity_ViewBinding(final SettingUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // absent, so a layout without tv_sex_men fails here rather than later.
    view = Utils.findRequiredView(source, R.id.tv_sex_men, "field 'tvSexMen' and method 'onClick'");
    target.tvSexMen = Utils.castView(view, R.id.tv_sex_men, "field 'tvSexMen'", TextView.class);
    tvSexMenView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches target.onClick
    // once. Every bound view shares that single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_women, "field 'tvSexWomen' and method 'onClick'");
    target.tvSexWomen = Utils.castView(view, R.id.tv_sex_women, "field 'tvSexWomen'", TextView.class);
    tvSexWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onChangeText'");
    target.etUserName = Utils.castView(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
    etUserNameView = view;
    etUserNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards anything. The text is cast to Editable, and castParam throws
        // if it is some other CharSequence type.
        target.onChangeText(Utils.castParam(p0, "onTextChanged", 0, "onChangeText", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etUserNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity has no field for the back arrow or the submit button. The view is kept here
    // only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_login_back, "method 'onClick'");
    ivLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_user_info, "method 'onClick'");
    btnSetUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingUserInfoActivity target = this.target;
    // The check comes before any clearing, so a second unbind throws without touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its view references, and code that reads them after
    // unbind sees null.
    target.tvSexMen = null;
    target.tvSexWomen = null;
    target.etUserName = null;
    target.ivAvatar = null;

    tvSexMenView.setOnClickListener(null);
    tvSexMenView = null;
    tvSexWomenView.setOnClickListener(null);
    tvSexWomenView = null;
    ((TextView) etUserNameView).removeTextChangedListener(etUserNameTextWatcher);
    // The watcher is removed before its reference is dropped, because removeTextChangedListener
    // needs the same instance that was added.
    etUserNameTextWatcher = null;
    etUserNameView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivLoginBackView.setOnClickListener(null);
    ivLoginBackView = null;
    btnSetUserInfoView.setOnClickListener(null);
    btnSetUserInfoView = null;
  }
}
