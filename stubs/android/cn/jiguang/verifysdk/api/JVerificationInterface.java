// Stand-in for the carrier one-tap sign-in SDK (JVerification). A plain local version: the line number the
// device reports is the one signed in; the token it hands out is "jv:<line number>", which the stub server accepts.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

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

    public static void dismissLoginAuthActivity() {
        if (authPage != null) authPage.finish();
    }
}
