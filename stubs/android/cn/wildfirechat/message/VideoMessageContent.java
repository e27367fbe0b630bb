package cn.wildfirechat.message;

import android.graphics.Bitmap;

/**
 * Stand-in for the IM client SDK: a video message, carrying only the thumbnail.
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
