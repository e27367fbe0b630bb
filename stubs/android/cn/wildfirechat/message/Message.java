package cn.wildfirechat.message;

import cn.wildfirechat.model.Conversation;

/**
 * 替身：IM 客户端 SDK 的一条消息。
 */
public class Message {
    public Conversation conversation;
    public String sender;
    public MessageContent content;

    public String digest() {
        return content == null ? "" : content.digest(this);
    }
}
