/*
 * Shows the app name with BuildConfig.VERSION_NAME and opens three pages with ACTION_VIEW. The
 * introduction link is opened here, while the agreement and privacy pages go through
 * PrivacyAgreementUtils.
 */
package com.galvovex.chat.app.setting;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.galvovex.chat.BuildConfig;
import com.galvovex.chat.R;
import com.galvovex.chat.app.utils.PrivacyAgreementUtils;

/**
 * About screen: app name and version, plus the feature introduction, user agreement and privacy policy.
 */
public class AboutActivity extends WfcBaseActivity {

    @BindView(R.id.infoTextView)
    TextView infoTextView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("关于");
        // VERSION_NAME is the display string, not the numeric VERSION_CODE that SplashActivity
        // compares during the upgrade check.
        infoTextView.setText(getString(R.string.app_name) + "\n版本 " + BuildConfig.VERSION_NAME);
    }

    void intro() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/intro")));
    }

    void agreement() {
        PrivacyAgreementUtils.startUser(this);
    }

    void privacy() {
        PrivacyAgreementUtils.startPrivacy(this);
    }
}
