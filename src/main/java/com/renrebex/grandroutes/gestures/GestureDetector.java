package com.renrebex.grandroutes.gestures;

import android.view.MotionEvent;

/**
 * A general definition for gesture detectors
 */
public interface GestureDetector {

	/**
	 * @return Whether the gesture detector is scaling
	 */
	public boolean isScaling();

	/**
	 * This method should be called each time the view receives a touch event
	 * 
	 * @param ev
	 *            MotionEvent from onTouchEvent
	 * @return Result of detectors onTouchEvent
	 */
	boolean onTouchEvent(MotionEvent ev);

	/**
	 * Allows you to set an optional {@link OnGestureListener}
	 * 
	 * @param listener
	 *            Listener to set
	 */
	void setOnGestureListener(OnGestureListener listener);
}
