package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的会话标识（类型 + 目标 + 线路）。
 */
public class Conversation extends JsonParcelable {
    public enum ConversationType {
        Single, Group, ChatRoom, Channel, SecretChat
    }

    public ConversationType type;
    public String target;
    public int line;

    public Conversation(ConversationType type, String target) {
        this(type, target, 0);
    }

    public Conversation(ConversationType type, String target, int line) {
        this.type = type;
        this.target = target;
        this.line = line;
    }

    public static final Creator<Conversation> CREATOR = creator(Conversation.class);
}
