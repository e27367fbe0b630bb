package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the carrier one-tap sign-in SDK: pre-login result (7000 means ready).
 */
public interface PreLoginListener {
    void onResult(int code, String content);
}
