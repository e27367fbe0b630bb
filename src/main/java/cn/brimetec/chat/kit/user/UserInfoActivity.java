package cn.brimetec.chat.kit.user;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;

/**
 * Hosts UserInfoFragment for the user given as extra "userInfo". An optional extra "groupId"
 * shows the user's alias in that group.
 */
public class UserInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.kitscreens_fragment_container;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("用户信息");
        if (getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout) == null) {
            UserInfo userInfo = getIntent().getParcelableExtra("userInfo");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerFrameLayout, UserInfoFragment.newInstance(userInfo, getIntent().getStringExtra("groupId")))
                    .commit();
        }
    }
}
