package cn.wildfirechat.message;

/**
 * 替身：IM 客户端 SDK 上传媒体文件时的媒体类型。
 */
public enum MessageContentMediaType {
    GENERAL(0), IMAGE(1), VOICE(2), VIDEO(3), FILE(4), PORTRAIT(5);

    private final int value;

    MessageContentMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
