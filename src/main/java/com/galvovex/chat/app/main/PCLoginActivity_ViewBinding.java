/*
 * Binds PCLoginActivity's confirm button, description text and cancel button on top of the base
 * activity binding. Confirm and cancel clicks go to confirmPCLogin and cancelPCLogin through
 * debounced listeners. Unbind clears the activity's fields, detaches both listeners and then hands
 * off to the base class; it throws if called a second time.
 */
package com.galvovex.chat.app.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.galvovex.chat.R;

public class PCLoginActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PCLoginActivity target;

  private View confirmButtonView;
  private View cancelButtonView;

  public PCLoginActivity_ViewBinding(PCLoginActivity target) {
    // Uses the decor view, so call this only after the content view is set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PCLoginActivity_ViewBinding(final PCLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the confirmButton field and its click handler; castView throws if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'confirmPCLogin'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPCLogin();
      }
    });
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    // The cancel button has no field on the activity; the binding's own reference is what lets
    // unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelPCLogin'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPCLogin();
      }
    });
  }

  @Override
  public void unbind() {
    PCLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.descTextView = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    // Base cleanup runs only after this subclass has released its fields and listeners.
    super.unbind();
  }
}
