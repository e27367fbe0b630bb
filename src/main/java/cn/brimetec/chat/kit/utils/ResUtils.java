package cn.brimetec.chat.kit.utils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class ResUtils {

    // Converts a color resource id into a color value.
    public static int getColorRes(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }
}
