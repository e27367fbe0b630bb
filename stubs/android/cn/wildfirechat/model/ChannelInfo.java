package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的频道信息。
 */
public class ChannelInfo {
    public String channelId;
    public String name;
    public String portrait;
}
