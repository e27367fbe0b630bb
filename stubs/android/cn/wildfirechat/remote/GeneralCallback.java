package cn.wildfirechat.remote;

/**
 * Stand-in for the IM client SDK: the general result callback, called on the main thread. errorCode is the
 * server's error code, or -1 when the network failed.
 */
public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
