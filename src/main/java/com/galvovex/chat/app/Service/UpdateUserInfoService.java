/*
 * Two profile calls to the server. updateUserInfo posts portrait, display name and gender and
 * reports through the nested UpdateUserInfoCallback, which carries no payload on success.
 * checkedUserIsSetUserInfo posts only a random number and forwards the LoginResult unchanged.
 */
package com.galvovex.chat.app.Service;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;

import com.galvovex.chat.app.API;
import com.galvovex.chat.app.login.model.LoginResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoService {

    /**
     * 修改用户资料
     * @param portrait
     * @param displayName
     * @param gender
     * @param callback
     */
    public static void updateUserInfo(String portrait,String displayName, int gender, final UpdateUserInfoCallback callback) {
        String url = API.updateUserInfo;
        Map<String, Object> params = new HashMap<>();
        params.put("portrait", portrait);
        params.put("gender", gender);
        params.put("displayName", displayName);

        OKHttpHelper.post(url, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    // Only code 0 counts as success. A nonzero code keeps the server's code but
                    // replaces its message with a fixed one, and a parse error reports -1 with the
                    // exception message appended.
                    if (code == 0) {
                        callback.onUiSuccess();
                    } else {
                        callback.onUiFailure(code, "设置用户信息失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onUiFailure(-1, "设置用户信息失败"+e.getMessage());
                }
            }

            @Override
            public void onUiFailure(int i, String s) {
                callback.onUiFailure(i, s);
            }
        });
    }

    /**
     * 检测用户是否填写了个人信息
     * @param callback
     */
    public static void checkedUserIsSetUserInfo(SimpleCallback<LoginResult> callback){
        String url = API.userCheck;
        // Math.random() is in [0, 1), so the value is an int from 100000 to 999999; for example,
        // 0.5 gives (0.5 * 9 + 1) * 100000 = 550000. It is sent as r and differs between calls.
        int random = (int) ((Math.random() * 9 + 1) * 100000);
        Map<String, Object> params = new HashMap<>();
        params.put("r", random);
        OKHttpHelper.post(url, params, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                callback.onUiSuccess(loginResult);
            }

            @Override
            public void onUiFailure(int code, String errMsg) {
                callback.onUiFailure(code, errMsg);
            }
        });
    }

    public interface UpdateUserInfoCallback {
        void onUiSuccess();
        void onUiFailure(int code, String s);
    }
}
