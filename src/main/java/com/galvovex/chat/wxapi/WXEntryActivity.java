/*
 * Handles the SDK's authorization result. A background thread trades the code for an access token
 * and openid, then fetches the profile. Back on the main thread, LoginService.WXLogin either logs
 * the user in or, for an unbound openid, opens the binding screen. Every outcome of onResp ends in
 * finish.
 */
package com.galvovex.chat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.brimetec.chat.kit.net.SimpleCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.login.BindWXActivity;
import com.galvovex.chat.app.login.model.LoginResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * WeChat authorization callback: trades the code for the openid and profile, then logs in directly if
 * the openid is bound, or goes to bind a mobile number if not.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    // The server's answer for an openid that is not bound to any account.
    public static final int CODE_OPENID_NOT_BOUND = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the iwxapi that WXApiConstant.register created. handleIntent dispatches the intent
        // to onReq or onResp.
        WXApiConstant.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied results, and responses that are not auth responses, close the screen
        // without a message.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        // The HTTP calls run off the main thread because Android throws
        // NetworkOnMainThreadException for network use on it.
        new Thread(() -> {
            try {
                // Only the code is URL-encoded. The app id and secret are inserted as they are.
                JSONObject token = get("/sns/oauth2/access_token?appid=" + WXApiConstant.APP_ID + "&secret=" + WXApiConstant.APP_SECRET
                        + "&grant_type=authorization_code&code=" + URLEncoder.encode(code, "UTF-8"));
                // If access_token or openid is missing, getString throws JSONException, which
                // lands in the catch block below.
                JSONObject info = get("/sns/userinfo?access_token=" + token.getString("access_token") + "&openid=" + token.getString("openid"));
                // optString gives "" for missing profile fields and optInt gives 0 for a missing
                // sex.
                runOnUiThread(() -> login(info.optString("openid"), info.optString("nickname"), info.optString("headimgurl"), info.optInt("sex")));
            } catch (Exception e) {
                runOnUiThread(() -> {
                    ToastUtils.showShort("微信登录失败");
                    finish();
                });
            }
        }).start();
    }

    private static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(WXApiConstant.WX_API_BASE + path).openStream()) {
            JSONObject object = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            // A missing errcode reads as 0 and counts as success. A nonzero code turns errmsg into
            // an exception that onResp catches.
            if (object.optInt("errcode") != 0) throw new Exception(object.optString("errmsg"));
            return object;
        }
    }

    private void login(String openId, String nickname, String headImgUrl, int sex) {
        LoginService.WXLogin(openId, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                LoginService.loginLogin(WXEntryActivity.this, loginResult);
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Only CODE_OPENID_NOT_BOUND leads to binding, and the WeChat profile is passed to
                // that screen. Every other failure shows the server message.
                if (code == CODE_OPENID_NOT_BOUND) {
                    BindWXActivity.start(WXEntryActivity.this, openId, nickname, headImgUrl, sex);
                } else {
                    ToastUtils.showShort(msg);
                }
                finish();
            }
        });
    }
}
