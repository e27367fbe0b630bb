/*
 * Static helpers that post account requests (SMS code, registration, several login kinds, password
 * reset, account cancellation) through OKHttpHelper and turn each reply into a call on the
 * caller's callback, so callers only see onUiSuccess or onUiFailure. The login calls differ only
 * by their numeric type and the fields they add. smsLogin, jVerificationLogin, WXLogin and WXBind
 * fill a map and hand it to fastLogin, which adds platform and clientId and posts to API.loginReg;
 * passwordLogin builds the same kind of map itself. loginLogin then takes a LoginResult, connects
 * the chat client, saves id and token to the config preferences and opens the next screen.
 */
package com.galvovex.chat.app.Service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

import com.galvovex.chat.app.API;
import com.galvovex.chat.app.AppService;
import com.galvovex.chat.app.login.SettingUserInfoActivity;
import com.galvovex.chat.app.login.model.LoginResult;
import com.galvovex.chat.app.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {
    /**
     * The reply is parsed as a StatusResult. Code 0 reports success, and any other code is
     * reported as -1 with a fixed message, so the server's own code and message are dropped.
     * Network failures pass through with their code and text unchanged.
     */
    public static void sendSmsCode(String mobile, int type, AppService.SendCodeCallback sendCodeCallback) {
        String url = API.sendSms;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        OKHttpHelper.post(url, params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult statusResult) {
                if (statusResult.getCode() == 0) {
                    sendCodeCallback.onUiSuccess();
                } else {
                    sendCodeCallback.onUiFailure(-1, "验证码发送失败");
                }
            }

            @Override
            public void onUiFailure(int i, String s) {
                sendCodeCallback.onUiFailure(i, s);
            }
        });
    }

    /**
     * Unlike sendSmsCode, this reads the reply as a raw string and parses it here. On success the
     * caller receives the whole JSON body; on a nonzero code it receives the server's code and its
     * message field.
     */
    public static void userCancel(String code, SimpleCallback<String> callback) {
        String url = API.userCancel;
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        OKHttpHelper.post(url, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // This local code is the reply's code and hides the code parameter inside this
                    // method. A body that is not JSON, or that lacks code or message, throws
                    // JSONException and ends in the -1 branch below.
                    int code = object.getInt("code");
                    if (code == 0) {
                        callback.onUiSuccess(s);
                    } else {
                        callback.onUiFailure(code, object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onUiFailure(-1, "注销失败");
                }
            }

            @Override
            public void onUiFailure(int i, String s) {
                callback.onUiFailure(i, s);
            }
        });
    }

    /**
     * Uses the same raw-JSON handling as userCancel: code 0 passes the full body on, a nonzero
     * code passes the server's code and message, and a parse error becomes -1 with a fixed
     * message.
     */
    public static void repeatPassword(String mobile, String code, String password, SimpleCallback<String> callback) {
        String url = API.reSetPassword;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        OKHttpHelper.post(url, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    if (code == 0) {
                        callback.onUiSuccess(s);
                    } else {
                        callback.onUiFailure(code, object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onUiFailure(-1, "设置密码失败");
                }
            }

            @Override
            public void onUiFailure(int i, String s) {
                callback.onUiFailure(i, s);
            }
        });
    }

    /**
     * Posts to API.register rather than API.loginReg, with type 2, platform 2 and the chat
     * client's current id. The LoginResult is forwarded without checking any code, so the caller
     * decides what it means.
     */
    public static void register(String mobile, String code, String password, SimpleCallback<LoginResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("type", 2);
        params.put("password", password);
        params.put("platform", 2);
        params.put("clientId", ChatManager.Instance().getClientId());
        OKHttpHelper.post(API.register, params, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                Log.e("New", "网络请求onUiSuccess:" + loginResult.toString());
                callback.onUiSuccess(loginResult);
            }

            @Override
            public void onUiFailure(int i, String s) {
                callback.onUiFailure(i, s);
            }
        });
    }

    /**
     * Type 4 sends only the openid; fastLogin adds platform and clientId.
     */
    public static void WXLogin(String openId, SimpleCallback<LoginResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openId);
        params.put("type", 4);
        fastLogin(params, callback);
    }

    /**
     * Type 5 sends the mobile number, SMS code and openid together in one loginReg request.
     */
    public static void WXBind(String mobile, String code, String openId, SimpleCallback<LoginResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", 5);
        params.put("code", code);
        params.put("openid", openId);
        fastLogin(params, callback);
    }

    /**
     * Type 3 sends only the code string, with no mobile number.
     */
    public static void jVerificationLogin(String code, SimpleCallback<LoginResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", 3);
        fastLogin(params, callback);
    }

    /**
     * Type 2 here goes to API.loginReg, while register sends the same type to API.register.
     */
    public static void smsLogin(String mobile, String code, SimpleCallback<LoginResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("type", 2);
        fastLogin(params, callback);
    }

    /**
     * Adds platform and clientId into the caller's map before posting, so the map passed in is
     * changed. clientId is read from the ChatManager singleton at call time.
     */
    private static void fastLogin(Map<String, Object> params, SimpleCallback<LoginResult> callback) {
        String url = API.loginReg;
        params.put("platform", 2);
        params.put("clientId", ChatManager.Instance().getClientId());
        OKHttpHelper.post(url, params, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                Log.e("New", "网络请求onUiSuccess:" + loginResult.toString());
                callback.onUiSuccess(loginResult);
            }

            @Override
            public void onUiFailure(int i, String s) {
                callback.onUiFailure(i, s);
            }
        });
    }

    /**
     * Type 1 posts to the same API.loginReg as fastLogin but builds its whole map, including
     * platform and clientId, by itself.
     */
    public static void passwordLogin(String mobile, String password, SimpleCallback<LoginResult> callback) {
        String url = API.loginReg;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", 1);
        params.put("clientId", ChatManager.Instance().getClientId());
        params.put("platform", 2);
        params.put("password", password);
        OKHttpHelper.post(url, params, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                Log.e("New", "网络请求onUiSuccess:" + loginResult.toString());
                callback.onUiSuccess(loginResult);
            }

            @Override
            public void onUiFailure(int i, String s) {
                callback.onUiFailure(i, s);
            }
        });
    }

    /**
     * Connects with the returned user id and token, then stores both under the keys id and token
     * in the private config preferences. apply writes to disk asynchronously, so the values are
     * readable in memory at once but may not be on disk yet.
     */
    public static void loginLogin(Activity activity, LoginResult loginResult) {
        ChatManager.Instance().connect(loginResult.getUserId(), loginResult.getToken());
        activity.getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit()
                .putString("id", loginResult.getUserId())
                .putString("token", loginResult.getToken())
                .apply();
        // Register step 1 opens profile setup with id and token as extras and leaves this activity
        // on the back stack. Any other step opens MainActivity in a cleared task, so back does not
        // return to the login screens.
        if (loginResult.getRegisterStep() == 1) {
            Intent intent = new Intent(activity, SettingUserInfoActivity.class);
            intent.putExtra("id", loginResult.getUserId());
            intent.putExtra("token", loginResult.getToken());
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
