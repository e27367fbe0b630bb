package cn.brimetec.chat.kit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Permission checks.
 */
public class CheckPermissionsUtils {
    private final Activity activity;

    public CheckPermissionsUtils(Activity activity) {
        this.activity = activity;
    }

    // Whether each permission is granted. From Android 13 on the storage read/write permissions are no longer
    // used, so they count as granted.
    public boolean[] checkCurPermissionsStatus(String[] permissions) {
        boolean[] status = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean storage = Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]);
            status[i] = (storage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    || ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED;
        }
        return status;
    }

    // Tells the user a permission is missing, with a way to go to the app's settings page.
    public static void showGoSetting(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
