/*
 * Test helpers that act on the app as a user would and wait for its asynchronous results. Each
 * helper that starts network work blocks in TestStub.waitFor, which runs the main looper between
 * polls, so callbacks and started activities are visible when it returns. Results come out of
 * callbacks through one-element arrays. sendSms and smsLogin go through LoginService, while post
 * calls OKHttpHelper directly.
 */
package com.galvovex.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;

import com.galvovex.chat.R;
import com.galvovex.chat.TestStub;
import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.login.model.LoginResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Random;

/** User actions in tests: type, click, wait for the next screen, read SMS codes, sign in a new account by SMS, read toasts. */
public class Ui {
    public static String mobile() {
        // Eleven digits: 139 followed by a number from 10000000 to 99999999. For example, nextInt
        // returning 0 gives 13910000000.
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks, then idles the main looper (which also re-arms ButterKnife's double-click guard). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static Intent next() {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait. Each call takes
        // one intent off Robolectric's started-activity queue, so calls must follow the order in
        // which activities were started.
        TestStub.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String nextName() {
        // Strips everything up to the last dot, so ".login.RegisterActivity" becomes
        // "RegisterActivity".
        return next().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    public static String hint() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown. Otherwise the latest dialog must contain
        // tv_dialog_hint, or the cast or getText throws.
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_dialog_hint)).getText().toString();
    }

    public static String sms(String mobile, String old) {
        String[] code = new String[1];
        // Only a code different from old ends the wait, so passing the previous code returns a
        // newly sent one. With old null, any stored code counts.
        TestStub.waitFor(() -> (code[0] = TestStub.smsCode(mobile)) != null && !code[0].equals(old));
        return code[0];
    }

    /** Sends a code through LoginService, waits until the server confirms it and returns the code. */
    public static String sendSms(String mobile, int type) {
        TestStub.start();
        boolean[] sent = {false};
        LoginService.sendSmsCode(mobile, type, new AppService.SendCodeCallback() {
            public void onUiSuccess() {
                sent[0] = true;
            }

            public void onUiFailure(int code, String msg) {
            }
        });
        TestStub.waitFor(() -> sent[0]);
        // Reads the code only after the send is confirmed. onUiFailure sets nothing, so a refused
        // send ends in waitFor's timeout.
        return TestStub.smsCode(mobile);
    }

    public static String post(String url, Map<String, Object> params) {
        String[] result = new String[1];
        OKHttpHelper.post(url, params, new SimpleCallback<String>() {
            public void onUiSuccess(String s) {
                result[0] = s;
            }

            public void onUiFailure(int code, String msg) {
                // The failure message is returned in place of a body, so callers cannot tell
                // failure from success by the return value.
                result[0] = msg;
            }
        });
        TestStub.waitFor(() -> result[0] != null);
        return result[0];
    }

    public static LoginResult smsLogin(String mobile) {
        LoginResult[] result = new LoginResult[1];
        // A failed login leaves result null, so it shows up as waitFor's timeout rather than as an
        // error code.
        LoginService.smsLogin(mobile, sendSms(mobile, 1), new SimpleCallback<LoginResult>() {
            public void onUiSuccess(LoginResult r) {
                result[0] = r;
            }

            public void onUiFailure(int code, String msg) {
            }
        });
        TestStub.waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Depth-first search for the first view of the given type whose text equals text; null text
     * matches any view of that type. With non-null text the view is cast to TextView, so type must
     * be a TextView subtype such as Button or CheckBox.
     */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** ToastUtils shows its text in its own view; null when no toast was shown. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
