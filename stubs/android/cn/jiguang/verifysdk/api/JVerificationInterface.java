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

/**
 * Stand-in for the carrier one-tap sign-in SDK (JVerification). Supported where the device reports a SIM line
 * number; that number is the one signed in. Its one-time token comes from the stub server (POST /jverify/token
 * on the kit's IM host, port 18080), which loginReg type 3 accepts.
 */
public class JVerificationInterface {
    static JVerifyUIConfig uiConfig;
    static LoginSettings loginSettings;
    static VerifyListener verifyListener;
    static AuthPageActivity authPage;
    private static boolean initSuccess;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        initSuccess = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    static String lineNumber(Context context) {
        try {
            return context.getSystemService(TelephonyManager.class).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(lineNumber(context));
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        boolean ok = checkVerifyEnable(context);
        main.post(() -> listener.onResult(ok ? 7000 : 7001, ok ? "预取号成功" : "预取号失败"));
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        loginSettings = settings;
        verifyListener = listener;
        context.startActivity(new Intent(context, AuthPageActivity.class));
    }

    public static void dismissLoginAuthActivity() {
        if (authPage != null) authPage.finish();
    }

    static void fetchToken(String lineNumber, VerifyListener listener) {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://" + Config.IM_SERVER_HOST + ":18080/jverify/token").openConnection();
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(new JSONObject().put("mobile", lineNumber).toString().getBytes("UTF-8"));
                }
                try (InputStream in = c.getInputStream()) {
                    String token = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("result");
                    main.post(() -> listener.onResult(6000, token, "CM"));
                }
            } catch (Exception e) {
                main.post(() -> listener.onResult(6001, "获取token失败", "CM"));
            }
        }).start();
    }
}
