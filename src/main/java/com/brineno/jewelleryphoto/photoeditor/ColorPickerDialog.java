/*
 * Shows a ColorWheelView inside an AlertDialog with Yes and No buttons. The wheel starts at the
 * color passed in. Yes hands the wheel's current color to the listener, and No only closes the
 * dialog, so the listener hears nothing when the user declines.
 */
package com.brineno.jewelleryphoto.photoeditor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

    public interface ColorSelectedListener {
        void onColorSelected(int color);
    }

    private final ColorSelectedListener listener;
    private ColorWheelView colorWheel;
    /**
     * Both buttons share this listener. Yes reads the wheel's color at the moment of the click, so
     * the result reflects the last touch on the wheel rather than the starting color.
     */
    private DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    listener.onColorSelected(colorWheel.getColor());
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Builds the whole content up front. The wheel fills a RelativeLayout, is centred in it and
     * gets its starting color before the dialog is shown.
     */
    public ColorPickerDialog(Context context, int color, ColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        colorWheel = new ColorWheelView(context);
        // setColor does not request a redraw, which is fine here because the wheel has not been
        // drawn yet.
        colorWheel.setColor(color);
        relativeLayout.addView(colorWheel, layoutParams);
        setButton(BUTTON_POSITIVE, "Yes", buttonListener);
        setButton(BUTTON_NEGATIVE, "No", buttonListener);
        setView(relativeLayout);
    }
}
