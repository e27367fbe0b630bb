package cn.brimetec.chat.kit;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

/**
 * Base activity with a Toolbar: beforeViews() -> inflate contentLayout() -> ButterKnife binding -> afterViews().
 */
public abstract class WfcBaseActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        setContentView(R.layout.activity_wfc_base);
        getLayoutInflater().inflate(contentLayout(), (ViewGroup) findViewById(R.id.contentFrameLayout), true);
        // The subclass's _ViewBinding binds toolbar through super(target, source).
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

    // Called before setContentView, when no View exists yet.
    protected void beforeViews() {
    }

    protected void afterViews() {
    }
}
