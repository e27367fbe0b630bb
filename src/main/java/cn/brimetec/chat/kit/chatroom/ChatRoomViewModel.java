package cn.brimetec.chat.kit.chatroom;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.common.OperateResult;
import cn.wildfirechat.model.ChatRoomInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetChatRoomInfoCallback;

public class ChatRoomViewModel extends ViewModel {

    // Chat room info; on failure the result carries the error code.
    public LiveData<OperateResult<ChatRoomInfo>> getChatRoomInfo(String chatRoomId, long updateDt) {
        MutableLiveData<OperateResult<ChatRoomInfo>> data = new MutableLiveData<>();
        ChatManager.Instance().getChatRoomInfo(chatRoomId, updateDt, new GetChatRoomInfoCallback() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                data.setValue(new OperateResult<>(chatRoomInfo, 0));
            }

            @Override
            public void onFail(int errorCode) {
                data.setValue(new OperateResult<>(errorCode));
            }
        });
        return data;
    }
}
