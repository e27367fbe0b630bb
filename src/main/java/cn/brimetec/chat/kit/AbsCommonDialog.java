package cn.brimetec.chat.kit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog: onCreate loads bindContentView(), then lets the subclass adjust the window parameters.
 */
public abstract class AbsCommonDialog extends Dialog {

    public AbsCommonDialog(Context context) {
        super(context, R.style.BaseNoTitleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindContentView());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            handleLayoutParams(layoutParams);
            window.setAttributes(layoutParams);
        }
        handleWindow(window);
    }

    @Override
    protected void onStop() {
        super.onStop();
        onDestroy();
    }

    protected abstract int bindContentView();

    public void handleLayoutParams(WindowManager.LayoutParams layoutParams) {
    }

    protected void handleWindow(Window window) {
    }

    // Called when the dialog is closed.
    public abstract void onDestroy();
}
