package cn.wildfirechat.message;

import android.graphics.Bitmap;

/**
 * 替身：IM 客户端 SDK 的视频消息，只带缩略图。
 */
public class VideoMessageContent extends MessageContent {
    private final Bitmap thumbnail;

    public VideoMessageContent(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    @Override
    public String digest(Message message) {
        return "[视频]";
    }
}
