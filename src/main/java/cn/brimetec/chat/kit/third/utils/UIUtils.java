/*
 * Converts dp to pixels by system display density, rounded: 10 dp at density 2.75 gives 28.
 */
package cn.brimetec.chat.kit.third.utils;

import android.content.res.Resources;

public class UIUtils {

    public static int dip2Px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
