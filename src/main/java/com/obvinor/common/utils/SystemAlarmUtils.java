/*
 * Starts an endless vibration, a 1000 ms pause then 2000 ms on, until stopVibrate cancels it
 * through the shared static Vibrator.
 */
package com.obvinor.common.utils;

import android.content.Context;
import android.os.Vibrator;

public class SystemAlarmUtils {
	private static Vibrator vib = null;

	//开启震动
	public static synchronized void Vibrate(Context context) {
		vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		long[] pattern = {1000, 2000};
		vib.vibrate(pattern, 0); // 从下标0开始无限重复上面的pattern，改成-1则只振动一次
	}

	/**
	 * Does nothing if Vibrate was never called.
	 */
	public static void stopVibrate(){
		if(vib != null){
			vib.cancel();
		}
	}

}
