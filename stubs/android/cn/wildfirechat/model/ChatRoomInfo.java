package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的聊天室信息。
 */
public class ChatRoomInfo {
    public String title;
    public int memberCount;
}
