/*
 * Butter Knife binding that, when constructed, looks up views in the activity's layout, stores
 * them into the activity's fields and wires debounced click listeners to its kickOffPC, mutePhone
 * and fileHelper methods. The superclass binds its own views first. unbind reverses this once: it
 * nulls the activity's fields, detaches the listeners and then calls the superclass unbind; a
 * second call throws.
 */
package cn.brimetec.chat.kit.pc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PCSessionActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and null marks the binding as already released.
   */
  private PCSessionActivity target;

  /**
   * These views are held only so unbind can detach their click listeners.
   */
  private View kickOffPCView;
  private View muteView;
  private View fileHelperView;

  public PCSessionActivity_ViewBinding(PCSessionActivity target) {
    // Using the window's decor view as the search root lets ids be found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public PCSessionActivity_ViewBinding(final PCSessionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with a message naming the field and method if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.kickOffPCButton, "field 'kickOffPCButton' and method 'kickOffPC'");
    target.kickOffPCButton = Utils.castView(view, R.id.kickOffPCButton, "field 'kickOffPCButton'", Button.class);
    kickOffPCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.kickOffPC();
      }
    });
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.muteImageView, "field 'muteImageView' and method 'mutePhone'");
    target.muteImageView = Utils.castView(view, R.id.muteImageView, "field 'muteImageView'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mutePhone();
      }
    });

    // This view is bound only for its click handler, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.fileHelperImageView, "method 'fileHelper'");
    fileHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fileHelper();
      }
    });
  }

  @Override
  public void unbind() {
    PCSessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kickOffPCButton = null;
    target.descTextView = null;
    target.muteImageView = null;

    // Detaching listeners drops the anonymous listeners' references to the activity.
    kickOffPCView.setOnClickListener(null);
    kickOffPCView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    fileHelperView.setOnClickListener(null);
    fileHelperView = null;

    // Called last, so the base class clears its own bindings after this subclass.
    super.unbind();
  }
}
