package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的 PC 端在线会话（PC 扫码登录后出现）。
 */
public class PCOnlineInfo extends JsonParcelable {
    public String clientId;
    public String platform;

    public static final Creator<PCOnlineInfo> CREATOR = creator(PCOnlineInfo.class);
}
