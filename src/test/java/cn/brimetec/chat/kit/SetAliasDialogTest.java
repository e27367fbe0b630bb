package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.brimetec.chat.kit.dialog.SetAliasDialog;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.wildfirechat.remote.ChatManager;

import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.login.model.LoginResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SetAliasDialog saves the alias through ContactViewModel and shows the saved one as the hint next time. */
@RunWith(RobolectricTestRunner.class)
public class SetAliasDialogTest {

    private SetAliasDialog open(AppCompatActivity activity, String uid) {
        SetAliasDialog dialog = SetAliasDialog.newInstance(uid);
        dialog.show(activity.getSupportFragmentManager(), "alias");
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void aliasIsSavedAndShownAsHint() {
        TestStub.start();
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("type", 1);
        String[] sent = new String[1];
        OKHttpHelper.post(OKHttpHelper.APP_SERVER_ADDRESS + "/api/user/sendsms", body, new SimpleCallback<String>() {
            public void onUiSuccess(String s) {
                sent[0] = s;
            }

            public void onUiFailure(int code, String msg) {
                fail(msg);
            }
        });
        TestStub.waitFor(() -> sent[0] != null);
        body.put("type", 2);
        body.put("code", TestStub.smsCode(mobile));
        body.put("platform", 2);
        body.put("clientId", ChatManager.Instance().getClientId());
        LoginResult[] login = new LoginResult[1];
        OKHttpHelper.post(OKHttpHelper.APP_SERVER_ADDRESS + "/api/auth/loginReg", body, new SimpleCallback<LoginResult>() {
            public void onUiSuccess(LoginResult r) {
                login[0] = r;
            }

            public void onUiFailure(int code, String msg) {
                fail(msg);
            }
        });
        TestStub.waitFor(() -> login[0] != null);
        LoginResult me = login[0];
        ChatManager.Instance().connect(me.getUserId(), me.getToken());
        Map<String, Object> friend = new HashMap<>();
        friend.put("mobile", "138" + mobile.substring(3));
        friend.put("displayName", "老王");
        String friendId = TestStub.admin("user", friend).getAsString();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SetAliasDialog dialog = open(activity, friendId);
        EditText editText = dialog.getView().findViewById(R.id.et_aliasTextView);
        editText.setText(" 王哥 ");
        dialog.getView().findViewById(R.id.tv_alias_send).performClick();
        TestStub.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isAdded());
        assertEquals("王哥", ChatManager.Instance().getFriendAlias(friendId));

        editText = open(activity, friendId).getView().findViewById(R.id.et_aliasTextView);
        assertEquals("王哥", editText.getHint().toString());
        assertEquals("", editText.getText().toString());
    }
}
