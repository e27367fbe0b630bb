/*
 * Two settings rows get click handlers in afterViews. The safety row goes through
 * SafetyActivity.start and the about row opens AboutActivity.
 */
package com.galvovex.chat.app.setting;

import android.content.Intent;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.galvovex.chat.R;

/**
 * Settings screen with two rows: account and security, and about.
 */
public class SettingActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("设置");
        // The handlers are looked up by id, so both ids must exist in activity_setting, or
        // findViewById returns null and this line throws.
        findViewById(R.id.safetyOptionItemView).setOnClickListener(v -> SafetyActivity.start(this));
        findViewById(R.id.aboutOptionItemView).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
    }
}
