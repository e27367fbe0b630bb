/*
 * Thin ViewModel that forwards user lookups to the ChatManager singleton, passing the refresh flag
 * through unchanged and reading the logged-in user id from it.
 */
package cn.brimetec.chat.kit.user;

import androidx.lifecycle.ViewModel;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

public class UserViewModel extends ViewModel {

    public UserInfo getUserInfo(String userId, boolean refresh) {
        return ChatManager.Instance().getUserInfo(userId, refresh);
    }

    public String getUserId() {
        return ChatManager.Instance().getUserId();
    }
}
