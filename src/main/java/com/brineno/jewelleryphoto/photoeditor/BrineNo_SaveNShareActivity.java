/*
 * Shows and shares the photo the editor saved last. It rebuilds that photo's path from the
 * editor's static imageFileName inside the Jewellery folder of external storage, decodes it into
 * the preview, and hands the same file to a send chooser when share is tapped.
 */
package com.brineno.jewelleryphoto.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the photo that the editor saved last, and shares it.
 */
public class BrineNo_SaveNShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brineno_savenshare);

        // The name is read from a static field of the editor when this screen is created, so the
        // editor must have set it first; the preview and the share both use this one File.
        final File savedFile = new File(Environment.getExternalStorageDirectory() + "/Jewellery",
                BrineNo_EditActivity.imageFileName);
        ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(BitmapFactory.decodeFile(savedFile.getPath()));

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
    }
}
