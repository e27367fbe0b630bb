package cn.brimetec.chat.kit.utils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class ResUtils {

    // 颜色资源 id 转为颜色值。
    public static int getColorRes(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }
}
