/*
 * Holds the WeChat app identifiers and one shared IWXAPI. register must run before loginWeChat or
 * WXEntryActivity uses iwxapi, because until then the field is null.
 */
package com.galvovex.chat.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login configuration.
 */
public class WXApiConstant {
    public static final String APP_ID = "wx0000000000000000";
    public static final String APP_SECRET = "stub-app-secret";
    // The WeChat web API, pointed at the stub server on this machine.
    public static final String WX_API_BASE = "http://127.0.0.1:18080";

    public static IWXAPI iwxapi;

    public static void register(Context context) {
        // The third argument turns on the SDK's signature check.
        iwxapi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }

    public static void loginWeChat() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope grants the profile access that WXEntryActivity needs for its
        // /sns/userinfo call. The state value comes back with the response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        iwxapi.sendReq(req);
    }
}
