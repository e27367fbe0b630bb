package cn.brimetec.chat.kit.utils;

import android.text.Html;

public class WfcTextUtils {

    // Strips HTML tags and unescapes entities, e.g. "a&amp;b" becomes "a&b".
    public static String htmlToText(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
