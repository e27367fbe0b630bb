package cn.brimetec.chat.kit.net.base;

// 服务端应答的状态部分：{"code":0,...}。
public class StatusResult {
    private int code;

    public int getCode() {
        return code;
    }
}
