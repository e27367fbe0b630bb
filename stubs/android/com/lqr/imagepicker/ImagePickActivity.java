/*
 * The result is set to cancelled before the copy starts, so any failure leaves RESULT_CANCELED,
 * and the partly written cache file is deleted. The picker is launched only on first creation, so
 * a recreated activity does not open it again.
 */
package com.lqr.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the ImagePicker library's picker screen (com.lqr.imagepicker.ImagePickActivity):
 * asks the system for one image (ACTION_GET_CONTENT), copies it to a file in the cache folder and
 * returns it as ArrayList<ImageItem> under "extra_result_items"; cancelled or unreadable -> RESULT_CANCELED.
 */
public class ImagePickActivity extends Activity {
    private static final int REQUEST_GET_CONTENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GET_CONTENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis());
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                ImageItem item = new ImageItem();
                item.path = file.getAbsolutePath();
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(item);
                setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
            } catch (IOException | RuntimeException e) {
                file.delete();
            }
        }
        finish();
    }
}
