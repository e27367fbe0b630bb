package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的会话标识（类型 + 目标）。
 */
public class Conversation extends JsonParcelable {
    public enum ConversationType {
        Single, Group, ChatRoom, Channel, SecretChat
    }

    public ConversationType type;
    public String target;

    public Conversation(ConversationType type, String target) {
        this.type = type;
        this.target = target;
    }

    public static final Creator<Conversation> CREATOR = creator(Conversation.class);
}
