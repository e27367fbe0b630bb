package cn.brimetec.chat.kit;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.login.model.LoginResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.ConnectionStatus;

/**
 * 测试用：以一个新手机号经短信登录并连上 IM，或在服务器上造一个别的用户。
 */
class KitUsers {
    static String mobile() {
        return String.format("15%09d", (long) (Math.random() * 1e9));
    }

    /** 登录一个新账号（会话 cookie 留在 OKHttpHelper 里），连上 IM，返回它的 uid */
    static String login() {
        TestStub.start();
        ChatManager.init(RuntimeEnvironment.getApplication(), Config.IM_SERVER_HOST);
        OKHttpHelper.clearCookies();
        String mobile = mobile();
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        Object[] done = {null};
        OKHttpHelper.post(OKHttpHelper.APP_SERVER_ADDRESS + "/api/user/sendsms", p, callback(done));
        TestStub.waitFor(() -> done[0] != null);
        p.put("type", 2);
        p.put("code", TestStub.smsCode(mobile));
        p.put("clientId", ChatManager.Instance().getClientId());
        LoginResult[] result = {null};
        OKHttpHelper.post(OKHttpHelper.APP_SERVER_ADDRESS + "/api/auth/loginReg", p, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult r) {
                result[0] = r;
            }

            @Override
            public void onUiFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        TestStub.waitFor(() -> result[0] != null);
        ChatManager.Instance().connect(result[0].getUserId(), result[0].getToken());
        TestStub.waitFor(() -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.Connected);
        return result[0].getUserId();
    }

    /** 服务器上的另一个用户 */
    static String other(String displayName) {
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile());
        p.put("displayName", displayName);
        String uid = TestStub.admin("user", p).getAsString();
        assertNotNull(uid);
        return uid;
    }

    /** 最近一个 toast 的文字（utilcode 的 ToastUtils 把文字放在自己的 TextView 里） */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static SimpleCallback<String> callback(Object[] done) {
        return new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                done[0] = s;
            }

            @Override
            public void onUiFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        };
    }
}
