/*
 * Posts JSON maps to the app server on OkHttp's background threads and hands results to a
 * SimpleCallback on the main thread. A shared cookie list, mirrored in the "cookies" preferences,
 * is filled from responses and sent with every request, whatever its host. post enqueues the call,
 * and handleResponse picks the parsing path from the callback's type argument.
 */
package cn.brimetec.chat.kit.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.brimetec.chat.kit.net.base.StatusResult;

import com.blankj.utilcode.util.Utils;
import com.galvovex.chat.app.AppService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON POST helper. The session cookie is kept in the "cookies" preferences, so it survives a restart; all
 * results come back on the main thread. For T of String the raw response is passed on, for StatusResult the
 * parsed status, and for any other type the parsed result when code is 0, otherwise onUiFailure(code, message).
 */
public class OKHttpHelper {
    // App server address, the same as AppService's.
    public static final String APP_SERVER_ADDRESS = AppService.APP_SERVER_ADDRESS;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * In-memory copy of the session cookies; every read and write holds its lock because OkHttp
     * calls the cookie jar from its own threads.
     */
    private static final List<Cookie> cookies = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                    synchronized (cookies) {
                        // A new cookie replaces the one with the same name.
                        for (Cookie cookie : list) {
                            // Removing by name first keeps at most one cookie per name; the
                            // preference key is the name too, so the stored copy is overwritten
                            // the same way.
                            cookies.removeIf(c -> c.name().equals(cookie.name()));
                            cookies.add(cookie);
                            store().edit().putString(cookie.name(), cookie.toString()).apply();
                        }
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (cookies) {
                        // An empty list means a fresh process or a clear: the saved strings are
                        // parsed again against the current request's URL, and any that no longer
                        // parse are dropped.
                        if (cookies.isEmpty()) {
                            for (Object saved : store().getAll().values()) {
                                Cookie cookie = Cookie.parse(url, String.valueOf(saved));
                                if (cookie != null) cookies.add(cookie);
                            }
                        }
                        // A copy is returned so OkHttp never iterates the list while another
                        // thread changes it.
                        return new ArrayList<>(cookies);
                    }
                }
            })
            .build();

    public static <T> void post(String url, Map<String, Object> param, SimpleCallback<T> callback) {
        RequestBody body = RequestBody.create(gson.toJson(param), JSON);
        Request request = new Request.Builder().url(url).post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onUiFailure(-1, "网络请求失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response.body().string(), callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void handleResponse(String content, SimpleCallback<T> callback) {
        // The callback's own class must directly extend SimpleCallback with a concrete type, as
        // new SimpleCallback<UserInfo>() {...} does; otherwise this cast fails here, outside the
        // try below.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            handler.post(() -> callback.onUiSuccess((T) content));
            return;
        }
        try {
            JsonObject object = JsonParser.parseString(content).getAsJsonObject();
            // StatusResult reads the whole object, so its code is delivered as a success whatever
            // its value.
            if (type == StatusResult.class) {
                T statusResult = gson.fromJson(object, type);
                handler.post(() -> callback.onUiSuccess(statusResult));
                return;
            }
            // A missing code field makes get return null and throw, so it ends as a parse failure.
            // Example: {"code":0,"result":{...}} gives the parsed result;
            // {"code":5,"message":"busy"} gives onUiFailure(5, "busy").
            int code = object.get("code").getAsInt();
            if (code == 0) {
                T result = gson.fromJson(object.get("result"), type);
                handler.post(() -> callback.onUiSuccess(result));
            } else {
                String message = object.has("message") ? object.get("message").getAsString() : "";
                handler.post(() -> callback.onUiFailure(code, message));
            }
        } catch (RuntimeException e) {
            // The response is not the agreed JSON (HTTP error pages included).
            handler.post(() -> callback.onUiFailure(-1, "数据解析失败"));
        }
    }

    // Clears the session cookie (called after logging out or cancelling the account).
    public static void clearCookies() {
        synchronized (cookies) {
            // Memory and preferences are cleared together, because clearing only the list would
            // let loadForRequest reload the old cookies from the preferences.
            cookies.clear();
            store().edit().clear().apply();
        }
    }

    private static SharedPreferences store() {
        return Utils.getApp().getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }
}
