package cn.brimetec.chat.kit.utils;

import android.text.Html;

public class WfcTextUtils {

    // 去掉 HTML 标记，转义字符还原，例如 "a&amp;b" 得到 "a&b"。
    public static String htmlToText(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
