package me.weishu.reflection;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the hidden-API "unseal" helper (Reflection.unseal). On an Android runtime from API 28 it asks
 * the VM to exempt every hidden API; elsewhere (the JVM host) there are no such limits and it does nothing.
 */
public class Reflection {

    /** 0 when hidden APIs are usable afterwards, -1 when lifting the limits failed. */
    public static int unseal(Context context) {
        if (Build.VERSION.SDK_INT < 28 || !"Dalvik".equals(System.getProperty("java.vm.name"))) {
            return 0;
        }
        try {
            Class<?> vmRuntime = Class.forName("dalvik.system.VMRuntime");
            Object runtime = vmRuntime.getDeclaredMethod("getRuntime").invoke(null);
            vmRuntime.getDeclaredMethod("setHiddenApiExemptions", String[].class).invoke(runtime, (Object) new String[]{"L"});
            return 0;
        } catch (Throwable e) {
            return -1;
        }
    }
}
