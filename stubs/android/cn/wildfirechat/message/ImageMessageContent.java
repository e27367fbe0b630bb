package cn.wildfirechat.message;

import android.graphics.Bitmap;

/**
 * Stand-in for the IM client SDK: an image message, carrying only the thumbnail.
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
