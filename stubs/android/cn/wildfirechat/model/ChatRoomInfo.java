package cn.wildfirechat.model;

/**
 * Stand-in for the IM client SDK: a chat room's info.
 */
public class ChatRoomInfo {
    public String title;
    public int memberCount;
}
