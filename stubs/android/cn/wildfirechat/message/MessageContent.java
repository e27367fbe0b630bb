package cn.wildfirechat.message;

/**
 * Stand-in for the IM client SDK: the base class of message contents.
 */
public abstract class MessageContent {
    /** The digest shown in the conversation list and in forward previews. */
    public abstract String digest(Message message);
}
