/*
 * Connects ComplaintActivity to its layout on top of the base activity binding. The constructor
 * runs the base binding first, then looks up the report type row, text field, image grid and type
 * label, and attaches debounced clicks that call onCheckComplaintClick and submitComplaint. unbind
 * clears these fields and listeners before handing over to the base unbind.
 */
package cn.brimetec.chat.kit.complaint;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class ComplaintActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ComplaintActivity target;

  private View reportTypeClickView;
  private View submitClickView;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Without an explicit source view, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    // The base binding runs first, so its fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    reportTypeClickView = Utils.findRequiredView(source, R.id.view_report_type, "field 'viewReportType' and method 'onCheckComplaintClick'");
    target.viewReportType = Utils.castView(reportTypeClickView, R.id.view_report_type, "field 'viewReportType'", LinearLayout.class);
    reportTypeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckComplaintClick();
      }
    });
    // findRequiredViewAsType both finds and casts the view, throwing if it is missing or of
    // another type.
    target.etComplaintContent = Utils.findRequiredViewAsType(source, R.id.et_complaint_content, "field 'etComplaintContent'", EditText.class);
    target.gvComplaintImg = Utils.findRequiredViewAsType(source, R.id.gv_complaint_img, "field 'gvComplaintImg'", GridView.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_reportType, "field 'tvReportType'", TextView.class);
    // Only the click is bound for the submit button; the activity keeps no field for it.
    submitClickView = Utils.findRequiredView(source, R.id.btn_submit_complaint, "method 'submitComplaint'");
    submitClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitComplaint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewReportType = null;
    target.etComplaintContent = null;
    target.gvComplaintImg = null;
    target.tvReportType = null;

    reportTypeClickView.setOnClickListener(null);
    reportTypeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    // The base class is unbound last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
