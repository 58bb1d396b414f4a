package com.renrebex.grandroutes.utils;

/**
 *防多次点击
 */
public class ButtonUtils {
	private static long lastClickTime;
	public static boolean isFastDoubleClick() {
	    long time = System.currentTimeMillis();
	    long timeD = time - lastClickTime;
	    if (timeD < 500) {
	        return true;
	    }     
	    lastClickTime = time;  
	    return false;
	}
}
