/*
 * Connects AllLoginActivity's annotated fields and click methods to the views in its layout,
 * following Butter Knife's binding pattern. The constructor looks up each required view by id and
 * stores it in the activity's field. For the four buttons it also installs a debouncing listener
 * that calls the matching activity method. unbind reverses this once: it clears the activity
 * fields and detaches the listeners, and a second call throws.
 */
package com.galvovex.chat.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.chat.R;

public class AllLoginActivity_ViewBinding implements Unbinder {
  private AllLoginActivity target;

  private View jpushView;
  private View loginView;
  private View wechatView;
  private View codeView;

  public AllLoginActivity_ViewBinding(AllLoginActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AllLoginActivity_ViewBinding(final AllLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.login_btn_jush, "field 'btnJpush' and method 'loginJpush'");
    target.btnJpush = Utils.castView(view, R.id.login_btn_jush, "field 'btnJpush'", Button.class);
    jpushView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread, which keeps a double tap from starting a login flow
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginJpush();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'btnLogin' and method 'loginLogin'");
    target.btnLogin = Utils.castView(view, R.id.login_btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginLogin();
      }
    });
    // The agreement text and the checkbox get no listeners, so this binding keeps no view
    // references for them.
    target.tvLoginXieyi = Utils.findRequiredViewAsType(source, R.id.login_xieyi, "field 'tvLoginXieyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_wechat, "field 'ivLoginWechat' and method 'loginWechat'");
    target.ivLoginWechat = Utils.castView(view, R.id.btn_login_wechat, "field 'ivLoginWechat'", ImageButton.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_code, "field 'ivLoginCode' and method 'loginCode'");
    target.ivLoginCode = Utils.castView(view, R.id.btn_login_code, "field 'ivLoginCode'", ImageButton.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginCode();
      }
    });
    target.xieyiChecked = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'xieyiChecked'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AllLoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the rest makes any later unbind call hit the exception above.
    this.target = null;

    target.btnJpush = null;
    target.btnLogin = null;
    target.tvLoginXieyi = null;
    target.ivLoginWechat = null;
    target.ivLoginCode = null;
    target.xieyiChecked = null;

    // Listeners are removed through the references kept here, because the activity's own fields
    // were already nulled above.
    jpushView.setOnClickListener(null);
    jpushView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    codeView.setOnClickListener(null);
    codeView = null;
  }
}
