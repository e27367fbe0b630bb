package com.galvovex.chat.wxapi;

import android.app.Activity;
import android.content.Intent;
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

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信授权回调：用 code 换 openid 和资料，已绑定则登录，未绑定去绑定手机号
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    // 服务器对未绑定任何账号的 openid 的回答
    public static final int CODE_OPENID_NOT_BOUND = 1004;
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXApiConstant.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXApiConstant.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void getAccessToken(String code) {
        HttpUrl url = HttpUrl.get(WXApiConstant.WX_API_BASE + "/sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", WXApiConstant.APP_ID)
                .addQueryParameter("secret", WXApiConstant.APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code").build();
        get(url, token -> {
            HttpUrl infoUrl = HttpUrl.get(WXApiConstant.WX_API_BASE + "/sns/userinfo").newBuilder()
                    .addQueryParameter("access_token", token.getString("access_token"))
                    .addQueryParameter("openid", token.getString("openid")).build();
            get(infoUrl, this::login);
        });
    }

    private void login(JSONObject info) throws Exception {
        String openId = info.getString("openid");
        String nickname = info.optString("nickname");
        String headImgUrl = info.optString("headimgurl");
        int sex = info.optInt("sex");
        LoginService.WXLogin(openId, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                LoginService.loginLogin(WXEntryActivity.this, loginResult);
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (code == CODE_OPENID_NOT_BOUND) {
                    BindWXActivity.start(WXEntryActivity.this, openId, nickname, headImgUrl, sex);
                } else {
                    ToastUtils.showShort(msg);
                }
                finish();
            }
        });
    }

    interface JsonStep {
        void run(JSONObject object) throws Exception;
    }

    /**
     * 后台请求，结果回到主线程；出错提示并结束
     */
    private void get(HttpUrl url, JsonStep step) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> fail("微信登录失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                runOnUiThread(() -> {
                    try {
                        JSONObject object = new JSONObject(body);
                        if (object.has("errcode") && object.getInt("errcode") != 0) {
                            fail(object.optString("errmsg", "微信登录失败"));
                            return;
                        }
                        step.run(object);
                    } catch (Exception e) {
                        fail("微信登录失败");
                    }
                });
            }
        });
    }

    private void fail(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }
}
