/*
 * One-button message dialog: the hint text, its color and the button label are fixed in the
 * constructor and applied in onCreate. Pressing the button closes the dialog before the optional
 * listener runs.
 */
package com.galvovex.chat.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brimetec.chat.kit.AbsCommonDialog;

import com.galvovex.chat.R;

public class DialogHint extends AbsCommonDialog {

    private final String hintText;
    private final String buttonText;
    private final int hintColor;

    TextView tvHint;
    Button buttonSure;

    /**
     * Stays null with the four-argument constructor, in which case the button only dismisses.
     */
    private View.OnClickListener clickListener;
    public DialogHint(Context context, String hintText, String buttonText, int hintColor) {
        super(context);
        this.hintText = hintText;
        this.buttonText = buttonText;
        this.hintColor = hintColor;
    }

    public DialogHint(Context context, String hintText, String buttonText, int hintColor, View.OnClickListener clickListener) {
        super(context);
        this.hintText = hintText;
        this.buttonText = buttonText;
        this.hintColor = hintColor;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvHint = findViewById(R.id.tv_dialog_hint);
        buttonSure = findViewById(R.id.btn_dialog_hint);
        tvHint.setText(hintText);
        // hintColor goes to setTextColor, so it must be a color value, not a color resource id.
        tvHint.setTextColor(hintColor);
        buttonSure.setText(buttonText);
        buttonSure.setOnClickListener(v -> {
            // Dismissing first means the listener runs with the dialog already closed.
            this.dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_hint_layout;
    }

    @Override
    public void onDestroy() {

    }
}
