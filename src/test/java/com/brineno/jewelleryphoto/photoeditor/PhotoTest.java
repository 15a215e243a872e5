/*
 * Tests the editor's photo-level tools: the mask strip's darken blend and its reset, and blur with
 * its refusal on a flat colour background. It also covers the back flip's mirrored blur,
 * quarter-turn rotation, replacing the photo from the gallery and from the camera, and BlurUtil's
 * rules on a two-pixel line. Most checks sample pixels of the shown bitmap against the two colours
 * of the generated photo.
 */
package com.brineno.jewelleryphoto.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PhotoTest extends EditorTestBase {

    /** Releases the blur bar at progress, and checks the spinner from the posted show to its end. */
    private Bitmap blur(int progress) {
        click(editor, R.id.Blur);
        SeekBar bar = editor.findViewById(R.id.blur_radius);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(progress);
        // setProgress alone does not fire the release callback, so the listener is called by hand,
        // as a finger lifting would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // In simulated time the spinner must be up after 1000 ms and gone after another 1000 ms,
        // and only then is the shown bitmap read.
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return shown(editor);
    }

    /** A pixel on the line between the photo's halves mixes both; one far from it keeps its own. */
    private static void assertBlurred(Bitmap image, int leftColor) {
        int mixed = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        // 84 and 172 lie 20 inside RIGHT's red of 64 and LEFT's red of 192, so a pixel still near
        // either pure colour fails.
        assertTrue(Integer.toHexString(mixed), Color.red(mixed) > 84 && Color.red(mixed) < 172);
        // The caller names the edge colour because a mirrored photo has RIGHT at its left edge.
        assertColor(leftColor, image.getPixel(1, image.getHeight() / 2), 1);
    }

    @Test
    public void maskStripDarkenBlendsTheMaskOverThePhoto() {
        click(editor, R.id.pixelEffect);
        AdapterView<?> strip = editor.findViewById(R.id.masking);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(26, strip.getAdapter().getCount());
        // getView builds cell 3 directly, so its background can be matched against the fourth
        // mask, a4.
        View cell = strip.getAdapter().getView(3, null, strip);
        assertEquals(R.drawable.a4, shadowOf(cell.findViewById(R.id.textView).getBackground()).getCreatedFromResId());

        strip.performItemClick(cell, 3, 3);
        Bitmap image = shown(editor);
        int w = image.getWidth();
        // a4 is a navy disc on clear ground: inside it each channel is the darker one.
        assertColor(Color.rgb(26, 35, 64), image.getPixel(w / 2 - w / 15, w / 2), 1);
        assertColor(LEFT, image.getPixel(2, 2), 1);

        click(editor, R.id.Reset);
        // The same point inside the disc is back to the photo's left colour after reset.
        assertColor(LEFT, shown(editor).getPixel(w / 2 - w / 15, w / 2), 1);
    }

    @Test
    public void blurShowsThePhotoBlurredAndRefusesAFlatBackground() {
        assertBlurred(blur(5), LEFT);

        click(editor, R.id.backGround);
        AdapterView<?> colors = editor.findViewById(R.id.colors);
        // Cell 0 of the colour strip puts a flat colour in place of the photo, which the next blur
        // must refuse with a toast.
        colors.performItemClick(null, 0, 0);
        click(editor, R.id.Blur);
        assertEquals("only Blur Background Images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFlipShowsTheBlurredPhotoMirroredThenUnmirrored() {
        // Set before Flip is tapped; with this value the test expects the back flip button to
        // appear.
        BrineNo_EditActivity.flipPhase = 1;
        click(editor, R.id.Flip);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.backFlip).getVisibility());
        click(editor, R.id.backFlip);
        idle(1000);
        // The first back flip mirrors the photo, so its left edge carries RIGHT; the second flip
        // brings LEFT back.
        assertBlurred(shown(editor), RIGHT);
        click(editor, R.id.backFlip);
        idle(1000);
        assertBlurred(shown(editor), LEFT);
    }

    @Test
    public void rotateTurnsThePhotoAQuarterPerTap() {
        click(editor, R.id.RotateBack);
        click(editor, R.id.RotateBack);
        assertEquals(180f, editor.findViewById(R.id.backgroundImage).getRotation(), 0);
    }

    @Test
    public void galleryAndCameraPhotosReplaceThePhotoAndBlur() throws Exception {
        click(editor, R.id.backGallary);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // picked points the fake provider at the new 120x80 file, so the gallery answer resolves
        // to it, as the width check shows.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked(writePhoto("gallery.png", 120, 80)));
        assertEquals(120, shown(editor).getWidth());
        assertBlurred(blur(3), LEFT);

        click(editor, R.id.backCamera);
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(20, capture.requestCode);
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RIGHT);
        // The camera answer carries the bitmap itself in the data extra, and the editor must show
        // that same object, hence assertSame.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, shown(editor));
        Bitmap blurred = blur(2);
        assertEquals(60, blurred.getWidth());
        // A flat image blurs to itself, so the centre stays RIGHT.
        assertColor(RIGHT, blurred.getPixel(30, 20), 1);
    }

    @Test
    public void blurRules() {
        Bitmap line = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        line.setPixel(0, 0, Color.BLACK);
        line.setPixel(1, 0, Color.WHITE);

        Bitmap same = BlurUtil.blur(line, 0, false);
        // Even at radius 0, reuse off still yields a new bitmap with the same pixels.
        assertNotSame(line, same);
        assertEquals(Color.BLACK, same.getPixel(0, 0));
        assertEquals(Color.WHITE, same.getPixel(1, 0));

        // Wider than the image: the edge pixels repeat, so each end leans to its own colour.
        Bitmap wide = BlurUtil.blur(line, 10, false);
        // With reuse off, the input keeps its pixels.
        assertEquals(Color.BLACK, line.getPixel(0, 0));
        // The window is 21 wide. For pixel 0 it covers indices -10..10, clamped to 11 blacks and
        // 10 whites, so red is 2550 / 21 = 121. Sliding one step swaps a black for a white, so
        // pixel 1 gets 2805 / 21 = 133.
        assertEquals(10 * 255 / 21, Color.red(wide.getPixel(0, 0)));
        assertEquals(11 * 255 / 21, Color.red(wide.getPixel(1, 0)));
        // Alpha is averaged like the other channels; both pixels are opaque, so it stays 255.
        assertEquals(255, Color.alpha(wide.getPixel(1, 0)));
    }
}
