package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's select listener (com.lxj.xpopup.interfaces.OnSelectListener):
 * told the position and text of the item chosen in a list popup.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
