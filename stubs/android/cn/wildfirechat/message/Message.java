package cn.wildfirechat.message;

import cn.wildfirechat.model.Conversation;

/**
 * Stand-in for the IM client SDK: one message.
 */
public class Message {
    public Conversation conversation;
    public String sender;
    public MessageContent content;

    public String digest() {
        return content == null ? "" : content.digest(this);
    }
}
