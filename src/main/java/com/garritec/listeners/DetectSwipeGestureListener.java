/*
 * Turns fling gestures into swipe callbacks on a SwipeGesture receiver, whose methods do nothing
 * unless overridden. onFling compares the start and end points against fixed distance and speed
 * limits, and one fling can report both a horizontal and a downward swipe. Double taps and
 * confirmed single taps return true and trigger no callback.
 */
package com.garritec.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DetectSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static int MIN_SWIPE_DISTANCE_X = 150;
    private static int MIN_SWIPE_DISTANCE_Y = 150;
    private final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * May be null, from the constructor or the setter; every callback call checks it first.
     */
    private SwipeGesture swipeGestureInteface;

    private static int MAX_SWIPE_DISTANCE_X = 400;
    private static int MAX_SWIPE_DISTANCE_Y = 400;

    public DetectSwipeGestureListener(final SwipeGesture swipeGestureInteface) {
        this.swipeGestureInteface = swipeGestureInteface;
    }

    public DetectSwipeGestureListener.SwipeGesture getSwipeGestureInteface() {
        return swipeGestureInteface;
    }

    public void setSwipeGestureInteface(DetectSwipeGestureListener.SwipeGesture swipeGestureInteface) {
        this.swipeGestureInteface = swipeGestureInteface;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent finish, float velocityX, float velocityY) {
        if (start == null || finish == null) {
            return false;
        }
        // Positive deltas mean the finger moved left / up
        float deltaX = start.getX() - finish.getX();
        float deltaY = start.getY() - finish.getY();
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        // Example: x going from 500 to 300 gives deltaX 200, past the 150 limit, so swipeLeft
        // fires if the horizontal speed is at least 200.
        if (absDeltaX >= MIN_SWIPE_DISTANCE_X && Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY) {
            if (deltaX > 0 && swipeGestureInteface != null) {
                swipeGestureInteface.swipeLeft();
            } else if (swipeGestureInteface != null) {
                swipeGestureInteface.swipeRight();
            }
        }

        // Vertical travel of 400 or more counts at any speed.
        if ((absDeltaY >= MIN_SWIPE_DISTANCE_Y && Math.abs(velocityY) >= SWIPE_THRESHOLD_VELOCITY) || absDeltaY >= MAX_SWIPE_DISTANCE_Y) {
            // Only downward swipes are reported
            if (!(deltaY > 0) && swipeGestureInteface != null) {
                swipeGestureInteface.swipeDown();
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    public interface SwipeGesture {
        default void swipeLeft() {
        }

        default void swipeRight() {
        }

        default void swipeDown() {
        }
    }
}
