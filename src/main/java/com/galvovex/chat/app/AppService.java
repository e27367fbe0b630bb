package com.galvovex.chat.app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.brimetec.chat.kit.Config;

/**
 * 应用服务器地址与配置检查
 */
public class AppService {
    // 测试服务器与正式服务器都指向本机的桩服务器
    public static final String APP_SERVER_ADDRESS = APPConfig.IsTestAPI ? "http://127.0.0.1:18080" : "http://localhost:18080";

    /**
     * 服务器地址或 IM 主机未设置、格式不对时拒绝启动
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
