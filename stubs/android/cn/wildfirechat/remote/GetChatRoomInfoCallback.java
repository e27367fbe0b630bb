package cn.wildfirechat.remote;

import cn.wildfirechat.model.ChatRoomInfo;

/**
 * Stand-in for the IM client SDK: the chat room info callback, called on the main thread.
 */
public interface GetChatRoomInfoCallback {
    void onSuccess(ChatRoomInfo chatRoomInfo);

    void onFail(int errorCode);
}
