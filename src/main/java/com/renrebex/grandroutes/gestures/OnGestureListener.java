package com.renrebex.grandroutes.gestures;

/**
 * A callback which is called when a user performs any of the recognized
 * gestures
 */
public interface OnGestureListener {

	/**
	 * Called whenever a drag gesture is performed
	 * 
	 * @param dx
	 *            The distance along the x-axis that has been moved
	 * @param dy
	 *            The distance along the y-axis that has been moved
	 */
	void onDrag(float dx, float dy);

	/**
	 * Called whenever a fling gesture is performed
	 * 
	 * @param startX
	 *            The initial point's X coordinate.
	 * @param startY
	 *            The initial point's Y coordinate.
	 * @param velocityX
	 *            The velocity of this fling measured in pixels per second along
	 *            the x axis.
	 * @param velocityY
	 *            The velocity of this fling measured in pixels per second along
	 *            the y axis.
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * Called whenever a scale gesture is performed
	 * 
	 * @param scaleFactor
	 *            The amount by which to scale the image
	 * @param startX
	 *            The center point around which the scaling occurs
	 * @param startY
	 *            The center point around which the scaling occurs
	 */
	void onScale(float scaleFactor, float startX, float startY);
}
