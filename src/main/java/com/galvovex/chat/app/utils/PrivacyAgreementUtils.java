/*
 * Opens the two fixed agreement pages with ACTION_VIEW. Both public methods go through start, so
 * both use the same flags.
 */
package com.galvovex.chat.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user agreement and privacy policy pages.
 */
public class PrivacyAgreementUtils {
    public static final String USER_AGREEMENT_URL = "https://docs.example/system/html/userAgreement.html";
    public static final String PRIVACY_POLICY_URL = "https://docs.example/system/html/privacyPolicy.html";

    public static void startUser(Context context) {
        start(context, USER_AGREEMENT_URL);
    }

    public static void startPrivacy(Context context) {
        start(context, PRIVACY_POLICY_URL);
    }

    private static void start(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the intent. Without
        // it, starting from such a context fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
