package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.login.model.LoginResult;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.ConnectionStatus;

/**
 * 测试用：新账号经短信登录并连上 IM，造别的用户，点击（之后让主线程空闲，防连点开关复位），读字。
 */
class KitUsers {
    static String mobile() {
        return String.format("15%09d", (long) (Math.random() * 1e9));
    }

    /** 会话 cookie 留在 OKHttpHelper 里；返回 uid */
    static String login() {
        TestStub.start();
        // 防连点开关若被别的测试关着留下（复位它的任务随那个测试的主线程队列丢了），先打开
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        OKHttpHelper.clearCookies();
        String mobile = mobile();
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        post("/api/user/sendsms", p);
        p.put("type", 2);
        p.put("code", TestStub.smsCode(mobile));
        p.put("clientId", ChatManager.Instance().getClientId());
        LoginResult[] r = {null};
        OKHttpHelper.post(OKHttpHelper.APP_SERVER_ADDRESS + "/api/auth/loginReg", p, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult result) {
                r[0] = result;
            }

            @Override
            public void onUiFailure(int code, String msg) {
            }
        });
        TestStub.waitFor(() -> r[0] != null);
        ChatManager.Instance().connect(r[0].getUserId(), r[0].getToken());
        TestStub.waitFor(() -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.Connected);
        return r[0].getUserId();
    }

    /** 应用接口，等到应答 */
    static void post(String path, Map<String, Object> body) {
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
    }

    static String other(String displayName) {
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile());
        p.put("displayName", displayName);
        return TestStub.admin("user", p).getAsString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 最近一个 toast 的文字（utilcode 的 ToastUtils 把它放在自己的 TextView 里） */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** 下一个打开的会话：类型 target 标题 */
    static String opened(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        Conversation c = intent.getParcelableExtra("conversation");
        return c.type + " " + c.target + " " + intent.getStringExtra("conversationTitle");
    }
}
