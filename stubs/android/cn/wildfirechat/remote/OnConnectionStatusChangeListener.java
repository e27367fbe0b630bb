package cn.wildfirechat.remote;

/**
 * Stand-in for the IM client SDK: the connection status listener, called on the main thread; status is one
 * of the ConnectionStatus values.
 */
public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
