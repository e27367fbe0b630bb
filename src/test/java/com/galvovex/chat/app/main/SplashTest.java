package com.galvovex.chat.app.main;

import static com.galvovex.chat.app.Ui.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.chat.R;
import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.API;
import com.galvovex.chat.app.Ui;
import com.galvovex.chat.app.login.DialogUpgrade;
import com.galvovex.chat.app.login.model.LoginResult;
import com.galvovex.chat.app.login.model.UpGradeBean;
import com.galvovex.chat.app.utils.SharedPreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    HttpServer files;
    final AtomicInteger failed = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        TestStub.start();
        // Package download URLs: ok.apk has 64 KB, everything else answers 500
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            boolean ok = ex.getRequestURI().getPath().equals("/ok.apk");
            if (!ok) failed.incrementAndGet();
            ex.sendResponseHeaders(ok ? 200 : 500, ok ? 65536 : -1);
            if (ok) ex.getResponseBody().write(new byte[65536]);
            ex.close();
        });
        files.start();
    }

    @After
    public void tearDown() {
        upgrade("100", 0, "");
        files.stop(0);
    }

    private void upgrade(String versionCode, int force, String file) {
        Map<String, Object> info = new HashMap<>();
        info.put("versionCode", versionCode);
        info.put("forceUpgrade", force);
        info.put("remark", "修复若干问题");
        info.put("upgradeUrl", "http://127.0.0.1:" + files.getAddress().getPort() + "/" + file);
        TestStub.admin("upgrade", info);
    }

    private static SplashActivity splash(boolean first) {
        SharedPreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirstEnterApp", first);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static View upgradeDialog(SplashActivity splash) {
        TestStub.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag(DialogUpgrade.FRAGMENT_TAG) != null);
        return splash.getSupportFragmentManager().findFragmentByTag(DialogUpgrade.FRAGMENT_TAG).getView();
    }

    @Test
    public void firstEntryConsentThenUpgradeLaterThenLoginHub() {
        upgrade("101", 0, "ok.apk");
        SplashActivity splash = splash(true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_agreement));
        assertEquals("https://docs.example/system/html/userAgreement.html", next().getDataString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_policy));
        assertEquals("https://docs.example/system/html/privacyPolicy.html", next().getDataString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree));
        assertFalse(SharedPreferencesUtils.getBoolean(splash, "isFirstEnterApp", true));
        click(upgradeDialog(splash).findViewById(R.id.upgrade_btn_after));
        assertEquals("AllLoginActivity", nextName());
    }

    @Test
    public void savedLoginRoutesByProfile() {
        LoginResult r = Ui.smsLogin(Ui.mobile());
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putString("id", r.getUserId()).putString("token", r.getToken()).commit();
        splash(false);
        Intent setup = next();
        assertTrue(setup.getComponent().getClassName().endsWith("SettingUserInfoActivity"));
        assertEquals(r.getToken(), setup.getStringExtra("token"));
        Map<String, Object> p = new HashMap<>();
        p.put("displayName", "小明");
        Ui.post(API.updateUserInfo, p);
        splash(false);
        assertEquals("MainActivity", nextName());
    }

    @Test
    public void upgradeDownloadsWithProgressAndInstalls() {
        upgrade("1000", 0, "ok.apk");
        SplashActivity splash = splash(false);
        View dialog = upgradeDialog(splash);
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_upgrade_desc)).getText().toString());
        click(dialog.findViewById(R.id.upgrade_btn_immediate));
        Intent install = next();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.galvovex.chat.fileProvider", install.getData().getAuthority());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.upgrade_progress)).getProgress());
        assertEquals("正在下载(100%)", ((TextView) dialog.findViewById(R.id.upgrade_btn_immediate)).getText().toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpgradeHidesLaterAndRetriesFailedDownloadTwice() throws Exception {
        upgrade("101", 1, "bad.apk");
        View dialog = upgradeDialog(splash(false));
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_btn_after).getVisibility());
        click(dialog.findViewById(R.id.upgrade_btn_immediate));
        TestStub.waitFor(() -> failed.get() == 3);
        Thread.sleep(500);
        TestStub.waitFor(() -> true);
        assertEquals(3, failed.get());
    }

    @Test
    public void versionCodeComparedAsNumber() {
        UpGradeBean bean = new UpGradeBean();
        // Current version is 100: compared as strings, "99" would sort after "100"
        for (String v : new String[]{"99", "101", "abc"}) {
            bean.setVersionCode(v);
            assertEquals(v.equals("101"), SplashActivity.isNewer(bean));
        }
    }
}
