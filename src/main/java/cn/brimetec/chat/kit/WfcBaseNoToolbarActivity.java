package cn.brimetec.chat.kit;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base activity without a Toolbar; its hooks are the same as in WfcBaseActivity.
 */
public abstract class WfcBaseNoToolbarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        setContentView(contentLayout());
        ButterKnife.bind(this);
        afterViews();
    }

    protected abstract int contentLayout();

    protected void beforeViews() {
    }

    protected void afterViews() {
    }
}
