/*
 * Wires MeFragment's profile row and settings option rows. Each required view is found in the
 * fragment's view, cast to its declared type where a field exists, stored on the fragment, and
 * given a click listener that calls the matching fragment method. The binding keeps its own
 * reference to every clickable view so that unbind can detach the listeners. Unbind then nulls
 * both these references and the fragment's fields, and it may be called only once per binding.
 */
package com.galvovex.chat.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.OptionItemView;

import com.galvovex.chat.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks a binding that has already
   * been released.
   */
  private MeFragment target;

  /**
   * These eight references exist only so unbind can remove each click listener; they are not
   * exposed to the fragment.
   */
  private View meLinearLayoutView;
  private View notificationOptionItemView;
  private View settingOptionItemView;
  private View favOptionItemView;
  private View fileRecordOptionItemView;
  private View kefuOptionItemView;
  private View passwordOptionItemView;
  private View themeOptionItemView;

  /**
   * Lookups run in order, and a missing required id makes ButterKnife throw an
   * IllegalStateException naming the field or method from the description string. Binding
   * therefore stops at the first missing view, and fields assigned before it stay set.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // One findRequiredView result serves both the field and the click handler; castView throws if
    // the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.meLinearLayout, "field 'meLinearLayout' and method 'showMyInfo'");
    target.meLinearLayout = Utils.castView(view, R.id.meLinearLayout, "field 'meLinearLayout'", RelativeLayout.class);
    meLinearLayoutView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap does not run showMyInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyInfo();
      }
    });
    // These three views get no click handler, so no binding-side reference is kept for them and
    // unbind only nulls the fragment fields.
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.accountTextView, "field 'accountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notificationOptionItemView, "field 'notificationOptionItem' and method 'msgNotifySetting'");
    target.notificationOptionItem = Utils.castView(view, R.id.notificationOptionItemView, "field 'notificationOptionItem'", OptionItemView.class);
    notificationOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgNotifySetting();
      }
    });
    // The layout id here is settintOptionItemView, so renaming the field or handler does not
    // change which view is bound.
    view = Utils.findRequiredView(source, R.id.settintOptionItemView, "field 'settingOptionItem' and method 'setting'");
    target.settingOptionItem = Utils.castView(view, R.id.settintOptionItemView, "field 'settingOptionItem'", OptionItemView.class);
    settingOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.favOptionItemView, "field 'favOptionItem' and method 'fav'");
    target.favOptionItem = Utils.castView(view, R.id.favOptionItemView, "field 'favOptionItem'", OptionItemView.class);
    favOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fav();
      }
    });
    view = Utils.findRequiredView(source, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem' and method 'files'");
    target.fileRecordOptionItem = Utils.castView(view, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem'", OptionItemView.class);
    fileRecordOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.files();
      }
    });
    view = Utils.findRequiredView(source, R.id.kefuOptionItemView, "field 'kefuOptionItem' and method 'kefu'");
    target.kefuOptionItem = Utils.castView(view, R.id.kefuOptionItemView, "field 'kefuOptionItem'", OptionItemView.class);
    kefuOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordOptionItemView, "field 'passwordOptionItem' and method 'toPassword'");
    target.passwordOptionItem = Utils.castView(view, R.id.passwordOptionItemView, "field 'passwordOptionItem'", OptionItemView.class);
    passwordOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPassword();
      }
    });
    // The theme row is bound only for clicks: the fragment gets no field for it, so unbind clears
    // just this listener and reference.
    view = Utils.findRequiredView(source, R.id.themeOptionItemView, "method 'theme'");
    themeOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.theme();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // On a second call target is already null, so unbind throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that belong to the released
    // layout.
    target.meLinearLayout = null;
    target.portraitImageView = null;
    target.nameTextView = null;
    target.accountTextView = null;
    target.notificationOptionItem = null;
    target.settingOptionItem = null;
    target.favOptionItem = null;
    target.fileRecordOptionItem = null;
    target.kefuOptionItem = null;
    target.passwordOptionItem = null;

    // Each anonymous listener captured the fragment as target, so detaching them stops these views
    // from calling into the fragment if they outlive the binding.
    meLinearLayoutView.setOnClickListener(null);
    meLinearLayoutView = null;
    notificationOptionItemView.setOnClickListener(null);
    notificationOptionItemView = null;
    settingOptionItemView.setOnClickListener(null);
    settingOptionItemView = null;
    favOptionItemView.setOnClickListener(null);
    favOptionItemView = null;
    fileRecordOptionItemView.setOnClickListener(null);
    fileRecordOptionItemView = null;
    kefuOptionItemView.setOnClickListener(null);
    kefuOptionItemView = null;
    passwordOptionItemView.setOnClickListener(null);
    passwordOptionItemView = null;
    themeOptionItemView.setOnClickListener(null);
    themeOptionItemView = null;
  }
}
