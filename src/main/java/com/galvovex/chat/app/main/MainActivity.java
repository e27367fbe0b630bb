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
 * Main screen: the bottom navigation switches between the Discover and Me pages. Only startingTextView
 * shows until the IM connection is up, and the content once connected. On being kicked off or having
 * the connection refused it goes back to the login screen.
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
        // The main screen is the root of the task, so it has no back arrow.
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
        // The pages and the bottom navigation follow each other.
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
            // The saved token no longer works. Clear only the login details (the privacy consent stays),
            // then go back to the login screen and tell it the user was kicked off.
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
