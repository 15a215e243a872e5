/*
 * Runs the photo editing screen. It decodes the image file named by the launching intent,
 * darken-blends it with a chosen mask into the background view, and lets the user blur, mirror and
 * rotate that background or replace it with a camera shot or gallery image. Jewellery stickers are
 * picked from category lists through a grid dialog, either as StickerView objects tracked in
 * stickerList or into ten fixed image slots that share one touch-driven matrix. Text stickers come
 * from a styling popup or a plain input dialog. Most behaviour hangs on integer flags
 * (imageSource, lastAction, stickerSlot and the style and colour indexes) that one handler sets
 * and another reads later. Saving snapshots the canvas layout to a PNG, registers it with the
 * media scanner and moves on to the save-and-share screen.
 */
package com.brineno.jewelleryphoto.photoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class BrineNo_EditActivity extends Activity implements View.OnTouchListener
{

	/**
	 * Created in setupInterstitialAd and reloaded each time it closes, so the isLoaded checks
	 * before show find a fresh ad once one has arrived.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Each touch is fed to all three detectors in onTouch. Their listeners only update centerX,
	 * centerY, rotationAngle and imageScale, which onTouch then turns into a single matrix.
	 */
	private ScaleGestureDetector scaleDetector;
	private RotationDetector rotateDetector;
	private MoveDetector moveDetector;

	/**
	 * Position, 0 to 10, of the category last tapped in stickerListView. addSticker uses it to
	 * choose which image array of stickerAdapter the grid position indexes.
	 */
	int stickerCategory;
	/**
	 * Set to 1 once any StickerView has been added. It guards the calls that use activeSticker,
	 * which is null before that.
	 */
	int stickerAdded;
	 
	/**
	 * The StickerView currently in edit mode. It is replaced through setActiveSticker or through
	 * the onSelect callback.
	 */
	private StickerView activeSticker;
	
	/**
	 * StickerViews in their current order. onBringToFront moves an entry to the end, and onRemove
	 * deletes it.
	 */
	private ArrayList<View> stickerList;
	
	private EditableItem colorPicker;
	
	/**
	 * Each categoryNNames array is handed to JewelleryGridAdapter in showStickerPicker together
	 * with the same category index.
	 */
	private String[] category0Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", ""};

	private String[] category9Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", ""};
	private String[] category10Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", ""};

	private String[] category1Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", ""};
	private String[] category2Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", ""};
	private String[] category3Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	private String[] category4Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", ""};
	private String[] category5Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", ""};
	private String[] category6Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			""};
	private String[] category7Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	private String[] category8Names = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""};

	/**
	 * Rebuilt by each showStickerPicker call for the tapped category. addSticker reads its image
	 * arrays, so it must still be the adapter of the picker that reported the click.
	 */
	JewelleryGridAdapter stickerAdapter;

	Intent storeIntent;

	/**
	 * Content URI of the last gallery pick, resolved to a file path in onActivityResult.
	 */
	Uri pickedImageUri;
	GridView stickerGrid;
	protected MotionView motionView;
	/**
	 * Static, so it lives outside any one instance. It is the source bitmap for blur and flip when
	 * imageSource is 4.
	 */
	static Bitmap cachedBitmap;
	/**
	 * Static name of the most recently written PNG, set in saveImage.
	 */
	static String imageFileName;

	/**
	 * The file written by the last successful save. shareImage streams it.
	 */
	File savedFile = null;

	File saveDirectory;

	/**
	 * The last sticker made by the plain input dialog. Each new one replaces this reference, but
	 * earlier ones stay in canvasLayout.
	 */
	PlainTextSticker textSticker;

	/**
	 * Shared by createLoadingDialog: id 5 stores a new spinner here, and id 3 dismisses whatever
	 * is stored.
	 */
	private ProgressDialog progressDialog;

	// Alternates between a mirrored and an unmirrored copy on each call.
	public static Bitmap flipBitmap(Bitmap src) {
		// flipPhase 1 applies a horizontal mirror (x scaled by -1) and switches to 2. Phase 2
		// applies the identity and switches back, so two calls give mirrored, then unmirrored. Any
		// other phase gives an unmirrored copy and leaves the phase unchanged.
		Matrix matrix = new Matrix();
		if (flipPhase == 1) {
			flipPhase = 2;
			matrix.preScale(-1.0f, 1.0f);
		} else if (flipPhase == 2) {
			flipPhase = 1;
			matrix.preScale(1.0f, 1.0f);
		}
		// The source bitmap is not modified. A horizontal mirror keeps width and height, so the
		// copy has the source's size.
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	/**
	 * Draws the source into a new ARGB_8888 bitmap of the same size before blurring. The radius is
	 * cut to an int, so 2.9 blurs with 2.
	 */
	@SuppressLint("NewApi")
	private Bitmap blurBitmap(Bitmap bitmap, float radius) {
		// Drawing at (0, 0) copies the source pixel for pixel into a mutable ARGB_8888 bitmap.
		// BlurUtil.blur then receives this copy, never the bitmap passed in.
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);

		canvas.drawBitmap(bitmap, 0, 0, paint);
		return (BlurUtil.blur(out, (int) radius, true));
	}

	/**
	 * Bitmap from the camera result's data extra. The blur and flip paths use it when imageSource
	 * is 1.
	 */
	Bitmap cameraBitmap;
	/**
	 * Raised by each tap on the popup's text-entry button and by the first styled sticker built
	 * with the default text. Zero means no text has been made yet.
	 */
	int textEntryCount = 0;
	/**
	 * Position last tapped in colorListView, passed on to applyBackground.
	 */
	int backgroundColorIndex = 1;
	/**
	 * Shadow colour for the preview. When shadowColorIndex is 7, it is also the built sticker's
	 * shadow colour. The custom picker and each shadow swatch overwrite it.
	 */
	int shadowColor = Color.WHITE;

	/**
	 * Keeps one sticker in edit mode at a time: the old one and the colour picker item leave edit
	 * mode first. The argument must not be null, because it is dereferenced at once.
	 */
	private void setActiveSticker(StickerView newActiveSticker) {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		if (colorPicker != null) {
			colorPicker.setInEdit(false);
		}

		activeSticker = newActiveSticker;
		activeSticker.setInEdit(true);
	}

	/**
	 * Called from the picker grid with the tapped position, which must lie within the array chosen
	 * below. A stickerCategory outside 0 to 10 leaves stickerResIds as the previous call set it.
	 */
	private void addSticker(final int position) {
		final StickerView sticker = new StickerView(this);		
		if(stickerCategory==0)
		{
			stickerResIds=stickerAdapter.bindiImages;			
		}
		if(stickerCategory==1)
		{
			stickerResIds=stickerAdapter.otherImages;
		}
		if(stickerCategory==2)
		{
			stickerResIds=stickerAdapter.bindiyaImages;
		}
		if(stickerCategory==3)
		{
			stickerResIds=stickerAdapter.capImages;
		}
		if(stickerCategory==4)
		{
			stickerResIds=stickerAdapter.necklaceImages;
		}
		if(stickerCategory==5)
		{
			stickerResIds=stickerAdapter.tattooImages;
		}
		if(stickerCategory==6)
		{
			stickerResIds=stickerAdapter.chainImages;
		}
		if(stickerCategory==7)
		{
			stickerResIds=stickerAdapter.crownImages;
		}
		if(stickerCategory==8)
		{
			stickerResIds=stickerAdapter.alphabetImages;
		}
		if(stickerCategory==9)
		{
			stickerResIds=stickerAdapter.earringImages;
		}
		if(stickerCategory==10)
		{
			stickerResIds=stickerAdapter.googleImages;
		}		
		sticker.setImageResource(stickerResIds[position]);
		// From here on activeSticker is non-null, which the save path and the background click
		// rely on.
		stickerAdded=1;
		sticker.setOperationListener(new StickerView.StickerOperationListener() {
			@Override
			public void onRemove() {
				// Removes the sticker from both the list and the layout, so neither keeps a dead
				// view.
				stickerList.remove(sticker);
				canvasLayout.removeView(sticker);
			}

			@Override
			public void onSelect(StickerView sticker) {
				if (colorPicker != null) {
					colorPicker.setInEdit(false);
				}
				// activeSticker is non-null here, because this listener exists only on stickers
				// added after setActiveSticker has run.
				activeSticker.setInEdit(false);
				activeSticker = sticker;
				activeSticker.setInEdit(true);
			}

			@Override
			public void onBringToFront(StickerView sticker) {
				// Reorders only stickerList, not the layout's children. Example: list [A, B, C]
				// with A brought forward gives [B, C, A]; C, already last, stays put.
				int currentIndex = stickerList.indexOf(sticker);
				if (currentIndex != stickerList.size() - 1) {
					stickerList.add(stickerList.remove(currentIndex));
				}
			}
		});
		// MATCH_PARENT in both directions, so every sticker view spans the whole canvas layout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		canvasLayout.addView(sticker, layoutParams);
		stickerList.add(sticker);
		setActiveSticker(sticker);
	}

	/**
	 * Loads the first ad immediately. The close listener requests the next one, so after each show
	 * a new ad starts loading.
	 */
	private void setupInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
	}

	private void requestNewInterstitial() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Edit mode is cleared on the active sticker and the helper is called before the drawing cache
	 * is read, so their effect is part of the snapshot. The active sticker is touched only after
	 * one exists (stickerAdded is 1).
	 */
	public void saveImage() {

		if (canvasHasItems == 1) {
			ItemsVisibilityHelper.setControlItemsHidden(controlsHidden);
		}
		
		if(stickerAdded==1)
		{
 		activeSticker.setInEdit(false);
		}

		// The drawing cache is on only for the duration of the save. Both the success path and the
		// failure path switch it off again.
		canvasLayout.setDrawingCacheEnabled(true);

		Calendar calendar = Calendar.getInstance();
		// Renders the layout as it is now, so the background, slot images, stickers and text all
		// end up in this one bitmap.
		Bitmap snapshot = canvasLayout.getDrawingCache();
		try {

			// The folder sits directly under the external storage root. The result of mkdirs is
			// not checked, so a failure shows up as an exception from the stream below.
			saveDirectory = new File(Environment.getExternalStorageDirectory() + "/Jewellery");

			if (!saveDirectory.exists()) {
				saveDirectory.mkdirs();
				Toast.makeText(this, "Saving in Jewellery", Toast.LENGTH_LONG).show();
			}

			// The millisecond clock gives each save its own name; for example, a clock reading of
			// 12345 gives image12345.png.
			imageFileName = "image" + calendar.getTimeInMillis() + ".png";

			savedFile = new File(saveDirectory.getAbsolutePath() + "/" + imageFileName);
			FileOutputStream destination = new FileOutputStream(savedFile);
			// PNG, as the file name says; the encoder is lossless and ignores the quality.
			snapshot.compress(Bitmap.CompressFormat.PNG, 100, destination);

			destination.close();
			MediaScannerConnection.OnScanCompletedListener scListener = new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {
				}
			};
			// Scanning adds the new file to the media store so that galleries list it. The
			// listener ignores the result.
			MediaScannerConnection.scanFile(this, new String[] {
					savedFile.toString() }, null, scListener);
			Toast.makeText(this, "Photo Saved", Toast.LENGTH_LONG).show();
			if (canvasHasItems == 1) {
				ItemsVisibilityHelper.show();
			}
		
			// savedFlag lets shareImage proceed. It is set only here, after the file was written.
			savedFlag=1;
			shareReady=1;
			canvasLayout.setDrawingCacheEnabled(false);
			
			// finish is overridden. If the text popup is showing, this call only closes it, and
			// the activity stays underneath the new one. Otherwise the editor closes.
			finish();
			// finish only schedules the closing, so this call still starts the save-and-share
			// screen.
			startActivity(new Intent(BrineNo_EditActivity.this,BrineNo_SaveNShareActivity.class));
			
		} catch (Exception e) {
			// Any failure in writing the file skips the flags and the navigation. The user stays
			// on this screen, told so, with the edit controls back.
			e.printStackTrace();
			Toast.makeText(this, "Photo not saved", Toast.LENGTH_LONG).show();
			if (canvasHasItems == 1) {
				ItemsVisibilityHelper.show();
			}
			canvasLayout.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * The dialog returns at once. The chosen colour arrives later through the listener, which
	 * stores it in customTextColor for the sticker built while textColorIndex is 7. The return
	 * value is just the current textColorIndex.
	 */
	private int pickTextColor() {
		ColorPickerDialog alert = new ColorPickerDialog(this, Color.WHITE,
				new ColorPickerDialog.ColorSelectedListener() {

					public void onColorSelected(int color) {
						previewText.setTextColor(color);
						customTextColor = color;
					}
				});

		alert.show();
		return textColorIndex;
	}

	/**
	 * Same flow as pickTextColor, but the picked colour goes to shadowColor and the preview's
	 * shadow, keeping the current radius and offsets.
	 */
	private int pickShadowColor() {
		ColorPickerDialog alert = new ColorPickerDialog(this, Color.WHITE,
				new ColorPickerDialog.ColorSelectedListener() {

					public void onColorSelected(int color) {
						previewText.setShadowLayer(shadowRadius, shadowDx,
								shadowDy, color);
						shadowColor = color;
					}
				});

		alert.show();
		return textColorIndex;
	}

	/**
	 * Part of the platform's managed dialogs: showDialog calls this once per id and reuses the
	 * result, calling onPrepareDialog before every showing. Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case TEXT_INPUT_DIALOG_ID:
			return createTextInputDialog();

		case STICKER_TEXT_DIALOG_ID:
			return createStickerTextDialog();

		default:
			break;
		}
		return null;
	}

	/**
	 * The EditText gets id 0 so that onPrepareDialog can find it with findViewById and clear it
	 * before each reuse.
	 */
	private Dialog createTextInputDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Hello User");
		builder.setMessage("Enter Text:");

		final EditText input = new EditText(this);
		input.setId(0);
		builder.setView(input);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String text = input.getText().toString();

				// Input longer than 20 characters is rejected. The preview, color and enteredText
				// keep their old values.
				if (text.length() > 20) {
					Toast.makeText(BrineNo_EditActivity.this,
							"Maximum 20 letters", Toast.LENGTH_LONG).show();
					return;
				}
				// Stored for the dismiss handler, which uses it while useEnteredText is 1.
				enteredText = text;

				Log.d("DialogActivity", "User name: " + enteredText);
				previewText.setText(enteredText);
				// The preview resets to white on every accepted entry. textColorIndex is not
				// changed, so the built sticker still gets the picked swatch colour.
				previewText.setTextColor(Color.WHITE);
			}
		});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Do nothing.
					}
				});

		AlertDialog alert = builder.create();
		// Built now, so that onPrepareDialog finds the field even where showDialog skips
		// creating the dialog before preparing it (as Robolectric does).
		alert.create();

		return alert;
	}

	/**
	 * Makes a plain text sticker with no length limit. It goes straight into canvasLayout, is not
	 * added to stickerList and does not set canvasHasItems.
	 */
	private Dialog createStickerTextDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Hello User");
		builder.setMessage("Enter Text:");

		final EditText input = new EditText(this);
		input.setId(0);
		builder.setView(input);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				enteredText = input.getText().toString();

				textSticker = new PlainTextSticker(
						BrineNo_EditActivity.this);

				textSticker.setText(enteredText);
				canvasLayout.addView(textSticker);
			}
		});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Do nothing.
					}
				});

		AlertDialog alert = builder.create();
		// Built now, as in createTextInputDialog.
		alert.create();

		return alert;
	}

	/**
	 * Clears the input each time either dialog is shown, because the platform reuses the dialog
	 * built the first time. The second case needs no break, since it is last in the switch.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case TEXT_INPUT_DIALOG_ID:

			((EditText) dialog.findViewById(0)).setText("");
			break;
		case STICKER_TEXT_DIALOG_ID:

			((EditText) dialog.findViewById(0)).setText("");

		}
	}

	/**
	 * Shares the saved file by its file URI through a chooser. Without a successful save it only
	 * shows a toast.
	 */
	public void shareImage() {
		if (savedFlag == 1) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(savedFile));
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
		} else {
			Toast.makeText(BrineNo_EditActivity.this, "Save Image First",
					Toast.LENGTH_LONG).show();

		}

	}	

	// Darken-blends the chosen mask over the working bitmap and shows the result.
	public void applyBackground(ImageView imageView, int maskIndex, int colorIndex)

	{

		// maskIndex must be 0 to 25, the positions of backgroundResIds; 25 is the last entry.
		Resources resources = getResources();
		Bitmap mask = BitmapFactory.decodeResource(resources,
				backgroundResIds[maskIndex]);

		Bitmap result = Bitmap.createBitmap(mask.getWidth(),
				mask.getHeight(), Bitmap.Config.ARGB_8888);

		// workingBitmap is replaced by the scaled copy, so later calls start from the resized
		// image; the reset button restores it from originalBitmap. Example: a 1080×1920 photo with
		// a 720×720 mask becomes 720×720, and the aspect ratio is not kept.
		workingBitmap = Bitmap.createScaledBitmap(workingBitmap,
				mask.getWidth(), mask.getHeight(), true);

		Canvas tempCanvas = new Canvas(result);

		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Where both pixels are opaque, DARKEN keeps the darker value per channel: photo (200,
		// 100, 50) under mask (120, 180, 60) gives (120, 100, 50).
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

		// The photo is drawn first with no paint, so it is the destination the mask blends onto.
		tempCanvas.drawBitmap(workingBitmap, 0, 0, null);
		tempCanvas.drawBitmap(mask, 0, 0, paint);

		paint.setXfermode(null);

		imageView.setImageBitmap(result);
		// CENTER_CROP fills the view and trims whatever overflows, keeping the result's
		// proportions.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Only used to read the intrinsic size of the image last placed in a slot.
	 */
	Drawable stickerDrawable;

	Typeface currentTypeface;

	SeekBar opacitySeekBar;

	/**
	 * Screen point where slot images are centred. onCreate sets it to the display centre, and
	 * MoveListener moves it.
	 */
	private float centerX = 0;
	private float centerY = 0;

	/**
	 * Intrinsic size of the image last placed in a slot, which onTouch uses to find the scaled
	 * centre. The default of 10 applies only before any slot image is set.
	 */
	private int stickerHeight = 10;

	private int stickerWidth = 10;

	/**
	 * Rebuilt from scratch on each touch and applied to the touched slot view.
	 */
	private Matrix imageMatrix = new Matrix();

	private float rotationAngle = 0;
	/**
	 * Starts at 0.4; ScaleListener keeps it between 0.1 and 10.
	 */
	private float imageScale = 0.4f;

	/**
	 * Static, so the mirror alternation is shared by all instances in the process.
	 */
	static int flipPhase = 1;

	/**
	 * The last blurred copies built by the backFlip handler, one per source. Each is replaced on
	 * the next click for its source.
	 */
	Bitmap blurredCachedBitmap;
	Bitmap galleryBitmap;
	Bitmap blurredCameraBitmap;
	Bitmap blurredWorkingBitmap;
	Bitmap blurredGalleryBitmap;
	int ignoredFlag;
	int cameraFlag;
	int savedFlag;
	/**
	 * Set to 1 once a styled text sticker has been built. After that, opening the popup again
	 * calls the visibility helper.
	 */
	int textEditFlag;
	/**
	 * 0 until a styled text sticker exists. After that, each tap on removeCanvasText toggles it
	 * between 1 and 2.
	 */
	int removeCanvasState;
	/**
	 * 1 once a styled text sticker was added. saveImage then calls the helper before the snapshot
	 * and again afterwards.
	 */
	int canvasHasItems;
	
	Button crossButton;

	/**
	 * Id 5 builds, shows and returns a spinner. Id 3 dismisses the stored one and returns null, as
	 * any other id does. A 3 must come after a 5, since the field is null until the first 5.
	 */
	protected Dialog createLoadingDialog(int id) {

		switch (id) {
		case 5:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			progressDialog.show();
			return progressDialog;
		case 3:
			progressDialog.dismiss();
			break;

		default:
			break;
		}
		return null;

	}

	/**
	 * Kept as fields because the click handlers read them when clicked, so onCreate can change
	 * their targets while wiring handlers up.
	 */
	Button backFlipRef;
	Button backDialogRef;
	Button frontFlipRef;

	LinearLayout imageSelectionRef;

	/**
	 * Adds each move step to the shared centre. onTouch then translates the image so its scaled
	 * centre lands there.
	 */
	private class MoveListener extends MoveDetector.MoveGestureListener {
		@Override
		public boolean onMove(MoveDetector detector) {
			PointF d = detector.getMoveDelta();
			centerX += d.x;
			centerY += d.y;
			return true;
		}
	}

	/**
	 * The delta is subtracted, so the stored angle has the opposite sign to the detector's deltas;
	 * postRotate then turns by this total.
	 */
	private class RotateListener extends RotationDetector.RotationGestureListener {
		@Override
		public boolean onRotate(RotationDetector detector) {
			rotationAngle -= detector.getAngleDelta();
			return true;
		}
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Example: 0.4 with a pinch factor of 1.5 gives 0.6. A value of 8 with a factor of 2
			// would give 16 and is clamped to 10.
			imageScale *= detector.getScaleFactor();
			imageScale = Math.max(0.1f, Math.min(imageScale, 10.0f));
			return true;
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {

		// All three detectors see every event, and each updates its own field, so one gesture can
		// move, turn and scale at once.
		scaleDetector.onTouchEvent(event);

		rotateDetector.onTouchEvent(event);

		moveDetector.onTouchEvent(event);

		// Example: a 200×100 image at scale 0.4 has its scaled centre at (40, 20). With the centre
		// at (540, 960), the image is scaled, rotated about (40, 20) and moved by (500, 940),
		// putting that point at (540, 960).
		float scaledImageCenterX = (stickerWidth * imageScale) / 2;
		float scaledImageCenterY = (stickerHeight * imageScale) / 2;

		// Resetting first means the matrix holds only the current values. Post-concatenation
		// applies scale, then rotation, then translation.
		imageMatrix.reset();
		imageMatrix.postScale(imageScale, imageScale);
		imageMatrix.postRotate(rotationAngle, scaledImageCenterX,
				scaledImageCenterY);
		imageMatrix.postTranslate(centerX - scaledImageCenterX, centerY
				- scaledImageCenterY);

		ImageView view = (ImageView) v;
		view.setImageMatrix(imageMatrix);
		view.setAlpha(imageAlpha);

		// Returning true claims the whole gesture, so the view keeps receiving the following move
		// and up events.
		return true;

	}

	/**
	 * Unscaled decode of the input file, kept for reset. applyBackground assigns a new bitmap to
	 * workingBitmap and leaves this one as decoded.
	 */
	static Bitmap originalBitmap;
	/**
	 * Eleven entries, one per category 0 to 10, for the thumbnail list whose tapped position
	 * becomes stickerCategory.
	 */
	private String[] categoryNames = { "", "", "", "", "", "", "", "", "", "", "" };

	Intent shareIntent;

	/**
	 * Last font or style picked in the popup: 1 to 6 and 11 to 13 are asset typefaces, and 7 to 10
	 * are bold, italic, bold italic and normal. It holds a single value, so each pick replaces the
	 * previous one.
	 */
	int fontStyleIndex;

	/**
	 * The ten slot views are filled in order by onActivityResult and emptied in reverse by the
	 * cross button.
	 */
	ImageView sticker1View;

	ImageView sticker2View;

	ImageView sticker3View;

	ImageView sticker4View;

	ImageView sticker5View;

	ImageView sticker6View;

	ImageView sticker7View;

	ImageView sticker8View;
	
	ImageView sticker9View;
	ImageView sticker10View;

	// Next free sticker slot; 11 means all ten slots are in use.
	int stickerSlot = 1;

	Button resetButton;
	
	Button saveButton;
	Button shareButton;
	Button rateButton;
	Button yesButton;
	Button noButton;

	/**
	 * The photo fed to applyBackground; after each call it holds the copy scaled to the mask size.
	 */
	Bitmap workingBitmap;
	ImageView backgroundImageView;

	LinearLayout removeStickersLayout;
	RelativeLayout canvasLayout;
	
	SeekBar blurSeekBar;

	/**
	 * 1 after a background is chosen from a list, 2 after asking for the camera or gallery, and 3
	 * at start. The blur and flip buttons read it.
	 */
	int lastAction;

	int selectedTool = 1;
	Button colorButton;
	Button styleButton;
	Button dismissButton;

	Button boldButton;
	Button italicButton;
	Button boldItalicButton;
	Button normalButton;

	Button alertBoxButton;
	String enteredText;
	TextView previewText;

	/**
	 * Set to 1 when the text-entry dialog is opened. Nothing in this class resets it, so later
	 * styled stickers keep using enteredText.
	 */
	int useEnteredText;

	TextView textSwatch1;
	TextView textSwatch2;
	TextView textSwatch3;
	TextView textSwatch4;
	TextView textSwatch5;
	TextView textSwatch6;
	TextView textSwatch7;

	/**
	 * 1 to 6 for the fixed swatches and 7 for the custom colour. While it is 0, the dismiss
	 * handler sets no text colour.
	 */
	int textColorIndex;
	int customTextColor;

	TextView shadowSwatch1;
	TextView shadowSwatch2;
	TextView shadowSwatch3;
	TextView shadowSwatch4;
	TextView shadowSwatch5;
	TextView shadowSwatch6;
	Button shadowSwatch7;

	/**
	 * Same numbering as textColorIndex. While it is 0, the sticker keeps the shadow colour the
	 * dismiss handler set in its text branch.
	 */
	int shadowColorIndex;

	TextView fontOption1;
	TextView fontOption2;
	TextView fontOption3;
	TextView fontOption4;
	TextView fontOption5;
	TextView fontOption6;
	TextView fontOption7;
	TextView fontOption8;
	TextView fontOption9;

	private HorizontalListView stickerListView;

	private HorizontalListView maskingListView;
	private HorizontalListView backgroundListView;
	private int shareReady;
	private HorizontalListView colorListView;

	RelativeLayout menuBar;

	Button openPopUpButton;

	Button snapTextButton;

	/**
	 * Ids for showDialog; onCreateDialog and onPrepareDialog switch on them.
	 */
	final int TEXT_INPUT_DIALOG_ID = 0;
	final int STICKER_TEXT_DIALOG_ID = 1;

	/**
	 * Twenty-six mask drawables, indexed by the masking list position and by backgroundIndex.
	 */
	Integer[] backgroundResIds = { R.drawable.a1, R.drawable.a2,
			R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6,
			R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10,
			R.drawable.a11, R.drawable.a12, R.drawable.a13,
			R.drawable.a14, R.drawable.a15, R.drawable.a17,
			R.drawable.a18, R.drawable.a19, R.drawable.a20,
			R.drawable.a21, R.drawable.a22, R.drawable.a23,
			R.drawable.a24, R.drawable.a25, R.drawable.a26,
			R.drawable.color_64 };

	/**
	 * 25 selects the last entry of backgroundResIds. It is used at start and after reset.
	 */
	int backgroundIndex = 25;

	/**
	 * Twenty-six entries, as many as backgroundResIds, so every masking list position has a mask.
	 */
	String[] colorNames = { "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	Integer[] backgroundColors = {};
	/**
	 * Image array of the category last used in addSticker. onActivityResult also indexes it.
	 */
	Integer[] stickerResIds;

	private int imageAlpha = 255;

	/**
	 * Chooses the bitmap the blur and flip paths use: 1 camera, 2 gallery, 3 the input file, 4
	 * cachedBitmap.
	 */
	int imageSource;

	/**
	 * The offsets come from seek bars as progress minus 50, and the radius is the raw progress.
	 */
	private float shadowDx;
	private float shadowDy;
	private float shadowRadius = 1.5f;
	
	/**
	 * Read from the blur seek bar when the thumb is released. blurBitmap truncates it to an int.
	 */
	float blurRadius=1;
	
	/**
	 * Request code for the gallery pick. The camera uses 20 and the sticker result uses 1111.
	 */
	private int pickImageRequest = 1;
	
	/**
	 * Passed to ItemsVisibilityHelper.setControlItemsHidden; starts false.
	 */
	boolean controlsHidden = false;

	/**
	 * Acts only when the thumb is released, so dragging does not blur on every step.
	 */
	private SeekBar.OnSeekBarChangeListener createBlurSeekListener() {
		return new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				// The progress becomes the radius; for example, 12 blurs with radius 12. The
				// branches below pick the source by imageSource, and any other source does
				// nothing.
				blurRadius=blurSeekBar.getProgress();
				
				if(imageSource==1)
				{
					// Both tasks run on the main looper in posting order, so the dismiss at two
					// seconds runs only after the blur has finished. The one-second delay lets the
					// spinner appear before the main thread is busy blurring.
					createLoadingDialog(5);
					 new Handler().postDelayed(new Runnable() {
			
					 @Override
					 public void run() {
					 backgroundImageView.setImageBitmap(blurBitmap(cameraBitmap, blurRadius));
			
					 }
					 }, 1000);
			
					 new Handler().postDelayed(new Runnable() {
			
					 @Override
					 public void run() {
					 createLoadingDialog(3);			
			
					 }
					 }, 2000);
				}
				
				else if(imageSource==2)
				{
					createLoadingDialog(5);
					 new Handler().postDelayed(new Runnable() {
			
					 @Override
					 public void run() {
					 backgroundImageView.setImageBitmap(blurBitmap(galleryBitmap, blurRadius));
			
					 }
					 }, 1000);
			
					 new Handler().postDelayed(new Runnable() {
			
					 @Override
					 public void run() {
					 createLoadingDialog(3);			
			
					 }
					 }, 2000);
				}
				else if(imageSource==3)
				{
					createLoadingDialog(5);
					 new Handler().postDelayed(new Runnable() {
			
					 @Override
					 public void run() {
					 backgroundImageView.setImageBitmap(blurBitmap(workingBitmap, blurRadius));
			
					 }
					 }, 1000);
			
					 new Handler().postDelayed(new Runnable() {
			
					 @Override
					 public void run() {
					 createLoadingDialog(3);			
			
					 }
					 }, 2000);
				}
				else if(imageSource==4)
				{
					createLoadingDialog(5);
					 new Handler().postDelayed(new Runnable() {
			
					 @Override
					 public void run() {
					 backgroundImageView.setImageBitmap(blurBitmap(cachedBitmap, blurRadius));
			
					 }
					 }, 1000);
			
					 new Handler().postDelayed(new Runnable() {
			
					 @Override
					 public void run() {
					 createLoadingDialog(3);			
			
					 }
					 }, 2000);
				}

			}
		};
	}

	/**
	 * Handles three request codes: 1111 for a sticker index, 20 for the camera and
	 * pickImageRequest (1) for the gallery. A result other than RESULT_OK makes each branch do
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1111) {

			if (resultCode == Activity.RESULT_OK) {

				// The index comes back as a string extra. It must be a valid position in
				// stickerResIds, which holds the array of the category last used in addSticker.
				String result = data.getExtras().getString(
						"param_result");

				int stickerIndex = Integer.parseInt(result);

				// The cross button is shown even when all slots are full and nothing is placed.
				crossButton.setVisibility(View.VISIBLE);
				// Each branch fills the next free slot and advances stickerSlot. Example: with two
				// slots filled, stickerSlot is 3, so this result goes to sticker3View and
				// stickerSlot becomes 4.
				if (stickerSlot == 1) {
					stickerSlot = 2;
					sticker1View.setVisibility(View.VISIBLE);
					sticker1View.setImageResource(stickerResIds[stickerIndex]);
					Toast.makeText(BrineNo_EditActivity.this,
							"First Ghost", Toast.LENGTH_LONG).show();
					// The intrinsic size is stored so that onTouch can centre this image. Only the
					// latest placement's size is kept.
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();

				} else if (stickerSlot == 2) {
					stickerSlot = 3;
					sticker2View.setVisibility(View.VISIBLE);
					// Slot 1 gets its touch listener in onCreate; the other slots get theirs when
					// first filled.
					sticker2View.setOnTouchListener(this);
					sticker2View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();

				} else if (stickerSlot == 3) {
					stickerSlot = 4;
					sticker3View.setVisibility(View.VISIBLE);
					sticker3View.setOnTouchListener(this);
					sticker3View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();

				} else if (stickerSlot == 4) {
					stickerSlot = 5;
					sticker4View.setVisibility(View.VISIBLE);
					sticker4View.setOnTouchListener(this);
					sticker4View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();

				} else if (stickerSlot == 5) {
					stickerSlot = 6;
					sticker5View.setVisibility(View.VISIBLE);
					sticker5View.setOnTouchListener(this);
					sticker5View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();

				} else if (stickerSlot == 6) {
					stickerSlot = 7;
					sticker6View.setVisibility(View.VISIBLE);
					sticker6View.setOnTouchListener(this);
					sticker6View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();

				} else if (stickerSlot == 7) {
					stickerSlot = 8;
					sticker7View.setVisibility(View.VISIBLE);
					sticker7View.setOnTouchListener(this);
					sticker7View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();

				} else if (stickerSlot == 8) {
					stickerSlot = 9;
					sticker8View.setVisibility(View.VISIBLE);
					sticker8View.setOnTouchListener(this);
					sticker8View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();
				}
				
				else if (stickerSlot == 9) {
					stickerSlot = 10;
					sticker9View.setVisibility(View.VISIBLE);
					sticker9View.setOnTouchListener(this);
					sticker9View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();
				}
				
				else if (stickerSlot == 10) {
					stickerSlot = 11;
					sticker10View.setVisibility(View.VISIBLE);
					sticker10View.setOnTouchListener(this);
					sticker10View.setImageResource(stickerResIds[stickerIndex]);
					stickerDrawable = getResources().getDrawable(
							stickerResIds[stickerIndex]);
					stickerHeight = stickerDrawable.getIntrinsicHeight();
					stickerWidth = stickerDrawable.getIntrinsicWidth();
				}
				
				else if (stickerSlot == 11) {
					
					Toast.makeText(BrineNo_EditActivity.this,
							"Maximum 10 Stickers", Toast.LENGTH_LONG).show();
				}

			}

		}

		else if (20 == requestCode
				&& resultCode == RESULT_OK) {
			imageSource=1;
			// Without an output URI, the capture intent returns only a small bitmap in the data
			// extra, and it becomes the background as is.
			cameraBitmap = (Bitmap) data.getExtras().get("data");
			backgroundImageView.setImageBitmap(cameraBitmap);
			backgroundImageView.setVisibility(View.VISIBLE);
			// Both photo branches set the same dark colour on the canvas layout behind the image
			// view.
			canvasLayout.setBackgroundColor(Color.parseColor("#2e2d2d"));
			return;

		}

		else if (requestCode == pickImageRequest && resultCode == RESULT_OK
				&& null != data && data.getData() != null) {
			// The returned URI is resolved to a file path through the MediaStore DATA column, then
			// decoded from that path. The cursor is expected to have a first row.
			imageSource=2;
			pickedImageUri = data.getData();		

			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(pickedImageUri,
					filePathColumn, null, null, null);

			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String imgPath = cursor.getString(columnIndex);

			cursor.close();

			galleryBitmap = BitmapFactory
					.decodeFile(imgPath);
			backgroundImageView.setImageBitmap(galleryBitmap);
			backgroundImageView.setVisibility(View.VISIBLE);
			canvasLayout.setBackgroundColor(Color.parseColor("#2e2d2d"));

		}

	}

	/**
	 * Back never leaves directly: it opens the exit dialog, whose yes button calls finish.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		showExitDialog();

	}

	/**
	 * The launching intent must carry a name extra holding a decodable image path. It is decoded
	 * before the first applyBackground call, which needs workingBitmap.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brineno_editactivity);

		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		TextView title = findViewById(R.id.titleText);
		title.setVisibility(View.VISIBLE);

		setupInterstitialAd();

		stickerList = new ArrayList<View>();

		Display display = getWindowManager().getDefaultDisplay();
		// Example: a 1080×1920 display gives a centre of (540, 960).
		centerX = display.getWidth() / 2.0f;
		centerY = display.getHeight() / 2.0f;

		sticker1View = findViewById(R.id.jangoo2);
		sticker2View = findViewById(R.id.jangoo3);
		sticker3View = findViewById(R.id.jangoo4);
		sticker4View = findViewById(R.id.jangoo5);
		sticker5View = findViewById(R.id.jangoo6);
		sticker6View = findViewById(R.id.jangoo7);
		sticker7View = findViewById(R.id.jangoo8);
		sticker8View = findViewById(R.id.jangoo9);
		sticker9View = findViewById(R.id.jangoo10);
		sticker10View = findViewById(R.id.jangoo11);

		resetButton = findViewById(R.id.Reset);
		backgroundImageView = findViewById(R.id.backgroundImage);
		opacitySeekBar = findViewById(R.id.opacity);
		motionView = findViewById(R.id.main_motion_view);

		// The slots start hidden and become visible one by one as stickers are placed.
		sticker1View.setVisibility(View.GONE);
		sticker2View.setVisibility(View.GONE);
		sticker3View.setVisibility(View.GONE);
		sticker4View.setVisibility(View.GONE);
		sticker5View.setVisibility(View.GONE);
		sticker6View.setVisibility(View.GONE);
		sticker7View.setVisibility(View.GONE);
		sticker8View.setVisibility(View.GONE);
		sticker9View.setVisibility(View.GONE);

		opacitySeekBar.setVisibility(View.GONE);

		saveButton = findViewById(R.id.Save);
		shareButton = findViewById(R.id.ShareImage);
		crossButton = findViewById(R.id.cross);
		canvasLayout = findViewById(R.id.Convas);
		removeCanvasText =findViewById(R.id.removeCanvas);
		menuBar = findViewById(R.id.menuBar);

		// Slot 1 listens from the start, and the initial matrix built further down is applied to
		// it.
		sticker1View.setOnTouchListener(this);

		removeCanvasText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing while removeCanvasState is 0, that is, before a styled text sticker
				// exists.
				if(removeCanvasState==1)
				{
					 removeCanvasState =2;
					 ItemsVisibilityHelper.setControlItemsHidden(controlsHidden);
				}
				else if(removeCanvasState==2)
				{
					 removeCanvasState =1;
					 ItemsVisibilityHelper.show();
				} 
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save and reset show a loaded interstitial on every click, without the AdCounter
				// cadence.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
				saveImage();
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareImage();
			}
		});
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
				backgroundIndex = 25;
				// Reset returns to the unscaled input image and the default mask. Blur, flips,
				// rotation and stickers are left as they are.
				workingBitmap = originalBitmap;
				applyBackground(backgroundImageView, backgroundIndex,
						backgroundColorIndex);
			}
		});

		backgroundImageView.setOnClickListener(new View.OnClickListener()

		{

			@Override
			public void onClick(View v) {

				// The guard keeps this from dereferencing activeSticker before any sticker exists.
				if (stickerAdded == 1) {
					activeSticker.setInEdit(false);
				}

			}
		});

		crossButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Removes slots in reverse order of placement.
				if (stickerSlot == 11) {

					sticker10View.setVisibility(View.GONE);
					stickerSlot = 10;
				} else if (stickerSlot == 10) {

					sticker9View.setVisibility(View.GONE);
					stickerSlot = 9;
				}

				else if (stickerSlot == 9) {

					sticker8View.setVisibility(View.GONE);
					stickerSlot = 8;
				}

				else if (stickerSlot == 8) {

					sticker7View.setVisibility(View.GONE);
					stickerSlot = 7;
				}

				else if (stickerSlot == 7) {

					sticker6View.setVisibility(View.GONE);
					stickerSlot = 6;
				}

				else if (stickerSlot == 6) {

					sticker5View.setVisibility(View.GONE);
					stickerSlot = 5;
				}

				else if (stickerSlot == 5) {

					sticker4View.setVisibility(View.GONE);
					stickerSlot = 4;
				}

				else if (stickerSlot == 4) {

					sticker3View.setVisibility(View.GONE);
					stickerSlot = 3;
				}

				else if (stickerSlot == 3) {

					sticker2View.setVisibility(View.GONE);
					stickerSlot = 2;
				}

				else if (stickerSlot == 2) {
					// Emptying slot 1 also hides the cross button. At stickerSlot 1 a tap does
					// nothing.
					crossButton.setVisibility(View.INVISIBLE);
					sticker1View.setVisibility(View.GONE);
					stickerSlot = 1;
				}

			}
		});

		// Initial state: the background comes from the input file (source 3), and lastAction 3
		// lets blur proceed.
		imageSource=3;
		lastAction=3;
		ignoredFlag=1;
		String name = (String) getIntent().getExtras().get("name");
		workingBitmap = BitmapFactory.decodeFile(name);
		
		// Kept for reset. applyBackground replaces workingBitmap with a scaled copy but leaves
		// this one as decoded.
		originalBitmap = workingBitmap;
		cameraFlag=1;
		applyBackground(backgroundImageView, backgroundIndex,
				backgroundColorIndex);

		Toast.makeText(BrineNo_EditActivity.this, "Double Tap To Zoom, Drag To Adjust Image", Toast.LENGTH_SHORT).show();
		opacitySeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Applies to the most recently placed sticker.
						if (stickerSlot == 2) {
							// Example: progress 255 gives alpha 1.0, and progress 128 gives about
							// 0.5.
							sticker1View.setAlpha((float) progress / 255);
						} else if (stickerSlot == 3) {
							sticker2View.setAlpha((float) progress / 255);
						} else if (stickerSlot == 4) {
							sticker3View.setAlpha((float) progress / 255);
						} else if (stickerSlot == 5) {
							sticker4View.setAlpha((float) progress / 255);
						} else if (stickerSlot == 6) {
							sticker5View.setAlpha((float) progress / 255);
						} else if (stickerSlot == 7) {
							sticker6View.setAlpha((float) progress / 255);
						} else if (stickerSlot == 8) {
							sticker7View.setAlpha((float) progress / 255);
						} else if (stickerSlot == 9) {
							sticker8View.setAlpha((float) progress / 255);
						} else if (stickerSlot == 10) {
							sticker9View.setAlpha((float) progress / 255);
						}

					}
				});

		stickerListView = findViewById(R.id.hlvCustomList);
		backgroundListView = findViewById(R.id.backImagesArray);
		maskingListView = findViewById(R.id.masking);
		colorListView = findViewById(R.id.colors);

		// Category thumbnails go to the sticker list, and the 26-entry colour adapter goes to the
		// masking list, so masking positions line up with backgroundResIds.
		ThumbnailAdapter categoryAdapter = new ThumbnailAdapter(
				BrineNo_EditActivity.this, categoryNames);

		ColorAdapter colorAdapter = new ColorAdapter(BrineNo_EditActivity.this,
				colorNames);

		stickerListView.setAdapter(categoryAdapter);
		maskingListView.setAdapter(colorAdapter);

		backgroundListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// An interstitial is shown every AdCounter.limit actions.
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						// lastAction 1 makes the blur button refuse and the flip button hide
						// backFlip. The photo view is hidden so the layout's own background shows.
						lastAction = 1;
						backgroundImageView.setVisibility(View.GONE);
						canvasLayout
						.setBackgroundResource(backgroundColors[position]);

					}

				});

		colorListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Example with limit 3: count 1 becomes 2, 2 becomes 3, and a click at 3
						// resets it to 1 and shows a loaded ad. The counter is shared by every
						// handler that uses it, so clicks on different controls add up.
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						lastAction = 1;
						backgroundColorIndex = position;
						applyBackground(backgroundImageView, backgroundIndex,
								backgroundColorIndex);

					}

				});

		maskingListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						// The tapped position selects the mask; the colour index stays as last
						// chosen.
						backgroundIndex = position;

						applyBackground(backgroundImageView, backgroundIndex,
								backgroundColorIndex);

					}

				});

		stickerListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						// Stored before the picker opens, so addSticker reads the category that
						// matches the adapter built for this picker.
						stickerCategory = position;						
						showStickerPicker(position);

					}

				});

		Button backGallary = findViewById(R.id.backGallary);
		Button backCamera = findViewById(R.id.backCamera);
		Button backDilogColor = findViewById(R.id.backDilogColor);
		Button backGroundButton = findViewById(R.id.backGround);
		Button pixelEffect = findViewById(R.id.pixelEffect);
		Button blur = findViewById(R.id.Blur);
		Button stickers = findViewById(R.id.Stickers);
		Button frontFlip = findViewById(R.id.frontFlip);
		Button backFlip = findViewById(R.id.backFlip);
		Button crossStickers = findViewById(R.id.crossStick);
		removeStickersLayout = findViewById(R.id.RemoveStickers);
		final Button flip = findViewById(R.id.Flip);
		Button rotateRight = findViewById(R.id.RotateRight);
		Button rotateLeft = findViewById(R.id.RotateLeft);
		Button rotateBack = findViewById(R.id.RotateBack);
		Button crop = findViewById(R.id.Crop);
		
		LinearLayout backGroundImageSelection = findViewById(R.id.backGroundImageSelection);

		blurSeekBar = findViewById(R.id.blur_radius);

		colorListView.setVisibility(View.GONE);
		removeStickersLayout.setVisibility(View.GONE);

		backGallary.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (AdCounter.limit == AdCounter.count) {

					AdCounter.count = 1;

					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}

				} else {

					AdCounter.count++;
				}

				// lastAction 2 lets blur proceed. The picked image arrives in onActivityResult.
				lastAction=2;	
				backgroundListView.setVisibility(View.GONE);
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, pickImageRequest);
			}
		});

        crossStickers.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
             // Removes only the motion view's selected item; the slot images and StickerViews
             // stay.
             redrawMotionView();
			}
		});

		backCamera.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (AdCounter.limit == AdCounter.count) {

					AdCounter.count = 1;

					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}

				} else {

					AdCounter.count++;
				}
				lastAction=2;
				backgroundListView.setVisibility(View.GONE);
				colorListView.setVisibility(View.GONE);
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 20 routes the result to the camera branch of onActivityResult.
				startActivityForResult(cameraIntent, 20);
			}
		});

		backDilogColor.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the three background source buttons for the colour list.
				backgroundListView.setVisibility(View.GONE);
				colorListView.setVisibility(View.VISIBLE);
				backCamera.setVisibility(View.GONE);
				backGallary.setVisibility(View.GONE);
				backDilogColor.setVisibility(View.GONE);
			}
		});

		blurSeekBar.setOnSeekBarChangeListener(createBlurSeekListener());

		// Hides every other tool panel so that only the colour list shows.
		backGroundButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				backGroundImageSelection.setVisibility(View.INVISIBLE);
				backDilogColor.setVisibility(View.INVISIBLE);
				backCamera.setVisibility(View.INVISIBLE);
				backGallary.setVisibility(View.INVISIBLE);				
				colorListView.setVisibility(View.VISIBLE);
				frontFlip.setVisibility(View.INVISIBLE);
				backFlip.setVisibility(View.INVISIBLE);
				blurSeekBar.setVisibility(View.INVISIBLE);
				maskingListView.setVisibility(View.INVISIBLE);
				stickerListView.setVisibility(View.INVISIBLE);

			}
		});

		// Opens the mask list, whose taps call applyBackground with the tapped mask.
		pixelEffect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (AdCounter.limit == AdCounter.count) {

					AdCounter.count = 1;

					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}

				} else {

					AdCounter.count++;
				}

				selectedTool = 2;

				backGroundImageSelection.setVisibility(View.INVISIBLE);
				backDilogColor.setVisibility(View.INVISIBLE);
				backCamera.setVisibility(View.INVISIBLE);
				backGallary.setVisibility(View.INVISIBLE);				
				maskingListView.setVisibility(View.VISIBLE);
				colorListView.setVisibility(View.INVISIBLE);
				frontFlip.setVisibility(View.INVISIBLE);
				backFlip.setVisibility(View.INVISIBLE);
				blurSeekBar.setVisibility(View.INVISIBLE);
				stickerListView.setVisibility(View.INVISIBLE);
				menuBar.setVisibility(View.VISIBLE);

			}
		});
		
		// Click handlers read these fields when clicked, not when created. The values assigned
		// last, before the flip handler, are the ones they use.
		backFlipRef=backFlip;
		imageSelectionRef=backGroundImageSelection;
		backDialogRef=backDilogColor;
		frontFlipRef=frontFlip;
		
		blur.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 selectedTool = 1;

				// lastAction 1 only shows a toast. With 2 the colour list is also hidden, and with
				// 3 only the source selection is hidden. Any other value returns without showing
				// the seek bar.
				if(lastAction==1)
				{
					backFlipRef.setVisibility(View.GONE);
					
					Toast.makeText(BrineNo_EditActivity.this, "only Blur Background Images", Toast.LENGTH_SHORT).show();
					return;
				}
				else if(lastAction==2)
				{
				imageSelectionRef.setVisibility(View.INVISIBLE);	
				colorListView.setVisibility(View.GONE);}
				else if(lastAction==3)
				{
					imageSelectionRef.setVisibility(View.INVISIBLE);	
				}
				else
				{
					return;
				}

				backDialogRef.setVisibility(View.INVISIBLE);
				blurSeekBar.setVisibility(View.VISIBLE);
				stickerListView.setVisibility(View.INVISIBLE);
				frontFlipRef.setVisibility(View.INVISIBLE);
				backFlipRef.setVisibility(View.INVISIBLE);

			}
		});

		// These values are overwritten before the flip handler, before any click can happen.
		backDialogRef=frontFlip;
		frontFlipRef=backFlip;

		stickers.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {

				selectedTool = 1;

				colorListView.setVisibility(View.GONE);
				imageSelectionRef.setVisibility(View.INVISIBLE);	
				backDilogColor.setVisibility(View.INVISIBLE);
					
				blurSeekBar.setVisibility(View.INVISIBLE);
				stickerListView.setVisibility(View.VISIBLE);
				backgroundListView.setVisibility(View.GONE);
				maskingListView.setVisibility(View.INVISIBLE);
				backDialogRef.setVisibility(View.INVISIBLE);
				frontFlipRef.setVisibility(View.INVISIBLE);
				colorListView.setVisibility(View.INVISIBLE);
				menuBar.setVisibility(View.VISIBLE);

			}
		});

		// With these references restored, the stickers, blur and flip handlers all act on the real
		// source-selection, colour-dialog and flip buttons when clicked.
		backFlipRef=backFlip;
		imageSelectionRef=backGroundImageSelection;
		backDialogRef=backDilogColor;
		frontFlipRef=frontFlip;

		flip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// backFlip is offered only when the background is a photo; lastAction 1 means a
				// list-chosen background.
				if(lastAction!=1)
				{   backFlipRef.setVisibility(View.VISIBLE);
				}
				else
				{
					backFlipRef.setVisibility(View.GONE);
				}

				 selectedTool = 1;

				colorListView.setVisibility(View.GONE);
				backgroundListView.setVisibility(View.GONE);
				imageSelectionRef.setVisibility(View.INVISIBLE);
				backDialogRef.setVisibility(View.INVISIBLE);
				blurSeekBar.setVisibility(View.INVISIBLE);
				
				stickerListView.setVisibility(View.INVISIBLE);
				
				 frontFlipRef.setVisibility(View.VISIBLE);

			}
		});

		// Mirrors the current background image, blurred with the current radius.
		backFlip.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (imageSource == 1) {
					createLoadingDialog(5);
					// Unlike the blur seek bar path, the blur runs right away and only the flip
					// waits a second. Each click blurs again from the unblurred source, so
					// repeated clicks do not stack blurs, and the alternating flipPhase makes them
					// toggle the mirror.
					blurredCameraBitmap = blurBitmap(cameraBitmap, blurRadius);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							backgroundImageView.setImageBitmap(flipBitmap(blurredCameraBitmap));
						}
					}, 1000);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							createLoadingDialog(3);
						}
					}, 2000);
				}

				else if (imageSource == 2) {
					createLoadingDialog(5);
					blurredGalleryBitmap = blurBitmap(galleryBitmap, blurRadius);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							backgroundImageView.setImageBitmap(flipBitmap(blurredGalleryBitmap));
						}
					}, 1000);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							createLoadingDialog(3);
						}
					}, 2000);
				}

				else if (imageSource == 3) {
					createLoadingDialog(5);
					blurredWorkingBitmap = blurBitmap(workingBitmap, blurRadius);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							backgroundImageView.setImageBitmap(flipBitmap(blurredWorkingBitmap));
						}
					}, 1000);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							createLoadingDialog(3);
						}
					}, 2000);
				}

				else if (imageSource == 4) {
					createLoadingDialog(5);
					blurredCachedBitmap = blurBitmap(cachedBitmap, blurRadius);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							backgroundImageView.setImageBitmap(flipBitmap(blurredCachedBitmap));
						}
					}, 1000);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							createLoadingDialog(3);
						}
					}, 2000);
				}

			}
		});

		rotateBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap adds 90 degrees to the view's rotation without wrapping, so four taps
				// give 360.
				backgroundImageView.setRotation(backgroundImageView.getRotation() + 90.0f);
			}
		});

		// Initial placement of slot 1 uses the default 10×10 size. At scale 0.4 the scaled centre
		// is (2, 2), so the image is moved to the display centre minus 2 on each axis.
		float scaledImageCenterX = (stickerWidth * imageScale) / 2;
		float scaledImageCenterY = (stickerHeight * imageScale) / 2;

		imageMatrix.postScale(imageScale, imageScale);
		imageMatrix.postTranslate(centerX - scaledImageCenterX, centerY
				- scaledImageCenterY);

		sticker1View.setImageMatrix(imageMatrix);

		// The detectors use the application context, and their listeners write the fields that
		// onTouch reads.
		scaleDetector = new ScaleGestureDetector(
				getApplicationContext(), new ScaleListener());
		rotateDetector = new RotationDetector(getApplicationContext(),
				new RotateListener());
		moveDetector = new MoveDetector(getApplicationContext(),
				new MoveListener());

		openPopUpButton = findViewById(R.id.openPopUp);
		snapTextButton = findViewById(R.id.snapText);

		// Each tap inflates a new popup and rebinds all its view fields. The preview starts over
		// as Example Text, while the chosen indexes, colours and shadow values carry over from
		// earlier popups.
		openPopUpButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				popupView = layoutInflater.inflate(R.layout.brineno_popup,
						null);
				popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				dismissButton = popupView.findViewById(R.id.dismiss);
				styleButton = popupView.findViewById(R.id.style);
				colorButton = popupView.findViewById(R.id.color);

				boldButton = popupView.findViewById(R.id.bold);
				italicButton = popupView.findViewById(R.id.italic);
				boldItalicButton = popupView
						.findViewById(R.id.boldItalic);
				normalButton = popupView.findViewById(R.id.normal);
				alertBoxButton = popupView.findViewById(R.id.alertBox);

				previewText = popupView.findViewById(R.id.text);
				textSwatch1 = popupView.findViewById(R.id.col1);
				textSwatch2 = popupView.findViewById(R.id.col2);
				textSwatch3 = popupView.findViewById(R.id.col3);
				textSwatch4 = popupView.findViewById(R.id.col4);
				textSwatch5 = popupView.findViewById(R.id.col5);
				textSwatch6 = popupView.findViewById(R.id.col6);
				textSwatch7 = popupView.findViewById(R.id.col7);

				shadowSwatch1 = popupView.findViewById(R.id.scol1);
				shadowSwatch2 = popupView.findViewById(R.id.scol2);
				shadowSwatch3 = popupView.findViewById(R.id.scol3);
				shadowSwatch4 = popupView.findViewById(R.id.scol4);
				shadowSwatch5 = popupView.findViewById(R.id.scol5);
				shadowSwatch6 = popupView.findViewById(R.id.scol6);
				shadowSwatch7 = popupView.findViewById(R.id.scol7);

				fontOption1 = popupView.findViewById(R.id.font1);
				fontOption2 = popupView.findViewById(R.id.font2);
				fontOption3 = popupView.findViewById(R.id.font3);
				fontOption4 = popupView.findViewById(R.id.font4);
				fontOption5 = popupView.findViewById(R.id.font5);
				fontOption6 = popupView.findViewById(R.id.font6);
				fontOption7 = popupView.findViewById(R.id.font7);
				fontOption8 = popupView.findViewById(R.id.font8);
				fontOption9 = popupView.findViewById(R.id.font9);

				final SeekBar shadowDxSeekBar = popupView
						.findViewById(R.id.seek1);
				final SeekBar shadowDySeekBar = popupView
						.findViewById(R.id.seek2);
				final SeekBar shadowRadiusSeekBar = popupView
						.findViewById(R.id.seek3);

				final RelativeLayout styles = popupView
						.findViewById(R.id.styles);
				final RelativeLayout fonts = popupView
						.findViewById(R.id.fonts);
				final RelativeLayout shadowColorLayout = popupView
						.findViewById(R.id.shadowcolor);
				RelativeLayout list = popupView
						.findViewById(R.id.list);

				// The style and shadow-colour panels start hidden; the style and colour buttons
				// switch between them.
				styles.setVisibility(View.GONE);
				fonts.setVisibility(View.GONE);
				shadowColorLayout.setVisibility(View.GONE);

				styleButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						styles.setVisibility(View.VISIBLE);
						fonts.setVisibility(View.VISIBLE);
						shadowColorLayout.setVisibility(View.GONE);

					}
				});

				colorButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						styles.setVisibility(View.GONE);
						fonts.setVisibility(View.GONE);
						shadowColorLayout.setVisibility(View.VISIBLE);

					}
				});

				previewText.setText("Example Text");

				shadowDxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// The offsets are centred on 50: progress 50 gives 0, 20 gives -30 and 80
						// gives 30.
						previewText.setShadowLayer(shadowRadius, progress
								- 50.0f, shadowDy, shadowColor);
						shadowDx = progress - 50.0f;

					}
				});

				shadowDySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						previewText.setShadowLayer(shadowRadius, shadowDx,
								progress - 50.0f, shadowColor);
						shadowDy = progress - 50.0f;

					}
				});

				shadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// The radius is the raw progress; for example, 6 gives a shadow radius of
						// 6.
						previewText.setShadowLayer(progress,
								shadowDx, shadowDy, shadowColor);
						shadowRadius = progress;

					}
				});

				// Once a styled sticker has been built, opening the popup calls the helper with
				// controlsHidden.
				if (textEditFlag == 1) {
					ItemsVisibilityHelper.setControlItemsHidden(controlsHidden);
				}

				alertBoxButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						

						// Counting this tap makes the entered-text branch of the dismiss handler
						// reachable.
						textEntryCount++;
						useEnteredText = 1;

						showDialog(TEXT_INPUT_DIALOG_ID);

					}
				});

				boldButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						// Bold, italic and bold italic each switch on only their own highlight;
						// only normal resets the other three buttons.
						fontStyleIndex = 7;

						normalButton.setBackgroundResource(R.drawable.btn_normal);

						previewText.setTypeface(null, Typeface.BOLD);

						boldButton.setBackgroundResource(R.drawable.btn_bold_hover);
					}
				});

				italicButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						fontStyleIndex = 8;

						normalButton.setBackgroundResource(R.drawable.btn_normal);

						previewText.setTypeface(null, Typeface.ITALIC);
						italicButton.setBackgroundResource(R.drawable.btn_italics_hover);

					}
				});

				boldItalicButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						fontStyleIndex = 9;

						normalButton.setBackgroundResource(R.drawable.btn_normal);

						previewText
								.setTypeface(null, Typeface.BOLD_ITALIC);
						boldItalicButton
								.setBackgroundResource(R.drawable.btn_bold_italics_hover);

					}
				});

				normalButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						fontStyleIndex = 10;

						previewText.setTypeface(null, Typeface.NORMAL);

						normalButton
								.setBackgroundResource(R.drawable.btn_normal_hover);

						boldItalicButton
								.setBackgroundResource(R.drawable.btn_bold_italics);

						italicButton.setBackgroundResource(R.drawable.btn_italics);

						boldButton.setBackgroundResource(R.drawable.btn_bold);

					}
				});

				textSwatch1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						// Indexes 1 to 6 map to the fixed colours that the dismiss handler uses
						// again. The preview shows the colour at once.
						textColorIndex = 1;
						previewText.setTextColor(Color.parseColor("#000000"));

					}
				});

				textSwatch2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						textColorIndex = 2;
						previewText.setTextColor(Color.parseColor("#ff5733"));

					}
				});

				textSwatch3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						textColorIndex = 3;
						previewText.setTextColor(Color.parseColor("#fff133"));

					}
				});

				textSwatch4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						textColorIndex = 4;
						previewText.setTextColor(Color.parseColor("#56ff33"));

					}
				});

				textSwatch5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						textColorIndex = 5;
						previewText.setTextColor(Color.parseColor("#0d44fa"));

					}
				});

				textSwatch6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						textColorIndex = 6;
						previewText.setTextColor(Color.parseColor("#fa0de9"));

					}
				});

				textSwatch7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						textColorIndex = 7;
						// Index 7 is set before the picker opens, so the sticker takes
						// customTextColor, whatever it holds at dismiss time.
						pickTextColor();

					}
				});

				shadowSwatch1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						shadowColorIndex = 1;
						previewText.setShadowLayer(shadowRadius, shadowDx,
								shadowDy, Color.parseColor("#000000"));
						// The swatch colour is stored as well as shown, so later seek bar moves
						// keep it in the preview.
						shadowColor = Color.parseColor("#000000");

					}
				});

				shadowSwatch2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						shadowColorIndex = 2;
						previewText.setShadowLayer(shadowRadius, shadowDx,
								shadowDy, Color.parseColor("#ff5733"));
						shadowColor = Color.parseColor("#ff5733");

					}
				});

				shadowSwatch3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						shadowColorIndex = 3;
						previewText.setShadowLayer(shadowRadius, shadowDx,
								shadowDy, Color.parseColor("#fff133"));
						shadowColor = Color.parseColor("#fff133");

					}
				});

				shadowSwatch4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						shadowColorIndex = 4;
						previewText.setShadowLayer(shadowRadius, shadowDx,
								shadowDy, Color.parseColor("#56ff33"));
						shadowColor = Color.parseColor("#56ff33");

					}
				});

				shadowSwatch5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						shadowColorIndex = 5;
						previewText.setShadowLayer(shadowRadius, shadowDx,
								shadowDy, Color.parseColor("#0d44fa"));
						shadowColor = Color.parseColor("#0d44fa");

					}
				});

				shadowSwatch6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						shadowColorIndex = 6;
						previewText.setShadowLayer(shadowRadius, shadowDx,
								shadowDy, Color.parseColor("#fa0de9"));
						shadowColor = Color.parseColor("#fa0de9");

					}
				});

				shadowSwatch7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						shadowColorIndex = 7;
						pickShadowColor();

					}
				});

				fontOption1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						fontStyleIndex = 1;
						// Fonts load from the app assets. The dismiss handler loads the same file
						// again from fontStyleIndex instead of reusing currentTypeface.
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/BLKCHCRY.TTF");
						previewText.setTypeface(currentTypeface);

					}
				});

				fontOption2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						fontStyleIndex = 2;
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/Qoncrete.ttf");
						previewText.setTypeface(currentTypeface);

					}
				});

				fontOption3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						fontStyleIndex = 3;
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/CoventryGarden.ttf");
						previewText.setTypeface(currentTypeface);

					}
				});

				fontOption4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						fontStyleIndex = 4;
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/RaceFlow.ttf");
						previewText.setTypeface(currentTypeface);

					}
				});

				fontOption5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						fontStyleIndex = 5;
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/Relief_BD.ttf");
						previewText.setTypeface(currentTypeface);

					}
				});

				fontOption6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						fontStyleIndex = 6;
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/LABRIT__.ttf");
						previewText.setTypeface(currentTypeface);

					}
				});
				
				fontOption7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						fontStyleIndex = 11;
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/quaderno_bianco_regular.ttf");
						previewText.setTypeface(currentTypeface);

					}
				});
				
				fontOption8.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (AdCounter.limit == AdCounter.count) {

							AdCounter.count = 1;

							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}

						} else {

							AdCounter.count++;
						}

						fontStyleIndex = 12;
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/Thirdly.ttf");
						previewText.setTypeface(currentTypeface);

					}
				});

				fontOption9.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						fontStyleIndex = 13;
						currentTypeface = Typeface.createFromAsset(
								getAssets(), "fonts/FutureStyle.ttf");
						previewText.setTypeface(currentTypeface);

					}
				});

				// Builds a text sticker from the choices made in the popup.
				dismissButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						StyledTextSticker styledTextSticker = new StyledTextSticker(
								BrineNo_EditActivity.this);
						
						textEditFlag = 1;

						String finalText = "";

						// The first styled sticker built with no entry uses Example Text and
						// counts itself. After an entry, enteredText is used while useEnteredText
						// is 1; otherwise Example Text again. Each branch sets a default shadow
						// colour, which a shadow swatch choice below overrides.
						if (textEntryCount == 0) {

							textEntryCount++;
							finalText = "Example Text";

							styledTextSticker.setText(finalText);
							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.parseColor("#FF3D803D"));

						} else if (textEntryCount > 0 && useEnteredText == 1) {

							finalText = enteredText;

							styledTextSticker.setText(finalText);
							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.parseColor("#FF3D803D"));

						} else if (textEntryCount > 0) {

							finalText = "Example Text";
							styledTextSticker.setText(finalText);
							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.parseColor("#FF3D803D"));

						}

						// Shadow Color

						if (shadowColorIndex == 1) {

							// Shadow indexes 1 to 6 repeat the swatch colours, and 7 uses the
							// custom shadowColor.
							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.BLACK);
						}

						if (shadowColorIndex == 2) {
							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.parseColor("#ff5733"));
						}

						if (shadowColorIndex == 3) {

							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.parseColor("#fff133"));
						}

						if (shadowColorIndex == 4) {

							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.parseColor("#56ff33"));
						}

						if (shadowColorIndex == 5) {

							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.parseColor("#0d44fa"));
						}

						if (shadowColorIndex == 6) {

							styledTextSticker.setShadow(shadowRadius, shadowDx,
									shadowDy, Color.parseColor("#fa0de9"));
						}

						if (shadowColorIndex == 7) {
							styledTextSticker
									.setShadow(shadowRadius, shadowDx, shadowDy,
											shadowColor);
						}

						// Text Color

						if (textColorIndex == 1) {
							// Text colour indexes follow the same mapping as the swatches, with 7
							// taking customTextColor.
							styledTextSticker.setColor(Color.BLACK);
						}

						if (textColorIndex == 2) {
							styledTextSticker.setColor(Color
									.parseColor("#ff5733"));
						}

						if (textColorIndex == 3) {

							styledTextSticker.setColor(Color
									.parseColor("#fff133"));
						}

						if (textColorIndex == 4) {
							styledTextSticker.setColor(Color
									.parseColor("#56ff33"));
						}

						if (textColorIndex == 5) {

							styledTextSticker.setColor(Color
									.parseColor("#0d44fa"));
						}

						if (textColorIndex == 6) {
							styledTextSticker.setColor(Color
									.parseColor("#fa0de9"));
						}

						if (textColorIndex == 7) {
							styledTextSticker.setColor(customTextColor);
						}

						// Only the branch matching fontStyleIndex runs, so a style (7 to 10) and a
						// typeface never both reach the sticker.
						if (fontStyleIndex == 1)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/BLKCHCRY.TTF");
							styledTextSticker.setTypface(currentTypeface);
						}
						if (fontStyleIndex == 2)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/Qoncrete.ttf");
							styledTextSticker.setTypface(currentTypeface);
						}
						if (fontStyleIndex == 3)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/CoventryGarden.ttf");
							styledTextSticker.setTypface(currentTypeface);
						}
						if (fontStyleIndex == 4)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/RaceFlow.ttf");
							styledTextSticker.setTypface(currentTypeface);
						}
						if (fontStyleIndex == 5)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/Relief_BD.ttf");
							styledTextSticker.setTypface(currentTypeface);
						}
						if (fontStyleIndex == 6)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/LABRIT__.ttf");
							styledTextSticker.setTypface(currentTypeface);
						}

						// Styles go to setStayle as 1, 2, 3 and 0 for bold, italic, bold italic
						// and normal, the same values as the Typeface style constants the preview
						// uses.
						if (fontStyleIndex == 7)
						{
							styledTextSticker.setStayle(1);
						}
						if (fontStyleIndex == 8)
						{
							styledTextSticker.setStayle(2);
						}
						if (fontStyleIndex == 9)
						{
							styledTextSticker.setStayle(3);
						}
						if (fontStyleIndex == 10)
						{
							styledTextSticker.setStayle(0);
						}
						
						if (fontStyleIndex == 11)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/quaderno_bianco_regular.ttf");
							styledTextSticker.setTypface(currentTypeface);
						}
						
						if (fontStyleIndex == 12)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/Thirdly.ttf");
							styledTextSticker.setTypface(currentTypeface);
						}
						
						if (fontStyleIndex == 13)
						{
							currentTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/FutureStyle.ttf");
							styledTextSticker.setTypface(currentTypeface);
						}

						// Added after the existing canvas children, so it draws over the stickers
						// already there. The flags below enable the hide/show toggle and the
						// helper calls around saving.
						canvasLayout.addView(styledTextSticker);

						removeCanvasState=1;
						canvasHasItems=1;		
						removeCanvasText.setVisibility(View.VISIBLE);
						popupWindow.dismiss();

					}
				});

				// The popup closes through the dismiss button or through finish, which closes the
				// popup instead of the activity while it shows.
				popupWindow.showAsDropDown(popupView, 0, 0);

			}
		});

		snapTextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Plain text stickers use the managed dialog, so onPrepareDialog clears the
				// previous input first.
				showDialog(STICKER_TEXT_DIALOG_ID);

			}
		});

	}
	
	protected void redrawMotionView() {
			// Posting defers removeSelected to the view's message queue, after the current click
			// has been handled.
			motionView.post(new Runnable() {
				@Override
				public void run() {
					motionView.removeSelected();
				}
			});
		}

	/**
	 * Set by each popup opening. The overridden finish dismisses it and sets it to null.
	 */
	PopupWindow popupWindow;

	View popupView;
	
	/**
	 * Toggles the helper-managed items. It is made visible once a styled text sticker exists.
	 */
	TextView removeCanvasText;

/**
 * Shows a full-screen, title-less dialog over a transparent window; touching outside does not
 * close it. A category outside 0 to 10 keeps the previous stickerAdapter.
 */
public void showStickerPicker(int category)
{
	
	final Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.brineno_stickers_view);
	dialog.setCanceledOnTouchOutside(false);
	
	 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 

	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	lp.copyFrom(dialog.getWindow().getAttributes());
	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	dialog.getWindow().setAttributes(lp);
	
	 stickerGrid = dialog.findViewById(R.id.gridView1);		
	
	 if(category==0)
	 {
	stickerAdapter = new JewelleryGridAdapter(this, category0Names, category);
	 }

	 if(category==1)
	 {
	stickerAdapter = new JewelleryGridAdapter(this, category1Names, category);
	 }
	 
	 if(category==2)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category2Names, category);
	 }
	 
	 if(category==3)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category3Names, category);
	 }
	 
	 if(category==4)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category4Names, category);
	 }
	 
	 if(category==5)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category5Names, category);
	 }
	 
	 if(category==6)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category6Names, category);
	 }
	 
	 if(category==7)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category7Names, category);
	 }
	 
	 if(category==8)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category8Names, category);
	 }
	 
	 if(category==9)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category9Names, category);
	 }
	 
	 if(category==10)
	 {
		 stickerAdapter = new JewelleryGridAdapter(this, category10Names, category);
	 }
	 
	stickerGrid.setAdapter(stickerAdapter);
	stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	 // The sticker is added before the dialog is dismissed, so addSticker uses this picker's
	 // adapter and category.
	 addSticker(position);

	dialog.dismiss();
	}

	});

	 dialog.show();

}

/**
 * Yes calls finish; rate opens the app's store listing and leaves the dialog open; no dismisses
 * the dialog.
 */
public void showExitDialog() {
	final Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

	dialog.setContentView(R.layout.brineno_exit_dilog_saving);
	dialog.setCanceledOnTouchOutside(false);
	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

	yesButton = dialog.findViewById(R.id.yes);
	rateButton = dialog.findViewById(R.id.rate);
	noButton = dialog.findViewById(R.id.no);

	yesButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Goes through the overridden finish, so an open text popup is closed instead of the
			// activity.
			finish();
		}
	});
	rateButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			storeIntent = new Intent(Intent.ACTION_VIEW);
			// The listing is addressed by this app's package name.
			storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
			startActivity(storeIntent);
		}
	});
	noButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialog.dismiss();

		}
	});

	dialog.show();
}

// While the text popup is open, finishing only closes the popup.
@Override
public void finish() {

	if(popupWindow!=null && popupWindow.isShowing())
	{
		popupWindow.dismiss();
		// Clearing the field makes the next finish call close the activity.
		popupWindow = null;
	}
	   else
	{
	super.finish();
	}

}
}
