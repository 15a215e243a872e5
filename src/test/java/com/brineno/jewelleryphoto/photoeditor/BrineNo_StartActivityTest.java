/*
 * Runs the launcher path from end to end. It uses the photo named by the photo system property, or
 * else a generated two-colour photo, and opens the editor through startFromLauncher. It then
 * checks that the editor received the path, shows the photo and raised its starting toast. Finally
 * it draws the whole window into a bitmap and writes it out as a PNG.
 */
package com.brineno.jewelleryphoto.photoeditor;

import static com.brineno.jewelleryphoto.photoeditor.EditorTestBase.assertColor;
import static com.brineno.jewelleryphoto.photoeditor.EditorTestBase.shown;
import static com.brineno.jewelleryphoto.photoeditor.EditorTestBase.startFromLauncher;
import static com.brineno.jewelleryphoto.photoeditor.EditorTestBase.writePhoto;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Also the README's start command: with -Dphoto=FILE it opens the editor on that photo, and it
 * always leaves a screenshot of the editor in target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrineNo_StartActivityTest {

    @Test
    public void launcherOpensEditorOnPickedPhoto() throws Exception {
        String photo = System.getProperty("photo");
        photo = photo == null ? writePhoto("start.png", 200, 100) : new File(photo).getAbsolutePath();
        BrineNo_EditActivity editor = startFromLauncher(photo);
        assertEquals(photo, editor.getIntent().getStringExtra("name"));

        // The starting mask, color_64, is plain white, so the darken blend shows the photo itself.
        Bitmap shown = shown(editor);
        // The photo is scaled to the shown bitmap's size so both can be sampled at the same
        // places: a quarter, a half and three quarters across the middle row, each channel within
        // 2.
        Bitmap expected = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(photo), shown.getWidth(), shown.getHeight(), true);
        for (int x = 1; x < 4; x++) {
            assertColor(expected.getPixel(x * shown.getWidth() / 4, shown.getHeight() / 2),
                    shown.getPixel(x * shown.getWidth() / 4, shown.getHeight() / 2), 2);
        }
        assertEquals("Double Tap To Zoom, Drag To Adjust Image", ShadowToast.getTextOfLatestToast());

        View root = editor.getWindow().getDecorView();
        // Sized from the decor view after setup, so the screenshot covers the whole window.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
