/*
 * Shows a bottom-anchored, full-width confirmation dialog with a title, a tip line and a confirm
 * button whose label the caller supplies. Callers store the three strings with setTextView and a
 * callback with setOnCommonTrueListener, then show the dialog. onCreate finds the views, wires
 * both buttons to onClick and copies the stored strings into them. Cancel only dismisses, while
 * confirm dismisses and then notifies the listener.
 */
package cn.brimetec.chat.kit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brimetec.chat.kit.AbsCommonDialog;
import cn.brimetec.chat.kit.R;

public class CommonDialog extends AbsCommonDialog implements View.OnClickListener {
    private OnCommonTrueListener onCommonTrueListener;

    private TextView tvCommonCancel;
    private TextView tvCommonTrue;
    private TextView tvCommonTip;
    private TextView tvCommonTitle;
    /**
     * Empty defaults mean a dialog shown without setTextView displays a blank title, tip and
     * confirm label.
     */
    private String commonTitle="";
    private String commonTip="";
    private String commonTrue="";

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    public void handleLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        tvCommonCancel  = findViewById(R.id.tv_common_cancel);
        tvCommonTrue  = findViewById(R.id.tv_common_true);
        tvCommonTitle  = findViewById(R.id.tv_common_title);
        tvCommonTip  = findViewById(R.id.tv_common_title_tip);
        tvCommonCancel.setOnClickListener(this);
        tvCommonTrue.setOnClickListener(this);
    }

    /**
     * Only stores the strings; they reach the views in initData during onCreate, so calling this
     * after the dialog is first shown does not change the displayed text.
     */
    public void setTextView(String title,String tip,String trueTxt){
        commonTip=tip;
        commonTitle=title;
        commonTrue=trueTxt;
    }

    private void initData() {
        tvCommonTitle.setText(commonTitle);
        tvCommonTip.setText(commonTip);
        tvCommonTrue.setText(commonTrue);
    }

    @Override
    public void onClick(View v) {
        if(R.id.tv_common_cancel == v.getId()){
            dismiss();
        }
        // Dismissal is requested before the callback, so the listener runs while the dialog is
        // already closing.
        if(R.id.tv_common_true == v.getId()){
            dismiss();
            onCommonTrueListener.OnCommonTrue();
        }
    }

    public void setOnCommonTrueListener(OnCommonTrueListener onCommonTrueListener){
        this.onCommonTrueListener=onCommonTrueListener;
    }

    @Override
    public void onDestroy() {

    }


    public interface OnCommonTrueListener {
        void OnCommonTrue();
    }
}
