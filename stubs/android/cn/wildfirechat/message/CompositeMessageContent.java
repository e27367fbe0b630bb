package cn.wildfirechat.message;

/**
 * 替身：IM 客户端 SDK 的合并转发（聊天记录）消息。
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
