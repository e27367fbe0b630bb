package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the carrier one-tap sign-in SDK: auth page events.
 */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
