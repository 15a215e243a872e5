/*
 * Robolectric tests that drive the editor activity through saving, sharing, leaving and the ad
 * counter, using the editor, canvas and helpers from EditorTestBase. Save renders the canvas into
 * a PNG in a Jewellery folder on external storage, reports the path to the media scanner and
 * starts the save-and-share activity, whose share button sends that file through a chooser. Share
 * on the editor refuses until a save has worked. Back opens a dialog whose buttons close it, open
 * the store page or finish the activity.
 */
package com.brineno.jewelleryphoto.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SaveShareExitTest extends EditorTestBase {

    /**
     * Built from the editor's static imageFileName on each call, so it follows whatever name the
     * latest save left there.
     */
    private File savedFile() {
        return new File(Environment.getExternalStorageDirectory(), "Jewellery/" + BrineNo_EditActivity.imageFileName);
    }

    /** The chooser that the activity started last sends the saved file. */
    private void assertSharesSavedFile(android.app.Activity activity) {
        // getNextStartedActivity takes the head of the started queue, so the chooser must be the
        // next activity started; the second test discards the share screen first for this reason.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(savedFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Opens the text popup and closes it, which puts its text on the canvas. */
    private StyledTextSticker addText() {
        // Dismissing the popup with no text typed still adds a StyledTextSticker.
        click(editor, R.id.openPopUp);
        editor.popupView.findViewById(R.id.dismiss).performClick();
        // Lets posted work run, so the new sticker is the last canvas child when it is read.
        idle(0);
        return (StyledTextSticker) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    @Test
    public void saveWritesTheCanvasAsDrawnAndOpensTheShareScreen() {
        // A sticker and a text are both on the canvas, so the save must keep their content and
        // drop their edit chrome.
        addSticker(0, 0);
        addText();
        click(editor, R.id.Save);

        assertEquals("Photo Saved", ShadowToast.getTextOfLatestToast());
        File saved = savedFile();
        assertTrue(saved.getName().matches("image\\d+\\.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(canvas.getWidth(), image.getWidth());
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        // The sticker's delete corner sits 32 dp up and left of its centre; at density 1 that is
        // 32 px.
        int half = (int) (32 * editor.getResources().getDisplayMetrics().density);
        // The sticker, but not its delete corner, nor the text's frame.
        assertColor(0xD32F2F, image.getPixel(x, y), 24);
        // The corner pixel shows the background colour, so the delete corner is not in the file.
        assertColor(LEFT, image.getPixel(x - half, y - half), 24);
        // One pixel in from the left edge, halfway down the text sticker, is where its frame would
        // be drawn.
        assertColor(LEFT, image.getPixel(1, canvas.getChildAt(canvas.getChildCount() - 1).getHeight() / 2), 24);

        Intent open = shadowOf(editor).getNextStartedActivity();
        // Starts the share screen with the very intent the editor sent.
        BrineNo_SaveNShareActivity share = Robolectric.buildActivity(BrineNo_SaveNShareActivity.class, open).setup().get();
        assertEquals(image.getWidth(), shown(share, R.id.savedImage).getWidth());
        click(share, R.id.share);
        assertSharesSavedFile(share);
    }

    @Test
    public void shareSendsTheSavedFileOnlyAfterASave() throws Exception {
        // Before any save there is no file to share.
        click(editor, R.id.ShareImage);
        assertEquals("Save Image First", ShadowToast.getTextOfLatestToast());

        // A file where the folder belongs makes the save fail.
        StyledTextSticker text = addText();
        File folder = new File(Environment.getExternalStorageDirectory(), "Jewellery");
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path makes creating the folder, and so the save, fail.
        assertTrue(folder.createNewFile());
        click(editor, R.id.Save);
        assertEquals("Photo not saved", ShadowToast.getTextOfLatestToast());
        // Even after a failed save, the text keeps its background and the drawing cache is turned
        // off again.
        assertNotNull(text.getBackground());
        assertFalse(canvas.isDrawingCacheEnabled());
        click(editor, R.id.ShareImage);
        assertEquals("Save Image First", ShadowToast.getTextOfLatestToast());

        // With the file gone, the next save can make the folder and succeed.
        assertTrue(folder.delete());
        click(editor, R.id.Save);
        // Consumes the share screen that a good save starts, so the chooser is next.
        shadowOf(editor).getNextStartedActivity();
        click(editor, R.id.ShareImage);
        assertSharesSavedFile(editor);
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The first back press only opens the dialog; No closes it and the editor stays.
        editor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brineno.jewelleryphoto.photoeditor",
                store.getDataString());

        // The Yes path is checked with content on the canvas.
        addText();
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void stripTapsCountTowardsTheNeverLoadedInterstitial() {
        // Setting the count to its limit makes the next tap wrap it; the stub interstitial never
        // loads, so nothing is shown.
        AdCounter.count = AdCounter.limit;
        click(editor, R.id.pixelEffect);
        // The tap at the limit leaves the count at 1.
        assertEquals(1, AdCounter.count);
        ((AdapterView<?>) editor.findViewById(R.id.masking)).performItemClick(null, 2, 2);
        assertEquals(2, AdCounter.count);
        click(editor, R.id.Reset);
        // Reset brings the pixel back to the background colour within a tolerance of 1.
        assertColor(LEFT, shown(editor).getPixel(2, 2), 1);
    }
}
