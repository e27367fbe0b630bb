package com.galvovex.chat.app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.brimetec.chat.kit.Config;

/**
 * The app server address and a check of the configuration.
 */
public class AppService {
    // The test and the production server both point at the stub server on this machine.
    public static final String APP_SERVER_ADDRESS = APPConfig.IsTestAPI ? "http://127.0.0.1:18080" : "http://localhost:18080";

    /**
     * Refuses to start when the server address or the IM host is unset or malformed.
     */
    public static void validateConfig(Context context) {
        Uri uri = Uri.parse(APP_SERVER_ADDRESS);
        if (TextUtils.isEmpty(uri.getHost()) || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            throw new IllegalStateException("APP_SERVER_ADDRESS 配置错误: " + APP_SERVER_ADDRESS);
        }
        if (TextUtils.isEmpty(Config.IM_SERVER_HOST) || !Config.IM_SERVER_HOST.matches("[A-Za-z0-9.-]+")) {
            throw new IllegalStateException("IM_SERVER_HOST 配置错误: " + Config.IM_SERVER_HOST);
        }
    }

    public interface SendCodeCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }
}
