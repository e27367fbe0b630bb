package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for the XPopup library (com.lxj.xpopup.XPopup): only the Builder calls the kit makes.
 * asAttachList(...).show() shows a real list popup anchored at the atView view.
 */
public class XPopup {

    public static class Builder {
        private View atView;
        private boolean dark;

        /** The popup takes its context from the anchor view. */
        public Builder(Context context) {
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        /** The real library watches this view's touch point; the anchor is enough here. */
        public Builder watchView(View view) {
            return this;
        }

        public Builder navigationBarColor(int color) {
            return this;
        }

        public Builder statusBarBgColor(int color) {
            return this;
        }

        public Builder hasShadowBg(boolean has) {
            return this;
        }

        public Builder isDarkTheme(boolean isDark) {
            dark = isDark;
            return this;
        }

        public Builder shadowBgColor(int color) {
            return this;
        }

        /** iconIds is taken for the signature only: the kit passes none. */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return new AttachListPopupView(atView, data, dark, listener);
        }
    }
}
