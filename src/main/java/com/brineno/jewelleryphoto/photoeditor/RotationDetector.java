package com.brineno.jewelleryphoto.photoeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far the line between the first two fingers turned since the last event.
 */
public class RotationDetector {

    public abstract static class RotationGestureListener {
        public abstract boolean onRotate(RotationDetector detector);
    }

    private final RotationGestureListener listener;
    private boolean tracking;
    private float lastAngle;
    private float angleDelta;

    public RotationDetector(Context context, RotationGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2
                || (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_POINTER_DOWN)) {
            tracking = false;
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
        if (tracking && action == MotionEvent.ACTION_MOVE) {
            // Screen y points down, so a clockwise turn raises the angle. The delta counts
            // counter-clockwise as positive, kept within -180..180 degrees.
            angleDelta = (lastAngle - angle + 540) % 360 - 180;
            listener.onRotate(this);
        }
        lastAngle = angle;
        tracking = true;
        return true;
    }

    public float getAngleDelta() {
        return angleDelta;
    }
}
