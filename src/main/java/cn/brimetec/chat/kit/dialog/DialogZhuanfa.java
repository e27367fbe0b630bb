/*
 * Presents a two-choice dialog sized to 80% of the screen width, with one button for each
 * forwarding choice. Both buttons route through onClick, which dismisses the dialog and then calls
 * the matching method of the optional OnZhuanAllListener: OnAll for the tv_zhuanfa_all view and
 * OnOne for tv_zhuanfa_one.
 */
package cn.brimetec.chat.kit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brimetec.chat.kit.AbsCommonDialog;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.DeviceUtils;

public class DialogZhuanfa extends AbsCommonDialog implements View.OnClickListener {
    private OnZhuanAllListener onZhuanAllListener;
    private TextView tvZhuanfaAll;
    private TextView tvZhuanfaOne;

    public DialogZhuanfa(Context context) {
        super(context);
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialg_zhuanfa;
    }

    @Override
    public void handleLayoutParams(WindowManager.LayoutParams layoutParams) {
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics();
        // The width is truncated to whole pixels, e.g. a 1080-pixel-wide display gives (int)(1080
        // * 0.8) = 864.
        layoutParams.width = (int) (dm.widthPixels * 0.8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvZhuanfaAll = findViewById(R.id.tv_zhuanfa_all);
        tvZhuanfaOne = findViewById(R.id.tv_zhuanfa_one);
        tvZhuanfaOne.setOnClickListener(this);
        tvZhuanfaAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses first and skips the callback when no listener is set, so tapping
        // without a listener just closes the dialog.
        if (R.id.tv_zhuanfa_all == v.getId()) {
            dismiss();
            if (onZhuanAllListener != null) {
                onZhuanAllListener.OnAll();
            }
        }
        if (R.id.tv_zhuanfa_one == v.getId()) {
            dismiss();
            if (onZhuanAllListener != null) {
                onZhuanAllListener.OnOne();
            }
        }
    }

    public void setOnZhuanFaListener(OnZhuanAllListener onZhuanFaListener) {
        this.onZhuanAllListener = onZhuanFaListener;
    }

    @Override
    public void onDestroy() {

    }


    public interface OnZhuanAllListener {
        void OnAll();

        void OnOne();
    }
}
