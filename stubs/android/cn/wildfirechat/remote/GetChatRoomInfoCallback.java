package cn.wildfirechat.remote;

import cn.wildfirechat.model.ChatRoomInfo;

/**
 * 替身：IM 客户端 SDK 的聊天室信息回调，在主线程回调。
 */
public interface GetChatRoomInfoCallback {
    void onSuccess(ChatRoomInfo chatRoomInfo);

    void onFail(int errorCode);
}
