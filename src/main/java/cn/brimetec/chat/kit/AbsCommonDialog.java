package cn.brimetec.chat.kit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

// 对话框基类：onCreate 中加载 bindContentView()，再交给子类调整窗口参数。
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

    // 对话框关闭时调用。
    public abstract void onDestroy();
}
