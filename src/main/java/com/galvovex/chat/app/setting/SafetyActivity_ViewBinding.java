/*
 * ButterKnife binding that routes clicks on SafetyActivity's two option rows to its single
 * onClick(View), which switches on the view id. Because it builds on WfcBaseActivity_ViewBinding,
 * it binds the base class's views first and releases them last.
 */
package com.galvovex.chat.app.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.galvovex.chat.R;

public class SafetyActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private SafetyActivity target;

  private View resetLoginPasswordOptionItemView;

  private View destroyIDdOptionItemView;

  public SafetyActivity_ViewBinding(SafetyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafetyActivity_ViewBinding(final SafetyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both rows share one handler, so the clicked view p0 is passed through for its id.
    view = Utils.findRequiredView(source, R.id.resetLoginPasswordOptionItemView, "method 'onClick'");
    resetLoginPasswordOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.destroyIDdOptionItemView, "method 'onClick'");
    destroyIDdOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity has no bound fields here, so unbind only checks for a repeated call, detaches
    // the listeners and drops the stored views.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    resetLoginPasswordOptionItemView.setOnClickListener(null);
    resetLoginPasswordOptionItemView = null;
    destroyIDdOptionItemView.setOnClickListener(null);
    destroyIDdOptionItemView = null;

    super.unbind();
  }
}
