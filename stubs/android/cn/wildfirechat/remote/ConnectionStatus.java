package cn.wildfirechat.remote;

/**
 * Stand-in for the IM client SDK: connection status values. A negative value means the connection can no
 * longer be used and a new login is needed (or it was disconnected on purpose).
 */
public class ConnectionStatus {
    public static final int Unconnected = 0;
    public static final int Connecting = 1;
    public static final int Connected = 2;
    /** The same account connected on another device. */
    public static final int KickedOff = -1;
    /** The server does not accept this token. */
    public static final int TokenIncorrect = -2;
    /** disconnect was called. */
    public static final int LoggedOut = -3;
}
