/*
 * Security settings screen. afterViews loads the current user's info once, and the two option rows
 * open either the account deletion screen or the password reset screen, each given that user's
 * mobile number.
 */
package com.galvovex.chat.app.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.UserInfo;

import com.galvovex.chat.R;
import com.galvovex.chat.app.login.ForgetPasswordActivity;

public class SafetyActivity extends WfcBaseActivity {




    UserViewModel userViewModel;
    UserInfo userInfo;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SafetyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_safety;
    }


    @Override
    protected void afterViews() {
        super.afterViews();
        // 用户信息
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Read once here. onClick uses this snapshot, so both options rely on it and on its mobile
        // field being set.
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
    }



    @OnClick({R.id.destroyIDdOptionItemView ,R.id.resetLoginPasswordOptionItemView})
    void onClick(View view){
        switch (view.getId()){
            case R.id.destroyIDdOptionItemView:

                // DestroyIDActivity masks this number, so it needs at least seven characters.
                DestroyIDActivity.start(this,userInfo.mobile);

                break;
            case R.id.resetLoginPasswordOptionItemView:
                ForgetPasswordActivity.start(this,"重置密码",userInfo.mobile);
                break;
        }
    }
}
