/*
 * Turns flings into left or right swipe callbacks. A fling counts when it drifts at most 250
 * pixels vertically, travels more than 120 pixels horizontally, and has a horizontal speed above
 * 200.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class EwGestureDetector extends
        GestureDetector.SimpleOnGestureListener { 
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	
	public interface ISwipeGestureListener
	{
		public void onSwipeLeftGesture();
		public void onSwipeRightGesture();
	}
	
	private ISwipeGestureListener _listener;
	
	public EwGestureDetector(ISwipeGestureListener listener)
	{
		_listener = listener;
	} 

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
    {
		// Flings missing either event are ignored.
		if (e1 == null || e2 == null)
			return false;
		
		if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
            return false;

        // right to left swipe
        if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
        {
        	_listener.onSwipeLeftGesture();
        }  
        // left to right swipe
        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
        {
        	_listener.onSwipeRightGesture();	
        }       
        // Returns false even after a callback, so the fling is never reported as consumed.
        return false;
    }}
