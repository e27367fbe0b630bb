package cn.brimetec.chat.kit;

// IM 服务配置。
public class Config {
    // IM 服务地址：本机的桩服务（SDK 经 http://<host>:18080/im/... 访问）。
    public static String IM_SERVER_HOST = "127.0.0.1";
}
