/*
 * Keeps the sticker's placement as an offset, a scale and a rotation. Three gesture detectors
 * change these values, and imageMatrix turns them into one matrix, which draws the bitmap and,
 * inverted, tests touches. The down event decides each gesture: on the delete circle it calls
 * onRemove, and outside the image's turned and scaled box it returns false so the event passes on.
 * Inside the box it raises the view and reports it through onBringToFront and onSelect; the
 * detectors then take the rest of the gesture. A listener must be set before a touch lands on the
 * image.
 */
package com.brineno.jewelleryphoto.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * One sticker image over the whole canvas. A touch on the image selects it; one finger then moves
 * it and two fingers scale and turn it. In edit mode it is framed, with a delete corner at its top
 * left. Touches outside the image go on to the views below.
 */
public class StickerView extends View implements EditableItem {

    public interface StickerOperationListener {
        void onRemove();

        void onSelect(StickerView sticker);

        void onBringToFront(StickerView sticker);
    }

    private Bitmap bitmap;
    boolean inEdit;
    private StickerOperationListener operationListener;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve density-independent pixels converted with the screen density, so the delete circle
     * keeps its physical size across screens.
     */
    private final float deleteRadius = 12 * getResources().getDisplayMetrics().density;

    // The image's centre, as an offset from the view's centre, its scale and its turn in degrees.
    private float offsetX;
    private float offsetY;
    private float scale = 1;
    private float rotation;

    private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The pinch factor multiplies the current scale, and the result is clamped to
                    // 0.1..10. For example, scale 8 with factor 1.5 gives 12, which is held at 10.
                    scale = Math.max(0.1f, Math.min(scale * detector.getScaleFactor(), 10.0f));
                    return true;
                }
            });
    private final RotationDetector rotateDetector = new RotationDetector(getContext(),
            new RotationDetector.RotationGestureListener() {
                @Override
                public boolean onRotate(RotationDetector detector) {
                    // The detector counts counter-clockwise turns as positive, while a positive
                    // postRotate turns clockwise on screen, so subtracting makes the image follow
                    // the fingers.
                    rotation -= detector.getAngleDelta();
                    return true;
                }
            });
    private final MoveDetector moveDetector = new MoveDetector(getContext(),
            new MoveDetector.MoveGestureListener() {
                @Override
                public boolean onMove(MoveDetector detector) {
                    PointF d = detector.getMoveDelta();
                    offsetX += d.x;
                    offsetY += d.y;
                    return true;
                }
            });

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Rebuilds and returns the shared matrix field, so a caller must use it before the next call.
     * The bitmap's centre goes to the origin first, so scale and turn happen about the centre, and
     * only then is it placed at the view's centre plus the offset. Example: a 100x50 bitmap at
     * scale 2 in a 400x400 view with no offset spans 100..300 across and 150..250 down.
     */
    private Matrix imageMatrix() {
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
        return matrix;
    }

    /**
     * The image's corners on the view, clockwise from the top left.
     */
    private float[] corners() {
        // Flat x,y pairs; indices 0 and 1, the top left, are where the delete circle is drawn and
        // tested.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        imageMatrix().mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix(), paint);
        if (inEdit) {
            float[] c = corners();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last corner back to the first, which closes the frame.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], deleteRadius, paint);
            paint.setColor(Color.WHITE);
            float arm = deleteRadius / 2;
            canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, paint);
            canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, paint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap there is nothing to hit, so the touch passes on.
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float[] c = corners();
            // This check runs before the box test, so the circle still works on its half that lies
            // outside the image; it counts only in edit mode.
            if (inEdit && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= deleteRadius) {
                operationListener.onRemove();
                return true;
            }
            Matrix inverse = new Matrix();
            // Mapping the touch back through the inverse gives bitmap coordinates, so a plain box
            // test works at any scale or turn.
            imageMatrix().invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            if (point[0] < 0 || point[1] < 0 || point[0] > bitmap.getWidth() || point[1] > bitmap.getHeight()) {
                // Declining the down means this view gets no more events of the gesture, and the
                // views below receive them.
                return false;
            }
            bringToFront();
            operationListener.onBringToFront(this);
            operationListener.onSelect(this);
        }
        // Every event reaches all three detectors, so one two-finger event can scale, turn and
        // move at once; invalidate then redraws with the new values.
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        invalidate();
        return true;
    }
}
