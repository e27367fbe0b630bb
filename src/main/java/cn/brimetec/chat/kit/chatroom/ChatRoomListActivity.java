package cn.brimetec.chat.kit.chatroom;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;

/**
 * Hosts ChatRoomListFragment; the fragment is added once, so a recreated activity keeps the one
 * the fragment manager restored.
 */
public class ChatRoomListActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.kitscreens_fragment_container;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("聊天室");
        if (getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerFrameLayout, new ChatRoomListFragment())
                    .commit();
        }
    }
}
