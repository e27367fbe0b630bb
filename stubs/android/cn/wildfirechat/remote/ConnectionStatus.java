package cn.wildfirechat.remote;

/**
 * 替身：IM 客户端 SDK 的连接状态值。负值表示连接不可再用，需要重新登录（或已主动断开）。
 */
public class ConnectionStatus {
    public static final int Unconnected = 0;
    public static final int Connecting = 1;
    public static final int Connected = 2;
    /** 同一账号在别的设备上连上了 */
    public static final int KickedOff = -1;
    /** 服务器不认这个 token */
    public static final int TokenIncorrect = -2;
    /** 调用了 disconnect */
    public static final int LoggedOut = -3;
}
