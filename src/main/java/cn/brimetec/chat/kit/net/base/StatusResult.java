package cn.brimetec.chat.kit.net.base;

// 服务端应答的状态部分：{"code":0,"message":"..."}。
public class StatusResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
