/*
 * Binds a SearchView's edit field and cancel view, found under a source view, and sends cancel
 * clicks to the view's onCancelClick. unbind undoes this exactly once. The one-argument
 * constructor uses the SearchView itself as the root to search.
 */
package cn.brimetec.chat.kit.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class SearchView_ViewBinding implements Unbinder {
    private SearchView target;

    private View cancelView;

    public SearchView_ViewBinding(SearchView target) {
        this(target, target);
    }

    public SearchView_ViewBinding(final SearchView target, View source) {
        this.target = target;

        View view;
        // Lookup throws if the id is missing, and the quoted text names the field in the error.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mCancelView' and method 'onCancelClick'");
        target.mCancelView = view;
        cancelView = view;
        // Debounced, so quick repeated clicks are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchView target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mCancelView = null;

        // Detaching the listener stops the view from keeping the SearchView reachable through the
        // anonymous class.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
