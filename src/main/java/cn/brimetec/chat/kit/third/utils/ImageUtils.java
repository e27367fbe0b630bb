/*
 * Makes a reduced JPEG copy of an image file in the app cache, reading the size first so the full
 * image is never decoded.
 */
package cn.brimetec.chat.kit.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    private static final int THUMB_SIZE = 320;

    // Makes a thumbnail (a JPEG scaled down to about 320 pixels) in the cache directory; returns null when the
    // image cannot be decoded.
    public static File genThumbImgFile(String srcImgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcImgPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // A file that is not a readable image leaves the bounds at -1 or 0, so this stops before
        // any decode.
        if (longSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        // Example: a 4000-pixel long side gives 4000 / 320 = 12; the decoder rounds this down to
        // 8, giving 500 pixels.
        options.inSampleSize = Math.max(1, longSide / THUMB_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(srcImgPath, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(Utils.getApp().getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
