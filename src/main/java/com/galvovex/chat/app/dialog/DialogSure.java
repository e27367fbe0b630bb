/*
 * Confirm dialog with a title and two buttons. The title is fixed in the constructor; the other
 * texts and listeners are set through chained setters that return this and are read once in
 * onCreate, so they must be set before the dialog is first shown. It cannot be cancelled by back
 * or an outside touch.
 */
package com.galvovex.chat.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brimetec.chat.kit.AbsCommonDialog;

import com.galvovex.chat.R;

/**
 * 确定取消
 */
public class DialogSure extends AbsCommonDialog {

    TextView tvTitle;
    TextView tvSubTitle;

    Button btnCancel;
    Button btnSubmit;
    final String title;
    /**
     * Optional texts: a null value leaves the subtitle hidden and the button labels as the layout
     * defines them.
     */
    String subTitle;
    String cancelContent;
    String submitContent;

    View.OnClickListener cancelOnClickListener;
    View.OnClickListener submitOnClickListener;

    public DialogSure(Context context, String title) {
        super(context);
        this.title = title;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvSubTitle = findViewById(R.id.tv_dialog_sub_title);
        btnCancel = findViewById(R.id.btn_dialog_cancel);
        btnSubmit = findViewById(R.id.btn_dialog_submit);

        tvTitle.setText(title);
        // GONE removes the subtitle view from the layout, so it takes no space when no subtitle
        // was set.
        if (subTitle == null) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(subTitle);
        }
        if (cancelContent != null) {
            btnCancel.setText(cancelContent);
        }
        if (submitContent != null) {
            btnSubmit.setText(submitContent);
        }

        // With no listener a button only dismisses. Once a listener is set it replaces that, so
        // the listener must call dismiss itself to close the dialog. The submit button follows the
        // same rule.
        btnCancel.setOnClickListener(v -> {
            if (cancelOnClickListener == null) {
                dismiss();
            } else {
                cancelOnClickListener.onClick(v);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitOnClickListener == null) {
                    dismiss();
                } else {
                    submitOnClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Returns this so calls can be chained, for example new DialogSure(context,
     * title).setSubTitle(text).setSubmitOnClickListener(listener).
     */
    public DialogSure setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public DialogSure setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
        return this;
    }

    public DialogSure setSubmitContent(String submitContent) {
        this.submitContent = submitContent;
        return this;
    }

    public DialogSure setCancelOnClickListener(View.OnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
        return this;
    }

    public DialogSure setSubmitOnClickListener(View.OnClickListener submitOnClickListener) {
        this.submitOnClickListener = submitOnClickListener;
        return this;
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_sure;
    }

    @Override
    public void onDestroy() {

    }
}
