package cn.brimetec.chat.kit;

/**
 * IM service configuration.
 */
public class Config {
    // IM server address: the local stub server (the SDK reaches it at http://<host>:18080/im/...).
    public static String IM_SERVER_HOST = "127.0.0.1";
}
