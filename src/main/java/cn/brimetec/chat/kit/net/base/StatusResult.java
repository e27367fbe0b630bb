package cn.brimetec.chat.kit.net.base;

/**
 * The status part of a server response: {"code":0,...}.
 */
public class StatusResult {
    private int code;

    public int getCode() {
        return code;
    }
}
