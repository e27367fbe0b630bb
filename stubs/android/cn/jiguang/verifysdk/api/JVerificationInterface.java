// Stand-in for the carrier one-tap sign-in SDK (JVerification). A plain local version: the line number the
// device reports is the one signed in; the token comes from the stub server (POST /jverify/token on the
// kit's IM host, port 18080), which loginReg type 3 accepts once.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.brimetec.chat.kit.Config;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JVerificationInterface {
    static JVerifyUIConfig uiConfig;
    static LoginSettings loginSettings;
    static VerifyListener verifyListener;
    static AuthPageActivity authPage;
    private static boolean initSuccess;

    public static void init(Context context) {
        initSuccess = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    static String lineNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** true where the device reports a SIM line number */
    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(lineNumber(context));
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        boolean ok = checkVerifyEnable(context);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(ok ? 7000 : 7001, ok ? "预取号成功" : "预取号失败"));
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        loginSettings = settings;
        verifyListener = listener;
        Intent intent = new Intent(context, AuthPageActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Asks the stub server for a one-time token of this line number; answers on the main thread. */
    static void fetchToken(String lineNumber, VerifyListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://" + Config.IM_SERVER_HOST + ":18080/jverify/token").openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(new JSONObject().put("mobile", lineNumber).toString().getBytes(StandardCharsets.UTF_8));
                }
                String body;
                try (InputStream in = c.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                String token = new JSONObject(body).getString("result");
                main.post(() -> listener.onResult(6000, token, "CM"));
            } catch (Exception e) {
                main.post(() -> listener.onResult(6001, "获取token失败", "CM"));
            }
        }).start();
    }

    public static void dismissLoginAuthActivity() {
        if (authPage != null) authPage.finish();
    }
}
