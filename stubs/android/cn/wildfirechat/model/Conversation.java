package cn.wildfirechat.model;

/**
 * Stand-in for the IM client SDK: a conversation's identity (type + target).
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
