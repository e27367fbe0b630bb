package cn.wildfirechat.message;

/**
 * Stand-in for the IM client SDK: a merged forward (chat history) message.
 */
public class CompositeMessageContent extends MessageContent {
    private final String title;

    public CompositeMessageContent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String digest(Message message) {
        return "[聊天记录]";
    }
}
