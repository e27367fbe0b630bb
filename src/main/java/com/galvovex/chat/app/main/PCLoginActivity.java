/*
 * Confirms a desktop login for a token the caller supplies. start() puts the token in the intent,
 * afterViews reads it back into the token field, and confirmPCLogin posts it to the pcConfirm
 * endpoint. On success it opens PCSessionActivity with the returned PCOnlineInfo and closes this
 * screen. On failure it re-enables the button and shows the server's message.
 */
package com.galvovex.chat.app.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.pc.PCSessionActivity;
import cn.wildfirechat.model.PCOnlineInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.galvovex.chat.R;
import com.galvovex.chat.app.API;

import java.util.HashMap;
import java.util.Map;

/**
 * Scan-to-log-in for the PC client: confirming hands the scanned token to the server, and cancelling
 * just closes the screen.
 */
public class PCLoginActivity extends WfcBaseActivity {

    @BindView(R.id.confirmButton)
    Button confirmButton;
    @BindView(R.id.descTextView)
    TextView descTextView;

    /**
     * Null if the activity was started without the "token" extra.
     */
    private String token;

    public static void start(Activity activity, String token) {
        Intent intent = new Intent(activity, PCLoginActivity.class);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_pc_login;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("电脑登录");
        token = getIntent().getStringExtra("token");
        descTextView.setText("确认在电脑上登录？");
    }

    void confirmPCLogin() {
        // The button is disabled while the request is running, so a second tap cannot send the
        // token twice. Only the failure path enables it again, because success closes the screen.
        confirmButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        OKHttpHelper.post(API.pcConfirm, params, new SimpleCallback<PCOnlineInfo>() {
            @Override
            public void onUiSuccess(PCOnlineInfo pcOnlineInfo) {
                // Once confirmed, open the management screen for this PC session.
                Intent intent = new Intent(PCLoginActivity.this, PCSessionActivity.class);
                intent.putExtra("pcSession", pcOnlineInfo);
                startActivity(intent);
                finish();
            }

            @Override
            public void onUiFailure(int i, String s) {
                confirmButton.setEnabled(true);
                ToastUtils.showShort(s);
            }
        });
    }

    void cancelPCLogin() {
        finish();
    }
}
