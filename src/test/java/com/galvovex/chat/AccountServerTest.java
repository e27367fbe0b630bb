/*
 * Runs the stub server's account rules through the real LoginService, UpdateUserInfoService and
 * ChatManager, and checks the result code each call gives back. Every request takes a Got
 * callback. Its await() calls TestStub.waitFor, which idles the main looper on each poll until
 * onUiSuccess or onUiFailure has set code, so a helper returns only after the reply has been
 * delivered. setUp clears the HTTP cookies before each test, so no session from an earlier test
 * carries over. Each test makes its own number with Ui.mobile(), which keeps accounts apart.
 */
package com.galvovex.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galvovex.chat.app.Service.LoginService;
import com.galvovex.chat.app.Service.UpdateUserInfoService;
import com.galvovex.chat.app.Ui;
import com.galvovex.chat.app.login.model.LoginResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.UploadMediaCallback;
import stubserver.StubServer;

/**
 * The stub server's account rules, called through the app's own LoginService / UpdateUserInfoService / ChatManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    /** Callback result: code 0 means success */
    static class Got<T> extends SimpleCallback<T> implements UpdateUserInfoService.UpdateUserInfoCallback {
        /**
         * Payload of a typed success. It stays null after a failure and after the no-argument
         * success.
         */
        T value;
        /**
         * Null until a callback fires, then 0 for either success form or the code passed to
         * onUiFailure. If no callback ever fires, await fails once TestStub's 10 s limit runs out.
         */
        Integer code;

        @Override
        public void onUiSuccess(T t) {
            value = t;
            code = 0;
        }

        @Override
        public void onUiSuccess() {
            code = 0;
        }

        @Override
        public void onUiFailure(int c, String msg) {
            code = c;
        }

        /**
         * Returns this, so a call chains as smsLogin(...).code. waitFor idles the main looper on
         * each poll, which lets callbacks posted there run on the test thread.
         */
        Got<T> await() {
            TestStub.waitFor(() -> code != null);
            return this;
        }
    }

    @Before
    public void setUp() {
        TestStub.start();
        // Without this, a cookie left by an earlier login could carry over, and the not-logged-in
        // checks in profileNeedsSessionAndEndsRegisterStep1 would no longer start without a
        // session.
        OKHttpHelper.clearCookies();
    }

    private static Got<LoginResult> smsLogin(String mobile, String code) {
        Got<LoginResult> got = new Got<>();
        LoginService.smsLogin(mobile, code, got);
        return got.await();
    }

    private static Got<LoginResult> passwordLogin(String mobile, String password) {
        Got<LoginResult> got = new Got<>();
        LoginService.passwordLogin(mobile, password, got);
        return got.await();
    }

    @Test
    public void smsCodeIsCheckedAndUsedOnce() {
        String mobile = Ui.mobile();
        String code = Ui.sendSms(mobile, 1);
        // A guess that is sure to differ from the real code: 000000, unless the real code is
        // 000000, in which case 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(StubServer.CODE_WRONG_SMS_CODE, (int) smsLogin(mobile, wrong).code);
        Got<LoginResult> first = smsLogin(mobile, code);
        assertEquals(0, (int) first.code);
        assertEquals(1, first.value.getRegisterStep());
        // The same correct code a second time gives the wrong-code result, so a code is spent once
        // it has logged in.
        assertEquals(StubServer.CODE_WRONG_SMS_CODE, (int) smsLogin(mobile, code).code);
    }

    @Test
    public void passwordIsCheckedAndAnotherDeviceNeedsSms() {
        String mobile = Ui.mobile();
        Got<LoginResult> reg = new Got<>();
        // Registration uses a type-1 code and sets the password secret1, which the checks below
        // rely on.
        LoginService.register(mobile, Ui.sendSms(mobile, 1), "secret1", reg);
        assertEquals(0, (int) reg.await().code);
        assertEquals(StubServer.CODE_WRONG_PASSWORD, (int) passwordLogin(mobile, "secret2").code);
        // The right password returns the same user id that the registration created.
        assertEquals(reg.value.getUserId(), passwordLogin(mobile, "secret1").value.getUserId());

        // New install: the clientId changed, so even the right password needs SMS first; after that password login works again
        String oldClientId = ChatManager.Instance().getClientId();
        // Wiping the "wildfirechat" preferences is what changes the clientId here. The next line
        // checks that it really changed, or the new-device path would not be exercised.
        RuntimeEnvironment.getApplication().getSharedPreferences("wildfirechat", 0).edit().clear().commit();
        assertNotEquals(oldClientId, ChatManager.Instance().getClientId());
        assertEquals(StubServer.CODE_NEW_DEVICE, (int) passwordLogin(mobile, "secret1").code);
        assertEquals(0, (int) smsLogin(mobile, Ui.sendSms(mobile, 1)).code);
        assertEquals(0, (int) passwordLogin(mobile, "secret1").code);
    }

    @Test
    public void openidLogsInOnlyOnceBound() {
        String mobile = Ui.mobile();
        // The nanoTime suffix gives each run an openid that no earlier run has bound.
        String openid = "o" + System.nanoTime();
        Got<LoginResult> unbound = new Got<>();
        LoginService.WXLogin(openid, unbound);
        assertEquals(StubServer.CODE_OPENID_NOT_BOUND, (int) unbound.await().code);

        Got<LoginResult> bind = new Got<>();
        // Binding takes a type-2 code, unlike the type 1 used for login and registration.
        LoginService.WXBind(mobile, Ui.sendSms(mobile, 2), openid, bind);
        assertEquals(0, (int) bind.await().code);
        Got<LoginResult> bound = new Got<>();
        LoginService.WXLogin(openid, bound);
        assertEquals(bind.value.getUserId(), bound.await().value.getUserId());
    }

    @Test
    public void profileNeedsSessionAndEndsRegisterStep1() {
        Got<LoginResult> check = new Got<>();
        UpdateUserInfoService.checkedUserIsSetUserInfo(check);
        // Before any login (cookies were cleared in setUp), both the check and the update come
        // back not-logged-in.
        assertEquals(StubServer.CODE_NOT_LOGGED_IN, (int) check.await().code);
        Got<Void> update = new Got<>();
        UpdateUserInfoService.updateUserInfo("", "张三", 1, update);
        assertEquals(StubServer.CODE_NOT_LOGGED_IN, (int) update.await().code);

        String mobile = Ui.mobile();
        // The reply is not kept. The later calls pass no user id or token, so they depend on the
        // session this login leaves in the HTTP client.
        smsLogin(mobile, Ui.sendSms(mobile, 1));
        check = new Got<>();
        UpdateUserInfoService.checkedUserIsSetUserInfo(check);
        assertEquals(1, check.await().value.getRegisterStep());
        update = new Got<>();
        UpdateUserInfoService.updateUserInfo("", "张三", 1, update);
        assertEquals(0, (int) update.await().code);
        check = new Got<>();
        UpdateUserInfoService.checkedUserIsSetUserInfo(check);
        // Saving the profile moves the register step from 1 to 2.
        assertEquals(2, check.await().value.getRegisterStep());
    }

    @Test
    public void uploadedFileIsServedBack() throws Exception {
        String mobile = Ui.mobile();
        LoginResult me = smsLogin(mobile, Ui.sendSms(mobile, 1)).value;
        // The upload goes through ChatManager, so it is connected first with the new user's id and
        // token.
        ChatManager.Instance().connect(me.getUserId(), me.getToken());
        File file = File.createTempFile("avatar", ".jpg");
        // The 0xff and 0 bytes check that the bytes come back unchanged, not just printable text.
        byte[] bytes = {1, 2, 3, (byte) 0xff, 0, 42};
        Files.write(file.toPath(), bytes);
        // One-element array, so the anonymous callback can write the result that the waiting
        // lambda reads.
        String[] url = {null};
        ChatManager.Instance().uploadMediaFile(file.getPath(), MessageContentMediaType.PORTRAIT.getValue(), new UploadMediaCallback() {
            @Override
            public void onSuccess(String remoteUrl) {
                url[0] = remoteUrl;
            }

            @Override
            public void onProgress(long uploaded, long total) {
            }

            @Override
            public void onFail(int errorCode) {
                // A failure also fills url[0], so the wait ends; new URL then throws on "fail
                // <code>", and the test fails with the code visible.
                url[0] = "fail " + errorCode;
            }
        });
        TestStub.waitFor(() -> url[0] != null);
        // Fetches the returned URL directly and compares it byte for byte with what was written.
        try (InputStream in = new URL(url[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void cancelNeedsFreshCodeAndRemovesAccount() {
        String mobile = Ui.mobile();
        String loginCode = Ui.sendSms(mobile, 1);
        smsLogin(mobile, loginCode);
        Got<String> cancel = new Got<>();
        // The code already spent on login is refused, and the admin lookup still finds the account
        // as a JSON object.
        LoginService.userCancel(loginCode, cancel);
        assertEquals(StubServer.CODE_WRONG_SMS_CODE, (int) cancel.await().code);
        assertTrue(TestStub.admin("user", Collections.singletonMap("mobile", mobile)).isJsonObject());

        cancel = new Got<>();
        // Cancelling takes a freshly sent type-6 code. Afterwards the admin lookup for the mobile
        // returns JSON null.
        LoginService.userCancel(Ui.sendSms(mobile, 6), cancel);
        assertEquals(0, (int) cancel.await().code);
        assertTrue(TestStub.admin("user", Collections.singletonMap("mobile", mobile)).isJsonNull());
    }
}
