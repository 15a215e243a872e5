/*
 * Draws a circular color picker and keeps the chosen color as an HSV triple in hsv, which touch
 * handling writes and every draw reads. The inner disc picks hue by angle and saturation by
 * distance from the centre. A right half-ring picks value by angle, and the left half-ring shows
 * the current color. Drawing relies on onSizeChanged having run, because that method derives every
 * radius from the width, builds the ring paths and renders the disc once into a bitmap that onDraw
 * copies. onMeasure keeps the view square, and the triple survives state saves inside a Bundle.
 */
package com.brineno.jewelleryphoto.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

    /**
     * Shared by touch, onDraw, getColor and state saving. It starts as white (saturation 0, value
     * 1). Touch keeps saturation and value within 0..1 and sets hue within 0..360 degrees.
     */
    private float[] hsv = {0, 0, 1.0f}; // hue, saturation, value
    /**
     * Derived from the width in onSizeChanged, and they nest. The value ring lies between
     * innerRingRadius and outerRadius, the color ring lies between wheelRadius and
     * innerRingRadius, and the disc lies inside wheelRadius.
     */
    private int outerRadius, innerRingRadius;
    private int wheelRadius;
    /**
     * Rendered once per size change, so onDraw only copies it to the centre.
     */
    private Bitmap wheelBitmap;
    private Paint selectorOutlinePaint;
    private Paint indicatorPaint;
    private Paint trianglePaint;
    private Paint wheelPaint;
    private Paint saturationPaint;
    private Paint ringPaint;
    private int padding;
    /**
     * Turns the value gradient's starting angle from the right to the top. It is rebuilt around
     * the current centre on each size change.
     */
    private Matrix rotationMatrix;
    private Path saturationPath;
    private RectF innerRingRect;
    private RectF outerRingRect;
    private RectF selectorRect;
    private Path huePath;
    private int ringWidth;
    private Path markerPath;
    /**
     * Radial room outside the value ring for the triangle marker. It is 4% of the width, so it
     * becomes 0 below 25 px and the marker is then skipped.
     */
    private int markerGap;
    private int valueRingWidth;

    public ColorWheelView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Renders the disc as a sweep of fully saturated hues under a radial white-to-transparent
     * fade. The centre comes out white (saturation 0) and the rim full color. It reads
     * wheelRadius, so it must follow the radius update in onSizeChanged.
     */
    private Bitmap createWheelBitmap(int width, int height) {
        Bitmap wheelBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int x = width / 2;
        int y = height / 2;

        int colors[] = new int[13];
        float[] hsv = {0, 1.0f, 1.0f};

        // The sweep starts pointing right with hue 180 and adds 30 degrees per stop clockwise. For
        // example, stop 3 points straight down and holds hue 270, which matches the 180 + atan2
        // mapping in onTouchEvent.
        for (int i = 0; i < colors.length; i++) {
            hsv[0] = (180 + i * 30) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }

        // The last stop repeats the first, so the sweep closes without a seam where it wraps round
        // at the right.
        colors[colors.length - 1] = colors[0];

        SweepGradient sweepGradient = new SweepGradient(x, y, colors, null);
        RadialGradient radialGradient = new RadialGradient(x, y, wheelRadius, 0xFFFFFFFF, 0x00FFFFFF,
                Shader.TileMode.CLAMP);
        // SRC_OVER lays the white fade on top of the hue sweep.
        ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);

        wheelPaint.setShader(composeShader);

        Canvas canvas = new Canvas(wheelBitmap);
        canvas.drawCircle(x, y, wheelRadius, wheelPaint);

        return wheelBitmap;
    }

    private void initPaints() {
        selectorOutlinePaint = new Paint();
        selectorOutlinePaint.setStyle(Paint.Style.STROKE);
        selectorOutlinePaint.setStrokeWidth(2);
        selectorOutlinePaint.setARGB(128, 0, 0, 0);

        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2);

        trianglePaint = new Paint();

        wheelPaint = new Paint();
        wheelPaint.setAntiAlias(true);
        wheelPaint.setDither(true);

        saturationPaint = new Paint();
        saturationPaint.setAntiAlias(true);
        saturationPaint.setDither(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);

        huePath = new Path();
        saturationPath = new Path();

        markerPath = new Path();

        outerRingRect = new RectF();
        innerRingRect = new RectF();
        selectorRect = new RectF();
    }

    /**
     * Draws a small triangle just outside the value ring at the current value's angle. It is
     * filled with the current color, then outlined in black. The tip touches outerRadius, and the
     * two base corners sit markerGap further out at pi/96 on either side.
     */
    private void drawMarker(Canvas canvas) {

        int x = getWidth() / 2;
        int y = getHeight() / 2;

        // Uses the same mapping as the value touch, with y growing downward. Value 0 gives -pi/2
        // (top), 0.5 gives 0 (right) and 1 gives pi/2 (bottom).
        double angle = (hsv[2] - 0.5f) * Math.PI;
        double angleDelta = Math.PI / 96; // ~1.9 degrees

        double leftAngle = angle + angleDelta;
        double rightAngle = angle - angleDelta;

        double mx = outerRadius * Math.cos(angle);
        double my = outerRadius * Math.sin(angle);

        double lx = (outerRadius + markerGap) * Math.cos(leftAngle);
        double ly = (outerRadius + markerGap) * Math.sin(leftAngle);

        double rx = (outerRadius + markerGap) * Math.cos(rightAngle);
        double ry = (outerRadius + markerGap) * Math.sin(rightAngle);

        // The path object is reused, so it is emptied before each rebuild.
        markerPath.reset();
        markerPath.moveTo(x + (float) mx, y + (float) my);
        markerPath.lineTo(x + (float) lx, y + (float) ly);
        markerPath.lineTo(x + (float) rx, y + (float) ry);
        markerPath.lineTo(x + (float) mx, y + (float) my);

        trianglePaint.setColor(Color.HSVToColor(hsv));
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(markerPath, trianglePaint);

        // The one paint is switched from fill to stroke in place; the next call sets fill again
        // before filling.
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(0xFF000000);
        canvas.drawPath(markerPath, trianglePaint);
    }

    /**
     * Packs the current triple with full alpha. It reflects the latest touch, because touch writes
     * hsv directly.
     */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /**
     * Draws in layers from the centre out: the disc bitmap, the left half-ring in the current
     * color, the right half-ring shaded by value, then the selector circle, the value line and the
     * marker.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;

        // color wheel
        canvas.drawBitmap(wheelBitmap, x - wheelRadius, y - wheelRadius, null);

        // current color ring
        ringPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(huePath, ringPaint);

        // value ring (gradient black to color to white)
        float[] hueHsv = {hsv[0], hsv[1], 1.0f};
        // The three stops are evenly spaced. After the 270 degree rotation, black sits at the top
        // and the hue at full brightness at the bottom. The right half-ring therefore darkens
        // toward the top, in step with the value angle.
        Shader gradient = new SweepGradient(x, y, new int[] {0xFF000000, Color.HSVToColor(hueHsv), 0xFFFFFFFF}, null);

        gradient.setLocalMatrix(rotationMatrix);
        saturationPaint.setShader(gradient);

        canvas.drawPath(saturationPath, saturationPaint);

        // color selector
        float hueRad = (float) Math.toRadians(hsv[0]);
        float indicatorSize = wheelRadius * 0.075f;
        // Inverts the touch mapping: hue 180 points right and hue 270 points down, while
        // saturation scales the distance. For example, wheelRadius 145, hue 180 and saturation 0.5
        // put the centre 72 px right of x after the int cast.
        float left = (int) (-Math.cos(hueRad) * hsv[1] * wheelRadius) + x;
        float halfSize = indicatorSize / 2.0f;
        int top = (int) ((int) (-Math.sin(hueRad) * hsv[1] * wheelRadius) + y - halfSize);
        float selectorLeft = (int) (left - halfSize);
        // The rect is centred on that point and is indicatorSize (7.5% of wheelRadius) across.
        selectorRect.set(selectorLeft, top, selectorLeft + indicatorSize, top + indicatorSize);
        canvas.drawOval(selectorRect, selectorOutlinePaint);

        // lightness indicator

        indicatorPaint.setColor(Color.HSVToColor(new float[] {0, 0, 1.0f - hsv[2]}));

        // The line crosses the value ring at the value angle. Its gray is 1 minus value, so it
        // stays visible: white at value 0 and black at value 1.
        double valueRad = (hsv[2] - 0.5f) * Math.PI;
        float valueRadCos = (float) Math.cos(valueRad);
        float valueRadSin = (float) Math.sin(valueRad);

        float lx = innerRingRadius * valueRadCos + x;
        float ly = innerRingRadius * valueRadSin + y;
        float mx = outerRadius * valueRadCos + x;
        float my = outerRadius * valueRadSin + y;

        canvas.drawLine(lx, ly, mx, my, indicatorPaint);

        // value marker
        if (markerGap > 0) {
            // markerGap is 0 below 25 px of width, leaving no room outside the ring for the
            // triangle.
            drawMarker(canvas);
        }
    }

    /**
     * Uses the smaller offered size for both sides, so the view is square and the width-only radii
     * in onSizeChanged also fit the height. The measure modes are not read.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    /**
     * Unpacks only a Bundle, the form onSaveInstanceState produces; any other state goes straight
     * to View. hsv is reassigned to the array taken from the bundle, and no redraw is requested
     * here.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        hsv = bundle.getFloatArray("color");
        super.onRestoreInstanceState(bundle.getParcelable("super"));
    }

    /**
     * Stores View's own state under "super" next to the HSV triple under "color", the two keys
     * onRestoreInstanceState reads back.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    /**
     * Every size scales with the width. For w 500 the code gives ringWidth 25, padding 10,
     * markerGap 20 and valueRingWidth 50. That yields outerRadius 220, innerRingRadius 170,
     * wheelRadius 145 and a 290 px square bitmap.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int x = w / 2;
        int y = h / 2;

        ringWidth = 5 * w / 100;
        padding = 2 * w / 100;
        markerGap = 4 * w / 100;
        valueRingWidth = 10 * w / 100;

        outerRadius = w / 2 - padding - markerGap;
        innerRingRadius = outerRadius - valueRingWidth;
        wheelRadius = innerRingRadius - ringWidth;

        outerRingRect.set(x - outerRadius, y - outerRadius, x + outerRadius, y + outerRadius);
        innerRingRect.set(x - innerRingRadius, y - innerRingRadius, x + innerRingRadius, y + innerRingRadius);

        wheelBitmap = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);

        // A new matrix is made each time, because preRotate on the old one would add to its
        // earlier rotation.
        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, x, y);

        // Goes from the top through the left to the bottom, then back along the inner radius,
        // closing the left half-ring. The saturationPath arcs below do the same for the right
        // half. Both paths are emptied first, so a later size change leaves no rings of the old size.
        huePath.reset();
        saturationPath.reset();
        huePath.arcTo(outerRingRect, 270, -180);
        huePath.arcTo(innerRingRect, 90, 180);

        saturationPath.arcTo(outerRingRect, 270, 180);
        saturationPath.arcTo(innerRingRect, 90, -180);
    }

    /**
     * Handles only down and move, and returning true keeps the move events coming. Inside the disc
     * a touch sets hue and saturation, and on the right half beyond innerRingRadius it sets value.
     * Elsewhere, on the left ring or in the band between disc and value ring, the touch is
     * consumed with no change.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }

        int x = (int) event.getX();
        int translationY = (int) event.getY() - getHeight() / 2;

        int translationX = x - getWidth() / 2;

        double rad = Math.sqrt(translationX * translationX + translationY * translationY);
        if (rad <= wheelRadius) {
            // For example, a touch straight below the centre gives an atan2 of 90 degrees, so hue
            // 270, the same hue the disc shows there.
            hsv[0] = (float) (180 + Math.toDegrees(Math.atan2(translationY, translationX))); // hue
            // Distance over radius, so a touch halfway out gives saturation 0.5.
            hsv[1] = Math.max(0, Math.min(1, (float) (rad / wheelRadius))); // saturation
        } else {
            if (x < getWidth() / 2 || rad < innerRingRadius) {
                return true;
            }
            // Right-half angles run from -90 to 90 degrees, giving value 0 at the top, 0.5 at the
            // right and 1 at the bottom. The clamp holds the result in 0..1.
            hsv[2] = (float) Math.max(0, Math.min(1, 0.5 + Math.atan2(translationY, translationX) / Math.PI));
        }

        // Redraws so the selector, rings, line and marker follow the new triple.
        invalidate();
        return true;
    }

    /**
     * Overwrites hsv in place from the packed color and does not redraw; a shown view updates on
     * its next draw. Alpha is not kept, since getColor always returns full alpha.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
    }
}
