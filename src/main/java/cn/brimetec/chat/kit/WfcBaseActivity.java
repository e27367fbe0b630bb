package cn.brimetec.chat.kit;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

// 带 Toolbar 的基类：beforeViews() -> 加载 contentLayout() -> ButterKnife 绑定 -> afterViews()。
public abstract class WfcBaseActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        setContentView(R.layout.activity_wfc_base);
        getLayoutInflater().inflate(contentLayout(), (ViewGroup) findViewById(R.id.contentFrameLayout), true);
        // 子类的 _ViewBinding 通过 super(target, source) 绑定 toolbar
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        afterViews();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    protected abstract int contentLayout();

    // 在 setContentView 之前调用，此时还没有任何 View。
    protected void beforeViews() {
    }

    protected void afterViews() {
    }
}
