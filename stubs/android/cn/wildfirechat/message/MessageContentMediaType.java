package cn.wildfirechat.message;

/**
 * 替身：IM 客户端 SDK 上传媒体文件时的媒体类型。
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
