/*
 * Base for the editor tests. Before each test it writes a 200x100 two-colour photo, drives the
 * real launcher to open the editor on it, and keeps the editor and its canvas layout. The
 * launcher's query is answered by a fake media store provider that returns the path held in a
 * static field. The static helpers drive the UI synchronously: each click or sticker pick is
 * followed by running the main looper, and touch builds raw MotionEvents so drags and two-finger
 * gestures can reach any view.
 */
package com.brineno.jewelleryphoto.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Opens the editor the way a user does: the launcher asks the gallery for a photo, and the
 * gallery's answer is a content Uri whose DATA column holds the file's path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTestBase {

    /**
     * Red differs by 128 and green by 96 between the two colours, so any mixing of the halves
     * shows in those channels.
     */
    static final int LEFT = Color.rgb(192, 64, 64);
    static final int RIGHT = Color.rgb(64, 160, 64);

    BrineNo_EditActivity editor;
    RelativeLayout canvas;

    @Before
    public void openEditor() throws Exception {
        editor = startFromLauncher(writePhoto("photo.png", 200, 100));
        canvas = editor.findViewById(R.id.Convas);
    }

    /**
     * Checks that the sticker strip shows 11 categories, then picks one; the caller gets the grid
     * from the dialog that this pick opens.
     */
    GridView openCategory(int category) {
        click(editor, R.id.Stickers);
        AdapterView<?> covers = editor.findViewById(R.id.hlvCustomList);
        assertEquals(View.VISIBLE, covers.getVisibility());
        assertEquals(11, covers.getAdapter().getCount());
        covers.performItemClick(null, category, category);
        return ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
    }

    /**
     * A picked cell must close the dialog and add the sticker as the canvas's last child, which is
     * the view returned here.
     */
    StickerView addSticker(int category, int cell) {
        GridView grid = openCategory(category);
        grid.performItemClick(null, cell, cell);
        idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /** The phone's media store as the gallery answers: one row, the picked file's path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because the framework creates the provider instance; picked sets the path before
         * the launcher queries.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection and selection are ignored, so every query gets the same single
            // DATA row.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo whose left half is LEFT and right half RIGHT. */
    static String writePhoto(String name, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(LEFT);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                photo.setPixel(x, y, RIGHT);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Answers an ACTION_PICK with a media Uri for the file at path. */
    static Intent picked(String path) {
        // Registered under the media store authority, so the launcher's query of the returned Uri
        // reaches this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.path = path;
        // The trailing id only shapes the Uri like a single image's Uri; the provider answers it
        // like any other.
        return new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
    }

    static BrineNo_EditActivity startFromLauncher(String photo) {
        BrineNo_StartActivity start = Robolectric.setupActivity(BrineNo_StartActivity.class);
        // The launcher asks for the pick in onCreate, so the request is already recorded when
        // setupActivity returns.
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivering the result runs the launcher's onActivityResult, which reads the path and
        // starts the editor with it.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, picked(photo));
        Intent open = shadowOf(start).getNextStartedActivity();
        // setup runs create, start and resume, so the editor's views are laid out before the tests
        // use them.
        return Robolectric.buildActivity(BrineNo_EditActivity.class, open).setup().get();
    }

    /**
     * Runs the main looper's tasks that fall due within millis of simulated time; 0 runs only what
     * is already due, such as posts made by a click.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static Bitmap shown(Activity activity) {
        return shown(activity, R.id.backgroundImage);
    }

    static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Sends one touch event at (x, y), and a second finger at (x2, y2) when pointers is 2. */
    static void touch(View view, int action, int pointers, float x, float y, float x2, float y2) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        float[][] at = {{x, y}, {x2, y2}};
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time equals event time. Meta and button state are 0, precision is 1 on both axes,
        // and device, edge flags, source and flags are 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch is done with it.
        event.recycle();
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, 1, fromX, fromY, 0, 0);
        // Two moves of half the distance each; their deltas add up to the whole drag. For example,
        // 0 to 100 moves by 50, then by 50.
        touch(view, MotionEvent.ACTION_MOVE, 1, (fromX + toX) / 2, (fromY + toY) / 2, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, 1, toX, toY, 0, 0);
        touch(view, MotionEvent.ACTION_UP, 1, toX, toY, 0, 0);
    }

    static void assertColor(int expected, int actual, int tolerance) {
        // Compares blue, green and red (shifts 0, 8 and 16), each within tolerance; alpha is not
        // compared, and the message shows the actual colour in hex.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, tolerance);
        }
    }
}
