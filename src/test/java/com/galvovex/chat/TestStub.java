package com.galvovex.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * 测试用：启动桩服务器、读它的短信验证码、调它的管理接口、等异步结果。
 */
public class TestStub {
    public static void start() {
        StubServer.ensureStarted();
    }

    /** 管理接口 /admin/<path>，返回应答的 result（出错时测试失败） */
    public static JsonElement admin(String path, Map<String, Object> body) {
        start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + "/admin/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply;
            try (InputStream in = c.getInputStream()) {
                reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
            if (reply.get("code").getAsInt() != 0) {
                throw new AssertionError("admin " + path + ": " + reply);
            }
            return reply.get("result");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 最近一次发给这个手机号的验证码，没有时为 null */
    public static String smsCode(String mobile) {
        JsonElement e = admin("smsCode", Collections.singletonMap("mobile", mobile));
        return e.isJsonNull() ? null : e.getAsString();
    }

    /** 一边跑主线程队列一边等，约 10 秒后仍不成立则失败 */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
