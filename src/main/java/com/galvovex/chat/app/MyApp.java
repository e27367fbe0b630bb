/*
 * Validates the server configuration at startup. Crash reporting is enabled only for one test IM
 * host, and Reflection.unseal runs once the base context attaches. A helper looks up the current
 * process name.
 */
package com.galvovex.chat.app;

import android.app.ActivityManager;
import android.content.Context;

import cn.brimetec.chat.kit.Config;

import com.tencent.bugly.crashreport.CrashReport;

import me.weishu.reflection.Reflection;

public class MyApp extends BaseApp {
	public static final String ENGINEID = "my_engine_id";
	public static String BUGLY_ID = "YOUR_BUGLY_APP_ID";
	@Override
	public void onCreate() {
		super.onCreate();
		AppService.validateConfig(this);
		// 仅在测试 IM 服务器上启用崩溃上报
		if ("imtest.example".equals(Config.IM_SERVER_HOST)) {
			CrashReport.initCrashReport(getApplicationContext(), BUGLY_ID, true);
		}
	}


	@Override
	protected void attachBaseContext(Context base) {
 		super.attachBaseContext(base);
 		// Called after super.attachBaseContext, so unseal gets the already attached base context.
 		Reflection.unseal(base);
	}
 
	
	/**
	 * Compares each running process's pid with this one's; returns null when none matches.
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
	
	
}
