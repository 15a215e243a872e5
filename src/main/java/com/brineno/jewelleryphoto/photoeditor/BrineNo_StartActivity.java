/*
 * Starts a gallery pick as soon as it is created. When the answer arrives, it turns the returned
 * content Uri into a file path by reading the Uri's DATA column, then opens the editor with that
 * path in the "name" extra. It finishes after any result, whether or not a photo was picked.
 */
package com.brineno.jewelleryphoto.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The launcher: asks the gallery for a photo and opens the editor on its file.
 */
public class BrineNo_StartActivity extends Activity {

    private int pickImageRequest = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImageRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, a cancel, or an answer without a Uri skips the editor but still
        // reaches finish below.
        if (requestCode == pickImageRequest && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            // Only the first row is read, and its DATA column holds the path.
            cursor.moveToFirst();
            String imgPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            startActivity(new Intent(this, BrineNo_EditActivity.class).putExtra("name", imgPath));
        }
        finish();
    }
}
