package cn.brimetec.chat.kit;

import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.Ui;
import com.galvovex.chat.app.login.model.LoginResult;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.ConnectionStatus;

/**
 * For tests: signs in a new account by SMS and connects it to IM (the session cookie stays in OKHttpHelper); creates other users.
 */
class KitUsers {
    /** Signs in a new account by SMS, connects to IM, returns the uid */
    static String login() {
        // Another test may have left the double-click guard switched off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        OKHttpHelper.clearCookies();
        LoginResult r = Ui.smsLogin(Ui.mobile());
        String me = r.getUserId();
        ChatManager.Instance().connect(me, r.getToken());
        TestStub.waitFor(() -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.Connected);
        return me;
    }

    static String other(String displayName) {
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", Ui.mobile());
        p.put("displayName", displayName);
        return TestStub.admin("user", p).getAsString();
    }
}
