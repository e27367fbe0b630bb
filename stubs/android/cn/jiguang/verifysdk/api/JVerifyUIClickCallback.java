package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the carrier one-tap sign-in SDK: click on a custom view of the auth page.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
