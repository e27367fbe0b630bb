package cn.brimetec.chat.kit;

import com.galvovex.chat.TestStub;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.ConnectionStatus;

/**
 * 测试用：新账号经短信登录并连上 IM（会话 cookie 留在 OKHttpHelper 里），造别的用户。
 */
class KitUsers {
    static String mobile() {
        return "15" + (100000000 + (int) (Math.random() * 9e8));
    }

    /** 短信登录新账号，连上 IM，返回 uid */
    static String login() {
        TestStub.start();
        // 别的测试可能把防连点开关关着留下
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        OKHttpHelper.clearCookies();
        String mobile = mobile();
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        post("/api/user/sendsms", p);
        p.put("type", 2);
        p.put("code", TestStub.smsCode(mobile));
        JsonObject r = new Gson().fromJson(post("/api/auth/loginReg", p), JsonObject.class).getAsJsonObject("result");
        String me = r.get("userId").getAsString();
        ChatManager.Instance().connect(me, r.get("token").getAsString());
        TestStub.waitFor(() -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.Connected);
        return me;
    }

    static String post(String path, Map<String, Object> body) {
        String[] s = {null};
        OKHttpHelper.post(OKHttpHelper.APP_SERVER_ADDRESS + path, body, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String body) {
                s[0] = body;
            }

            @Override
            public void onUiFailure(int code, String msg) {
            }
        });
        TestStub.waitFor(() -> s[0] != null);
        return s[0];
    }

    static String other(String displayName) {
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile());
        p.put("displayName", displayName);
        return TestStub.admin("user", p).getAsString();
    }
}
