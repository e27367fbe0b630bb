/*
 * Reads display metrics from Resources.getSystem(), so the values describe the whole screen rather
 * than any one activity.
 */
package cn.brimetec.chat.kit.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DeviceUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
