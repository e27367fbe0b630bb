/*
 * Wraps an input field in a row inflated from search_view and reports every edit to one registered
 * OnQueryTextListener as the full current text. Cancelling empties the field, and that edit itself
 * triggers a change callback carrying an empty query.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.R;

/**
 * Search box: passes the keyword to OnQueryTextListener as the input changes; cancel clears the input.
 */
public class SearchView extends LinearLayout {
    EditText mEditText;
    View mCancelView;
    private OnQueryTextListener listener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        ButterKnife.bind(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made before a listener is set are not replayed later, so a listener set
                // afterwards sees only later changes.
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void onCancelClick() {
        // Setting empty text fires onTextChanged, so the listener receives "" and can reset its
        // results.
        mEditText.setText("");
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and passing null stops
     * notifications.
     */
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public interface OnQueryTextListener {
        void onQueryTextChange(String queryText);
    }
}
