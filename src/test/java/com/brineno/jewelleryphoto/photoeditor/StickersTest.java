/*
 * Robolectric tests for stickers on the editor canvas and for the two gesture detectors. They
 * cover picking a sticker from a category grid, selecting, dragging and deleting stickers by
 * touch, filling up to ten image slots from activity results, moving and turning the last slot
 * with one and two fingers, and removal through the two cross buttons. The last test drives
 * MoveDetector and RotationDetector directly with the same events.
 */
package com.brineno.jewelleryphoto.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

public class StickersTest extends EditorTestBase {

    @Test
    public void pickedStickerIsOnTheCanvasInEditMode() {
        GridView grid = openCategory(1);
        Set<Integer> stickers = new HashSet<Integer>();
        // Each cell is built directly from the adapter; the set keeps the drawable resource behind
        // each cell's background once.
        for (int cell = 0; cell < grid.getAdapter().getCount(); cell++) {
            View view = grid.getAdapter().getView(cell, null, grid);
            stickers.add(shadowOf(view.findViewById(R.id.textView).getBackground()).getCreatedFromResId());
        }
        // 79 distinct drawables means no two cells of category 1 repeat a sticker.
        assertEquals(79, stickers.size());

        // Item 45 is added as the last canvas child and starts in edit mode.
        grid.performItemClick(null, 45, 45);
        idle(0);
        StickerView sticker = (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
        assertTrue(sticker.inEdit);
        // The sticker alone is drawn into a bitmap the size of the canvas, so the centre pixel
        // shows its artwork and nothing beneath it.
        Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        assertColor(Color.rgb(0xEF, 0x6C, 0x00), drawn.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2), 1);
    }

    @Test
    public void touchSelectsMovesAndRemovesStickers() {
        StickerView first = addSticker(0, 0);
        // Both stickers start at the canvas centre, with the second on top.
        StickerView second = addSticker(1, 0);
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        float half = 32 * editor.getResources().getDisplayMetrics().density;

        // The drag hits the top sticker, so the second moves 100 px right and the first is left
        // alone at the centre.
        drag(canvas, x, y, x + 100, y);
        // A tap at the centre now hits the first sticker, which takes edit mode from the second.
        touch(canvas, MotionEvent.ACTION_DOWN, 1, x, y, 0, 0);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);

        // Pressing the first sticker's delete corner, 32 dp up and left of its centre, takes it
        // off the canvas.
        touch(canvas, MotionEvent.ACTION_DOWN, 1, x - half, y - half, 0, 0);
        assertNull(first.getParent());

