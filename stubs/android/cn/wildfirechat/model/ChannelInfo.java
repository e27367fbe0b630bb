package cn.wildfirechat.model;

/**
 * Stand-in for the IM client SDK: a channel's info.
 */
public class ChannelInfo {
    public String channelId;
    public String name;
    public String portrait;
}
