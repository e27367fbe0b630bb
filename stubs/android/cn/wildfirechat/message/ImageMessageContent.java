package cn.wildfirechat.message;

import android.graphics.Bitmap;

/**
 * 替身：IM 客户端 SDK 的图片消息，只带缩略图。
 */
public class ImageMessageContent extends MessageContent {
    private final Bitmap thumbnail;

    public ImageMessageContent(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    @Override
    public String digest(Message message) {
        return "[图片]";
    }
}
