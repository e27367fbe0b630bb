package cn.wildfirechat.remote;

/**
 * 替身：IM 客户端 SDK 的通用结果回调，在主线程回调。errorCode 取服务器的错误码，网络失败为 -1。
 */
public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
