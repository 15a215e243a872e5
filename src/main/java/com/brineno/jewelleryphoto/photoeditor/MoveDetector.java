package com.brineno.jewelleryphoto.photoeditor;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the touch moved since the last event. With several fingers down it follows
 * their middle point.
 */
public class MoveDetector {

    public abstract static class MoveGestureListener {
        public abstract boolean onMove(MoveDetector detector);
    }

    private final MoveGestureListener listener;
    private final PointF moveDelta = new PointF();
    private PointF lastFocus;

    public MoveDetector(Context context, MoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        PointF focus = null;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int count = event.getPointerCount();
            focus = new PointF();
            for (int i = 0; i < count; i++) {
                focus.offset(event.getX(i) / count, event.getY(i) / count);
            }
            if (action == MotionEvent.ACTION_MOVE && lastFocus != null) {
                moveDelta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
                listener.onMove(this);
            }
        }
        // A finger put down or lifted shifts the middle point without a move, so the next move
        // starts afresh.
        lastFocus = focus;
        return true;
    }

    public PointF getMoveDelta() {
        return moveDelta;
    }
}
