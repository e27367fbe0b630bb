package cn.wildfirechat.model;

/**
 * Stand-in for the IM client SDK: an online PC session (it appears after a PC QR code login).
 */
public class PCOnlineInfo extends JsonParcelable {
    public String clientId;
    public String platform;

    public static final Creator<PCOnlineInfo> CREATOR = creator(PCOnlineInfo.class);
}
