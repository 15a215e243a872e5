package com.brineno.jewelleryphoto.photoeditor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer over the photo that remembers which of its children was touched last.
 */
public class MotionView extends FrameLayout {

    private View selected;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect hit = new Rect();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                getChildAt(i).getHitRect(hit);
                if (hit.contains((int) event.getX(), (int) event.getY())) {
                    selected = getChildAt(i);
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Removes the child touched last, if it is still there.
     */
    public void removeSelected() {
        if (selected != null) {
            removeView(selected);
            selected = null;
        }
    }
}
