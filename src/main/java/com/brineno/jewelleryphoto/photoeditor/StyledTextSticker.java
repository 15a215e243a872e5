package com.brineno.jewelleryphoto.photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

/**
 * A text sticker with the text popup's style, font, colour and shadow. Its edit control is a frame
 * around the text, which ItemsVisibilityHelper hides and shows.
 */
public class StyledTextSticker extends PlainTextSticker {

    private final GradientDrawable frame = new GradientDrawable();

    public StyledTextSticker(Context context) {
        super(context);
        frame.setStroke(2, Color.WHITE);
        setPadding(8, 8, 8, 8);
        setControlsVisible(true);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    public void setTypface(Typeface typeface) {
        setTypeface(typeface);
    }

    /**
     * 0 normal, 1 bold, 2 italic and 3 bold italic, the values of Typeface's style constants.
     */
    public void setStayle(int style) {
        setTypeface(getTypeface(), style);
    }

    void setControlsVisible(boolean visible) {
        setBackground(visible ? frame : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ItemsVisibilityHelper.items.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ItemsVisibilityHelper.items.remove(this);
        super.onDetachedFromWindow();
    }
}
