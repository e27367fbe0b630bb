package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the carrier one-tap sign-in SDK: login result (6000 with the token as content).
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
