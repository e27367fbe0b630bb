/*
 * Consent dialog that can be closed neither by back nor by an outside touch. Disagreeing ends the
 * process with System.exit(0), the two text links open the user agreement and privacy pages, and
 * agreeing runs whatever listener was set.
 */
package com.galvovex.chat.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brimetec.chat.kit.AbsCommonDialog;

import com.galvovex.chat.R;
import com.galvovex.chat.app.utils.PrivacyAgreementUtils;

public class DialogPrivacyAgreement extends AbsCommonDialog {

    TextView tvUserAgreement;
    TextView tvPrivacyPolicy;
    Button btnAgree;
    Button btnDisagree;

    View.OnClickListener agreeOnClickListener;

    public DialogPrivacyAgreement(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        btnAgree = findViewById(R.id.btn_agree);
        btnDisagree = findViewById(R.id.btn_disagree);
        btnDisagree.setOnClickListener(v -> System.exit(0));
        // The listener is read here, when the dialog is first created, so setAgreeOnClickListener
        // must come before the first show. With no listener set the button does nothing, and the
        // dialog never dismisses itself, so the listener must do it.
        btnAgree.setOnClickListener(agreeOnClickListener);
        tvUserAgreement.setOnClickListener(v -> PrivacyAgreementUtils.startUser(getContext()));
        tvPrivacyPolicy.setOnClickListener(v -> PrivacyAgreementUtils.startPrivacy(getContext()));
    }

    public void setAgreeOnClickListener(View.OnClickListener agreeOnClickListener) {
        this.agreeOnClickListener = agreeOnClickListener;
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_privacy_agreement_layout;
    }

    @Override
    public void onDestroy() {

    }
}
