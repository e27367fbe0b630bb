package cn.wildfirechat.remote;

/**
 * 替身：IM 客户端 SDK 的连接状态监听，status 取 ConnectionStatus 的值，在主线程回调。
 */
public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
