package com.galvovex.chat.app.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.ConnectionStatus;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;

import com.galvovex.chat.R;
import com.galvovex.chat.app.login.AllLoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 主界面：底部导航切换“发现”和“我的”两个页面。IM 连接建立之前只显示 startingTextView，
 * 连上之后显示内容；被踢下线或连接被拒绝时回到登录页。
 */
public class MainActivity extends WfcBaseActivity implements OnConnectionStatusChangeListener {

    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.contentViewPager)
    ViewPagerFixed contentViewPager;
    @BindView(R.id.startingTextView)
    TextView startingTextView;
    @BindView(R.id.contentLinearLayout)
    LinearLayout contentLinearLayout;

    @Override
    protected int contentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(R.string.app_name);
        // 主界面是任务的根，不要返回箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        Fragment[] fragments = {new DiscoveryFragment(), new MeFragment()};
        contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // 页面和底部导航互相跟随
        contentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            contentViewPager.setCurrentItem(item.getItemId() == R.id.discovery ? 0 : 1, false);
            return true;
        });

        ChatManager.Instance().addOnConnectionStatusChangeListener(this);
        onConnectionStatusChange(ChatManager.Instance().getConnectionStatus());
    }

    @Override
    public void onConnectionStatusChange(int status) {
        if (status == ConnectionStatus.KickedOff || status == ConnectionStatus.TokenIncorrect) {
            // 保存的 token 已不可用，只清掉登录信息（隐私协议的同意要留着），回到登录页并告诉它是被踢下线
            ChatManager.Instance().disconnect(true, false);
            getSharedPreferences("config", MODE_PRIVATE).edit().remove("id").remove("token").apply();
            Intent intent = new Intent(this, AllLoginActivity.class);
            intent.putExtra("isKickedOff", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        boolean connected = status == ConnectionStatus.Connected;
        startingTextView.setVisibility(connected ? View.GONE : View.VISIBLE);
        contentLinearLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        ChatManager.Instance().removeOnConnectionStatusChangeListener(this);
        super.onDestroy();
    }
}
