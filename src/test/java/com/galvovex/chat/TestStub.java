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
 * For tests: starts the stub server, reads its SMS codes, calls its admin API, waits for async results.
 */
public class TestStub {
    public static void start() {
        StubServer.ensureStarted();
    }

    /** Admin API /admin/<path>; returns the reply's result (the test fails on an error) */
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

    /** The latest code sent to this mobile, or null if none */
    public static String smsCode(String mobile) {
        JsonElement e = admin("smsCode", Collections.singletonMap("mobile", mobile));
        return e.isJsonNull() ? null : e.getAsString();
    }

    /** Waits while running the main looper; fails if the condition still does not hold after about 10 s */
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
