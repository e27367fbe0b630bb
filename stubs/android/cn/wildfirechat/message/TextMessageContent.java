package cn.wildfirechat.message;

/**
 * 替身：IM 客户端 SDK 的文本消息。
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
