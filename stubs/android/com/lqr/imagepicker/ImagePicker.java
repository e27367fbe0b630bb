package com.lqr.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the ImagePicker library (com.lqr.imagepicker), which no registry here serves:
 * pick(activity or fragment, requestCode) opens the system image picker through ImagePickActivity, which hands
 * back ArrayList<ImageItem> under "extra_result_items".
 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker picker = new ImagePicker();

    public static ImagePicker picker() {
        return picker;
    }

    public void pick(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickActivity.class), requestCode);
    }

    public void pick(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ImagePickActivity.class), requestCode);
    }
}
