package cn.wildfirechat.message;

/**
 * 替身：IM 客户端 SDK 的消息内容基类。
 */
public abstract class MessageContent {
    /** 会话列表、转发预览里显示的摘要 */
    public abstract String digest(Message message);
}
