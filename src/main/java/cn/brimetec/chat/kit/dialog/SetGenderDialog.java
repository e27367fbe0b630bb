/*
 * Bottom sheet for choosing a gender, where code 1 is the men option and code 2 the women option.
 * The constructor fixes the current gender, and onCreate highlights that option. It then wires the
 * cancel image to dismiss and each option to report its code through OnChangeGender before
 * dismissing.
 */
package cn.brimetec.chat.kit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.kit.AbsCommonDialog;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.ResUtils;

public class SetGenderDialog extends AbsCommonDialog {
    OnChangeGender onChangeGender;
    ImageView cancelImage;
    TextView tvMen;
    TextView tvWomen;
    private final int gender;

    public SetGenderDialog(Context context, int gender) {
        super(context);
        this.gender = gender;
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_settint_gender;
    }

    @Override
    protected void handleWindow(Window window) {
        super.handleWindow(window);
        // handleWindow may receive null, in which case the sizing is skipped; otherwise the dialog
        // spans the full width, wraps its content and sits at the bottom centre.
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(p.width, p.height);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelImage = findViewById(R.id.tv_cancel);
        tvMen = findViewById(R.id.tv_sex_men);
        tvWomen = findViewById(R.id.tv_sex_women);
        // Must follow the findViewById calls above, since the highlight writes to tvMen and
        // tvWomen.
        setCheckedGenderBackground(gender);
        cancelImage.setOnClickListener(v -> dismiss());
        tvMen.setOnClickListener(v -> {
            // The callback fires before dismiss and is skipped when no listener is set; tapping
            // the already selected option still reports it.
            if (onChangeGender != null) {
                onChangeGender.change(1);
            }
            dismiss();
        });
        tvWomen.setOnClickListener(v -> {
            if (onChangeGender != null) {
                onChangeGender.change(2);
            }
            dismiss();
        });
    }

    public void setOnChangeGender(OnChangeGender onChangeGender) {
        this.onChangeGender = onChangeGender;
    }

    /**
     * The selected option gets the dialog button background with white text, and the other gets
     * the light background with normal text. Any value other than 1 or 2, e.g. 0, shows both
     * options unselected.
     */
    void setCheckedGenderBackground(int gender) {
        if (gender == 1) {
            tvMen.setBackgroundResource(R.drawable.shape_dialog_btn);
            tvMen.setTextColor(ResUtils.getColorRes(R.color.white));
            tvWomen.setBackgroundResource(R.drawable.shape_f7f7f7_28);
            tvWomen.setTextColor(ResUtils.getColorRes(R.color.text_color));
        } else if (gender == 2) {
            tvWomen.setBackgroundResource(R.drawable.shape_dialog_btn);
            tvWomen.setTextColor(ResUtils.getColorRes(R.color.white));
            tvMen.setBackgroundResource(R.drawable.shape_f7f7f7_28);
            tvMen.setTextColor(ResUtils.getColorRes(R.color.text_color));
        } else {
            tvWomen.setBackgroundResource(R.drawable.shape_f7f7f7_28);
            tvMen.setBackgroundResource(R.drawable.shape_f7f7f7_28);
            tvWomen.setTextColor(ResUtils.getColorRes(R.color.text_color));
            tvMen.setTextColor(ResUtils.getColorRes(R.color.text_color));
        }
    }

    @Override
    public void onDestroy() {

    }

    public interface OnChangeGender {
        void change(int gender);
    }
}
