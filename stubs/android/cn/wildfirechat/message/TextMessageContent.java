package cn.wildfirechat.message;

/**
 * Stand-in for the IM client SDK: a text message.
 */
public class TextMessageContent extends MessageContent {
    private final String content;

    public TextMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String digest(Message message) {
        return content;
    }
}
