/*
 * Robolectric tests for the text tools. The text popup takes a word through a dialog, applies
 * style buttons, colour picks, seek bars and fonts to a preview, and adds a StyledTextSticker to
 * the canvas when it is dismissed. Snap text adds a draggable PlainTextSticker, removeCanvas
 * switches the text frames off and on, and the last test checks ColorWheelView's sizing and its
 * touch rings directly.
 */
package com.brineno.jewelleryphoto.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TextTest extends EditorTestBase {

    /**
     * Clicks a popup control, then runs posted work so the preview reflects it.
     */
    private void tap(int id) {
        editor.popupView.findViewById(id).performClick();
        idle(0);
    }

    /** Types text into the dialog that the button opens, and presses Ok. */
    private void enterText(View button, String text) {
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private View lastOnCanvas() {
        idle(0);
        return canvas.getChildAt(canvas.getChildCount() - 1);
    }

    @Test
    public void textPopupPutsAStyledTextStickerOnTheCanvas() {
        click(editor, R.id.openPopUp);
        enterText(editor.popupView.findViewById(R.id.alertBox), "Gold Ring");
        // 21 letters are refused with a toast, and the earlier text stays.
        enterText(editor.popupView.findViewById(R.id.alertBox), "Twenty-one letters!!!");
        assertEquals("Maximum 20 letters", ShadowToast.getTextOfLatestToast());
        tap(R.id.italic);
        // col2 picks #ff5733 and scol4 picks #56ff33 for the shadow.
        tap(R.id.col2);
        tap(R.id.scol4);
        ((SeekBar) editor.popupView.findViewById(R.id.seek1)).setProgress(80);
        ((SeekBar) editor.popupView.findViewById(R.id.seek2)).setProgress(30);
        ((SeekBar) editor.popupView.findViewById(R.id.seek3)).setProgress(5);
        // Dismissing closes the popup and puts the styled text on the canvas.
        tap(R.id.dismiss);

        assertFalse(editor.popupWindow.isShowing());
        StyledTextSticker sticker = (StyledTextSticker) lastOnCanvas();
        assertEquals("Gold Ring", sticker.getText().toString());
        assertTrue(sticker.getTypeface().isItalic());
        assertEquals(Color.parseColor("#ff5733"), sticker.getCurrentTextColor());
        assertEquals(Color.parseColor("#56ff33"), sticker.getShadowColor());
        assertEquals(30, sticker.getShadowDx(), 0);
        assertEquals(-20, sticker.getShadowDy(), 0);
        assertEquals(5, sticker.getShadowRadius(), 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.removeCanvas).getVisibility());

        // The popup keeps the last text, so the second sticker also reads "Gold Ring".
        click(editor, R.id.openPopUp);
        tap(R.id.font3);
        tap(R.id.dismiss);
        Paint font = new Paint();
        // The text size is copied from the first sticker, so the measured widths differ only by
        // typeface.
        font.setTextSize(sticker.getTextSize());
        font.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/CoventryGarden.ttf"));
        StyledTextSticker second = (StyledTextSticker) lastOnCanvas();
        assertEquals(font.measureText("Gold Ring"), second.getPaint().measureText("Gold Ring"), 0.01);
        font.setTypeface(Typeface.DEFAULT);
        // A width that differs from the default typeface shows that font3 really took effect.
        assertNotEquals(font.measureText("Gold Ring"), second.getPaint().measureText("Gold Ring"), 0.01);
    }

    /** Touches the colour wheel of the dialog that the button opens, and presses Yes. */
    private int pickColor(int button, float dx) {
        tap(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out, so the wheel has a real width before it is touched.
        idle(0);
        // The wheel is the first child of the first child of the dialog's custom frame.
        View wheel = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        wheel = ((ViewGroup) wheel).getChildAt(0);
        // The touch is offset horizontally by a fraction of the width, so it lands off the centre.
        touch(wheel, MotionEvent.ACTION_DOWN, 1, wheel.getWidth() / 2f + dx * wheel.getWidth(), wheel.getHeight() / 2f, 0, 0);
        int color = ((ColorWheelView) wheel).getColor();
        // A result other than white shows the touch picked a colour.
        assertNotEquals(Color.WHITE, color);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return color;
    }

    @Test
    public void colorWheelSetsTheTextAndShadowColours() {
        click(editor, R.id.openPopUp);
        // Opposite offsets, 0.1 and -0.1, give the text and the shadow different colours.
        int textColor = pickColor(R.id.col7, 0.1f);
        assertEquals(textColor, editor.previewText.getCurrentTextColor());
        int shadowColor = pickColor(R.id.scol7, -0.1f);
        assertEquals(shadowColor, editor.previewText.getShadowColor());
        // Dismissing copies both picked colours from the preview to the new sticker.
        tap(R.id.dismiss);

        StyledTextSticker sticker = (StyledTextSticker) lastOnCanvas();
        assertEquals(textColor, sticker.getCurrentTextColor());
        assertEquals(shadowColor, sticker.getShadowColor());
    }

    @Test
    public void snapTextPutsADraggableTextOnTheCanvas() {
        enterText(editor.findViewById(R.id.snapText), "Ruby");
        PlainTextSticker sticker = (PlainTextSticker) lastOnCanvas();
        assertEquals("Ruby", sticker.getText().toString());
        // The drag of (40,30) moves the sticker from (0,0) to (40,30).
        drag(canvas, 5, 5, 45, 35);
        assertEquals(40, sticker.getX(), 0.01);
        assertEquals(30, sticker.getY(), 0.01);
    }

    @Test
    public void removeCanvasHidesThenShowsTheTextControls() {
        click(editor, R.id.openPopUp);
        tap(R.id.dismiss);
        View sticker = lastOnCanvas();
        assertNotNull(sticker.getBackground());
        // The first press clears the text's frame background; the second press restores it.
        click(editor, R.id.removeCanvas);
        assertNull(sticker.getBackground());
        click(editor, R.id.removeCanvas);
        assertNotNull(sticker.getBackground());
    }

    @Test
    public void colorWheelTouchRules() {
        ColorWheelView wheel = new ColorWheelView(editor);
        // A second size change draws the same rings as a wheel that only ever had the new size.
        wheel.layout(0, 0, 300, 300);
        wheel.layout(0, 0, 500, 500);
        ColorWheelView fresh = new ColorWheelView(editor);
        fresh.layout(0, 0, 500, 500);
        Bitmap resized = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Bitmap expected = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(resized));
        fresh.draw(new Canvas(expected));
        assertTrue(resized.sameAs(expected));

        // Measuring and laying out at 500 px gives the wheel the size that the ring radii below
        // rely on.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 500, 500);
        // For 500 px: the disc has radius 145, the value ring runs from 170 to 220.

        touch(wheel, MotionEvent.ACTION_DOWN, 1, 350, 250, 0, 0);
        assertEquals(Color.HSVToColor(new float[] {180, 100 / 145f, 1}), wheel.getColor());
        // 100 px above the centre: the hue becomes 90 and the saturation stays 100/145.
        touch(wheel, MotionEvent.ACTION_MOVE, 1, 250, 150, 0, 0);
        assertEquals(Color.HSVToColor(new float[] {90, 100 / 145f, 1}), wheel.getColor());

        // 190 px right of the centre falls in the value ring and sets value 0.5, keeping hue and
        // saturation.
        touch(wheel, MotionEvent.ACTION_DOWN, 1, 250 + 190, 250, 0, 0);
        assertEquals(Color.HSVToColor(new float[] {90, 100 / 145f, 0.5f}), wheel.getColor());

        // A touch on the ring's left side, one in the gap between 145 and 170, and an up at the
        // centre together leave the colour unchanged.
        touch(wheel, MotionEvent.ACTION_DOWN, 1, 250 - 190, 250, 0, 0);
        touch(wheel, MotionEvent.ACTION_DOWN, 1, 250 + 160, 250, 0, 0);
        touch(wheel, MotionEvent.ACTION_UP, 1, 250, 250, 0, 0);
        assertEquals(Color.HSVToColor(new float[] {90, 100 / 145f, 0.5f}), wheel.getColor());
    }
}
