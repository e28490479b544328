/*
 * Shows short toasts centred on screen through one reused Toast instance, and ends the app by
 * killing its own process.
 */
package com.brivovex.sdk.union.common;

import android.content.Context;
import android.os.Process;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 工具类
 * 
 */

public class Utils {

	/**
	 * 复用的Toast实例
	 */
	public static Toast mToast;

	public static void show(Context context, String tip) {
		// The first caller's context builds the toast; later calls only swap its text.
		if (mToast == null) {
			mToast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(tip);
		}
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	

	/**
	 * 杀死进程
	 */
	public static void closeApp() {
		int pid = Process.myPid();
		if (pid != 0) {
			Process.killProcess(pid);
		}
	}
}