        touch(canvas, MotionEvent.ACTION_DOWN, 1, x + 100, y, 0, 0);
        touch(canvas, MotionEvent.ACTION_UP, 1, x + 100, y, 0, 0);
        assertTrue(second.inEdit);
        // A tap on empty canvas near the corner ends edit mode, once posted work has run.
        touch(canvas, MotionEvent.ACTION_DOWN, 1, 5, 5, 0, 0);
        touch(canvas, MotionEvent.ACTION_UP, 1, 5, 5, 0, 0);
        idle(0);
        assertFalse(second.inEdit);
    }

    private float[] matrixOf(ImageView slot) {
        // Android keeps a 3x3 matrix as nine floats, read here by the Matrix index constants.
        float[] values = new float[9];
        slot.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void stickerResultsFillTheSlotsThatGesturesMove() {
        addSticker(2, 0);
        int[] slots = {R.id.jangoo2, R.id.jangoo3, R.id.jangoo4, R.id.jangoo5, R.id.jangoo6,
                R.id.jangoo7, R.id.jangoo8, R.id.jangoo9, R.id.jangoo10, R.id.jangoo11};
        // The loop runs to slots.length, so 11 results are sent: ten fill the slots and the
        // eleventh is refused.
        for (int i = 0; i <= slots.length; i++) {
            shadowOf(editor).callOnActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("param_result", "" + i));
            // Only the first result shows this toast.
            if (i == 0) {
                assertEquals("First Ghost", ShadowToast.getTextOfLatestToast());
            }
            if (i < slots.length) {
                assertEquals(View.VISIBLE, editor.findViewById(slots[i]).getVisibility());
            }
        }
        // The eleventh result left this toast.
        assertEquals("Maximum 10 Stickers", ShadowToast.getTextOfLatestToast());
        idle(0);

        ImageView last = editor.findViewById(R.id.jangoo11);
        // A drag from (20,20) to (50,40) shifts the last slot by (30,20).
        touch(canvas, MotionEvent.ACTION_DOWN, 1, 20, 20, 0, 0);
        float[] before = matrixOf(last);
        touch(canvas, MotionEvent.ACTION_MOVE, 1, 50, 40, 0, 0);
        float[] moved = matrixOf(last);
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);

        // The second finger lands 100 px right of the first, a pair angle of 0 degrees.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 50, 40, 150, 40);
        // It moves to 100 px at 30 degrees from the first finger, (86.6, 50), so the slot's matrix
        // turns by 30 degrees.
        touch(canvas, MotionEvent.ACTION_MOVE, 2, 50, 40, 50 + 100 * (float) Math.cos(Math.PI / 6), 40 + 50);
        float[] turned = matrixOf(last);
        assertEquals(30, Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X])), 0.5);

        click(editor, R.id.cross);
        assertEquals(View.GONE, last.getVisibility());
    }

    @Test
    public void crossStickRemovesTheMotionViewChildTouchedLast() {
        // A bare 40x40 View added to the motion view stands for any child it holds.
        MotionView motionView = editor.findViewById(R.id.main_motion_view);
        View child = new View(editor);
        motionView.addView(child, new FrameLayout.LayoutParams(40, 40));
        idle(0);
        // Touching the canvas at (10,10) lands inside the child at the top left.
        touch(canvas, MotionEvent.ACTION_DOWN, 1, 10, 10, 0, 0);
        click(editor, R.id.crossStick);
        assertNull(child.getParent());
    }

    @Test
    public void detectorRules() {
        final float[] moves = new float[3];
        // Each listener keeps its call count and last delta in an array, so the anonymous class
        // can write it.
        MoveDetector move = new MoveDetector(editor, new MoveDetector.MoveGestureListener() {
            @Override
            public boolean onMove(MoveDetector detector) {
                moves[0]++;
                moves[1] = detector.getMoveDelta().x;
                moves[2] = detector.getMoveDelta().y;
                return true;
            }
        });
        final float[] turns = new float[2];
        RotationDetector rotation = new RotationDetector(editor, new RotationDetector.RotationGestureListener() {
            @Override
            public boolean onRotate(RotationDetector detector) {
                turns[0]++;
                turns[1] = detector.getAngleDelta();
                return true;
            }
        });
        // Both detectors see every event; only the rotation detector's result is returned.
        View view = new View(editor) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                move.onTouchEvent(event);
                return rotation.onTouchEvent(event);
            }
        };

        touch(view, MotionEvent.ACTION_DOWN, 1, 10, 10, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, 1, 15, 17, 0, 0);
        // One finger moving from (10,10) to (15,17) gives one move with delta (5,7) and no turn.
        assertEquals(1, moves[0], 0);
        assertEquals(5, moves[1], 0);
        assertEquals(7, moves[2], 0);
        assertEquals(0, turns[0], 0);

        // A second finger shifts the middle point without a move; the next move starts from there.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 15, 17, 115, 17);
        touch(view, MotionEvent.ACTION_MOVE, 2, 15, 17, 115, 17);
        assertEquals(1, moves[0], 0);
        assertEquals(0, turns[1], 0);

        // Turning clockwise on screen (y down) by 45 degrees gives -45.
        touch(view, MotionEvent.ACTION_MOVE, 2, 15, 17, 115, 117);
        // The pair goes from (100,0) to (100,100), 0 to 45 degrees, while the middle point's y
        // goes from 17 to 67, a 50 px move.
        assertEquals(-45, turns[1], 0.01);
        assertEquals(50, moves[2], 0.01);

        // Across the 180 degree line, 20 degrees clockwise is still -20.
        float sin = 100 * (float) Math.sin(Math.toRadians(10));
        float cos = 100 * (float) Math.cos(Math.toRadians(10));
        // With y down, the pair's angle here is atan2 of sin and -cos, 170 degrees.
        touch(view, MotionEvent.ACTION_MOVE, 2, 115, 117, 115 - cos, 117 + sin);
        // Now it is -170 degrees; the raw change of -340 has to wrap to a 20 degree step.
        touch(view, MotionEvent.ACTION_MOVE, 2, 115, 117, 115 - cos, 117 - sin);
        assertEquals(-20, turns[1], 0.01);
    }
}
