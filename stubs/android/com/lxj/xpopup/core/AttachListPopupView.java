/*
 * Builds one ListPopupWindow in the constructor, coloured for the dark or light theme; show() only
 * displays it, and a tap dismisses it before calling the listener.
 */
package com.lxj.xpopup.core;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's attach list popup: a list of texts shown in a popup window under its anchor view;
 * a tap tells the listener and closes it.
 */
public class AttachListPopupView {
    private final ListPopupWindow popup;

    public AttachListPopupView(View anchor, String[] items, boolean dark, OnSelectListener listener) {
        popup = new ListPopupWindow(anchor.getContext());
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setBackgroundDrawable(new ColorDrawable(dark ? 0xFF333333 : 0xFFFFFFFF));
        popup.setAdapter(new ArrayAdapter<String>(anchor.getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((android.widget.TextView) v).setTextColor(dark ? 0xFFFFFFFF : 0xFF333333);
                return v;
            }
        });
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            listener.onSelect(position, items[position]);
        });
    }

    public AttachListPopupView show() {
        popup.show();
        return this;
    }
}
