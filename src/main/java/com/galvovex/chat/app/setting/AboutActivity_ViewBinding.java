/*
 * Connects AboutActivity's layout to the activity through ButterKnife. The constructor finds
 * infoTextView and three option rows, and a debounced click on each row calls intro, agreement or
 * privacy on the activity. unbind reverses all of this and may be called only once.
 */
package com.galvovex.chat.app.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.galvovex.chat.R;

public class AboutActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private AboutActivity target;

  private View introOptionItemView;

  private View agreementOptionItemView;

  private View privacyOptionItemView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    // The base binding runs first, so the parent class's views are bound before this class adds
    // its own.
    super(target, source);

    this.target = target;

    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.introOptionItemView, "method 'intro'");
    // The row is kept in a field only so that unbind can remove its listener later.
    introOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intro();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementOptionItemView, "method 'agreement'");
    agreementOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyOptionItemView, "method 'privacy'");
    privacyOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call fails here instead of clearing listeners on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTextView = null;

    introOptionItemView.setOnClickListener(null);
    introOptionItemView = null;
    agreementOptionItemView.setOnClickListener(null);
    agreementOptionItemView = null;
    privacyOptionItemView.setOnClickListener(null);
    privacyOptionItemView = null;

    // The parent's bindings are released last, mirroring the constructor, where they were bound
    // first.
    super.unbind();
  }
}
