/*
 * Shows a full-width dialog pinned to the bottom of the screen. It holds an edit field filled with
 * the given name, a title, a subtitle, cancel and submit buttons, and a clear icon. setTitle and
 * setSubTitle only store their strings, and onCreate is the only place that reads them, so they
 * must be called before the dialog is first created. Submit does not close the dialog; it passes
 * the click on to the caller's listener. Every edit to the field is reported to the text-change
 * listener.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.kit.AbsCommonDialog;
import cn.brimetec.chat.kit.R;

public class DialogModifyGroupInfo extends AbsCommonDialog {

    TextView tvCancel;
    TextView tvSubmit;
    TextView tvTitle;
    TextView tvSubTitle;
    EditText etGroupName;
    ImageView ivClean;
    private View.OnClickListener submitClickListener;
    private EditTextOnChange editTextOnChange;
    private String title;
    private String subTitle;
    private final String initName;

    public DialogModifyGroupInfo(Context context, String initGroupName) {
        super(context);
        this.initName = initGroupName;
    }

    /**
     * Width matches the parent and height wraps the content. If there is no window, the base
     * handling is all that runs.
     */
    @Override
    protected void handleWindow(Window window) {
        super.handleWindow(window);
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_modify_group_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvCancel = findViewById(R.id.dialog_modify_group_name_cancel);
        tvSubmit = findViewById(R.id.dialog_modify_group_name_submit);
        tvTitle = findViewById(R.id.dialog_modify_group_name_title);
        tvSubTitle = findViewById(R.id.dialog_modify_group_name_subtitle);
        etGroupName = findViewById(R.id.dialog_modify_group_name_edit);
        ivClean = findViewById(R.id.dialog_modify_group_name_clean);
        // The name is filled in before the text watcher is added below, so this first fill does
        // not reach editTextOnChange.
        etGroupName.setText(initName);
        // A null title or subtitle keeps whatever text the layout defines.
        if (title != null) {
            tvTitle.setText(title);
        }
        if (subTitle != null) {
            tvSubTitle.setText(subTitle);
        }
        tvCancel.setOnClickListener((view) -> {
            dismiss();
        });
        // The listener gets the submit view, not the text, so the caller reads the name through
        // editTextOnChange or the field and must dismiss the dialog itself.
        tvSubmit.setOnClickListener((view) -> {
            if (submitClickListener != null) {
                submitClickListener.onClick(view);
            }
        });
        // Clearing the field goes through onTextChanged, so the listener receives an empty string.
        ivClean.setOnClickListener((view) -> {
            etGroupName.setText("");
        });


        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is looked up on every change, so it can be set or replaced even
                // after the dialog is shown.
                if(editTextOnChange!=null){
                    editTextOnChange.onChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void setSubmitClickListener(View.OnClickListener listener) {
        this.submitClickListener = listener;
    }

    public void setEditTextOnChange(EditTextOnChange listener) {
        this.editTextOnChange = listener;
    }

    @Override
    public void onDestroy() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String title) {
        this.subTitle = title;
    }


    /**
     * Receives the whole current text after each edit, not only the changed part.
     */
    public interface EditTextOnChange {
        void onChange(String text);
    }
}
