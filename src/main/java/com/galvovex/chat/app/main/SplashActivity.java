/*
 * Decides which screen comes first. onCreate shows the privacy dialog only while isFirstEnterApp
 * is true. checkUpgrade then asks the server for the latest version, and route reads the saved id
 * and token. Every path ends in go, which starts the chosen screen and finishes the splash, so the
 * splash screen does not stay in the back stack.
 */
package com.galvovex.chat.app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.wildfirechat.remote.ChatManager;

import com.galvovex.chat.BuildConfig;
import com.galvovex.chat.R;
import com.galvovex.chat.app.API;
import com.galvovex.chat.app.Service.UpdateUserInfoService;
import com.galvovex.chat.app.dialog.DialogPrivacyAgreement;
import com.galvovex.chat.app.login.AllLoginActivity;
import com.galvovex.chat.app.login.DialogUpgrade;
import com.galvovex.chat.app.login.SettingUserInfoActivity;
import com.galvovex.chat.app.login.model.LoginResult;
import com.galvovex.chat.app.login.model.UpGradeBean;
import com.galvovex.chat.app.utils.SharedPreferencesUtils;

import java.util.HashMap;

/**
 * Splash screen: on first launch the privacy agreement is accepted first, then the upgrade check runs,
 * and then the saved login details decide where to go.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The flag defaults to true, so a fresh install sees the dialog. In this file only the
        // agree listener sets it to false.
        if (!SharedPreferencesUtils.getBoolean(this, "isFirstEnterApp", true)) {
            checkUpgrade();
            return;
        }
        DialogPrivacyAgreement dialog = new DialogPrivacyAgreement(this);
        dialog.setAgreeOnClickListener(v -> {
            SharedPreferencesUtils.putBoolean(this, "isFirstEnterApp", false);
            dialog.dismiss();
            checkUpgrade();
        });
        dialog.show();
    }

    private void checkUpgrade() {
        // No parameters are sent. A failed request also routes on, so a network error does not
        // block startup.
        OKHttpHelper.post(API.appUpgrade, new HashMap<>(), new SimpleCallback<UpGradeBean>() {
            @Override
            public void onUiSuccess(UpGradeBean upGradeBean) {
                if (!isNewer(upGradeBean)) {
                    route();
                    return;
                }
                // The result listener is registered before the dialog is shown, so any result
                // DialogUpgrade sets under "upgrade_result" continues to route. It is tied to this
                // activity's lifecycle.
                getSupportFragmentManager().setFragmentResultListener("upgrade_result", SplashActivity.this, (key, result) -> route());
                DialogUpgrade.newInstance(upGradeBean).show(getSupportFragmentManager(), DialogUpgrade.FRAGMENT_TAG);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                route();
            }
        });
    }

    /**
     * versionCode is a string, so it is turned into a number before comparing ("10" is newer than "9").
     */
    static boolean isNewer(UpGradeBean upGradeBean) {
        // Example: "12" against a VERSION_CODE of 9 gives true, and " 9 " trims to 9, which is not
        // newer. A null versionCode throws NullPointerException and "abc" throws
        // NumberFormatException. Both are RuntimeExceptions, so both count as no upgrade.
        try {
            return Integer.parseInt(upGradeBean.getVersionCode().trim()) > BuildConfig.VERSION_CODE;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void route() {
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        String id = sp.getString("id", null);
        String token = sp.getString("token", null);
        // If either value is missing or empty, the user goes to the login screen.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            go(new Intent(this, AllLoginActivity.class));
            return;
        }
        // The IM connection starts before the profile check, so MainActivity can pick up the
        // connection status when it opens.
        ChatManager.Instance().connect(id, token);
        UpdateUserInfoService.checkedUserIsSetUserInfo(new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                // A register step of 1 opens SettingUserInfoActivity with the saved id and token.
                // Any other value opens the main screen.
                go(loginResult.getRegisterStep() == 1
                        ? new Intent(SplashActivity.this, SettingUserInfoActivity.class).putExtra("id", id).putExtra("token", token)
                        : new Intent(SplashActivity.this, MainActivity.class));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failed check goes to login, but the saved id and token are not removed here.
                go(new Intent(SplashActivity.this, AllLoginActivity.class));
            }
        });
    }

    private void go(Intent intent) {
        startActivity(intent);
        finish();
    }
}
