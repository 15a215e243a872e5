package com.brineno.jewelleryphoto.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text on the canvas that the user drags to where it should stay.
 */
public class PlainTextSticker extends TextView {

    private float lastX;
    private float lastY;

    public PlainTextSticker(Context context) {
        super(context);
        setTextSize(28);
        setTextColor(Color.WHITE);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Screen coordinates, since the view itself moves under the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
