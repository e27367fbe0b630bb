package cn.wildfirechat.message;

/**
 * Stand-in for the IM client SDK: the media type given when uploading a media file.
 */
public enum MessageContentMediaType {
    PORTRAIT(5);

    private final int value;

    MessageContentMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
