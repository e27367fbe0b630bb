/*
 * Runs app-wide setup once in Application.onCreate, before any activity starts.
 */
package com.galvovex.chat.app;

import android.app.Application;

import cn.brimetec.chat.kit.Config;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.galvovex.chat.wxapi.WXApiConstant;

/**
 * Initializes IM, the utility library, one-tap login, WeChat and Glide.
 */
public class BaseApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Utils comes first because helpers such as ResUtils.getColorRes read the application
        // through Utils.getApp().
        Utils.init(this);
        ChatManager.init(this, Config.IM_SERVER_HOST);
        JVerificationInterface.init(this);
        WXApiConstant.register(this);
        // Calling Glide.get builds Glide's singleton now instead of on the first image load.
        Glide.get(this);
    }
}
