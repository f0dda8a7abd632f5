/*
 * Editor for the cropped image. onCreate scales AppSettings.croppedBitmap to a 700 px long side,
 * or 1000 px on screens at least 1080 wide and over 1900 tall, binds views and listeners, and
 * starts ImageProcessTask. Stickers, text and frames come from child activities under request
 * codes 100, 200 and 300. These leave their choices in AppSettings, and onActivityResult places
 * them on the StickerView or the frame ImageView. Next clears the sticker selection and starts
 * SaveImageTask. saveImage snapshots the whole frameLayout, so everything drawn inside it ends up
 * in the PNG. The effect panel slides in and out through the static slideUp and slideDown helpers,
 * which depend on appContext being set in onCreate.
 */
package mikey.image.faceshatteringeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.a.a.WheelType;
import com.a.a.a.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import mikey.filter.FilterType;
import mikey.filter.ImageFilter;
import mikey.filter.sticker.StickerProvider;

public class PhotoEditorActivity extends Activity implements View.OnClickListener {

	boolean processing;
	boolean effectApplied;
	Bitmap frameBitmap;
	Drawable stickerDrawable;
	Bitmap scaledFrameBitmap;
	ImageButton btnBack, btnNext, btnEffect, btnClose, btnColor, btnSticker, btnText, btnFrame;
	Bitmap scaledBitmap;
	SeekBar seekBarOne, seekBarTwo;
	Bitmap processedBitmap;
	com.gc.materialdesign.b.ProgressDialog savingDialog;
	View bgColorView;
	CheckBox shadowCheckBox, outlineCheckBox;
	Uri outputUri;
	TextView piecesText, spreadText;

	EditState editState;
	/**
	 * Static so that the static slide helpers can load animations; onCreate assigns it before
	 * anything can call them.
	 */
	private static Context appContext;
	/**
	 * Raw map from FilterType to serialized parameters. putStickerItem writes one fixed key per
	 * tool category, so a later tool of the same category replaces the earlier entry.
	 */
	private HashMap stickerTypes;
	private File tempFile;
	private File saveDirectory;
	String folderName;
	ImageFilter currentSticker;

	String savedFilePath;

	static Animation animation;
	FrameLayout frameLayout;

	ToolsView toolsView;

	ImageView frameImage;

	LinearLayout bottomEffectLayout;

	/**
	 * Set in onCreate on HONEYCOMB and later. It decides between execute and
	 * executeOnExecutor(THREAD_POOL_EXECUTOR) for both background tasks.
	 */
	boolean useThreadPool = false;

  /**
   * The reset flag is not used; only the bitmap is passed on to toolsView.
   */
  void updateView(Bitmap bitmap, boolean reset) {
    toolsView.setBitmap(bitmap);
  }

	private static void slideUp(View view) {
		// animation is one static field shared by both slide helpers, so each slide replaces the
		// stored reference, while each listener stays bound to its own view.
		animation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_fast);
		view.startAnimation(animation);
		animation.setAnimationListener(new ClearOnAnimationEnd(view));
	}

	private void putStickerItem(ImageFilter selectedSticker) {
		if (selectedSticker != null) {
			// Text, speech-bubble, clip-art and shape tools each collapse onto one fixed key
			// (Text, SpeechBubble, ClipArt1, Shape1). Any other filter is keyed by its own
			// filterType.
			if (selectedSticker.isTextTool()) {
				this.stickerTypes.put(FilterType.Text, selectedSticker.serializeParams());
			} else if (selectedSticker.isSpeechBubbleTool()) {
				this.stickerTypes.put(FilterType.SpeechBubble, selectedSticker.serializeParams());
			} else if (selectedSticker.isClipArtTool()) {
				this.stickerTypes.put(FilterType.ClipArt1, selectedSticker.serializeParams());
			} else if (selectedSticker.isShapeTool()) {
				this.stickerTypes.put(FilterType.Shape1, selectedSticker.serializeParams());
			} else {
				this.stickerTypes.put(selectedSticker.filterType, selectedSticker.serializeParams());
			}
		}
	}

	private static void slideDown(View view) {
		animation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_back_fast);
		view.startAnimation(animation);
		animation.setAnimationListener(new HideOnAnimationEnd(view));
	}

	private File getSaveDirectory() {
		File saveDir;
		saveDir = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? Environment.getExternalStorageDirectory()
				: Environment.getExternalStorageDirectory();
		// Falls back to the storage root in three cases: no external directory, or a folder that
		// neither exists nor can be created. So with folderName "X" the result is <root>/X only
		// when that folder exists or mkdirs succeeds.
		if (saveDir == null) {
			return Environment.getExternalStorageDirectory();
		}
		saveDir = new File(saveDir, this.folderName);
		if (saveDir.exists()) {
			return saveDir;
		}
		if (saveDir.mkdirs()) {
			return saveDir;
		}
		return Environment.getExternalStorageDirectory();
	}

	@SuppressLint("NewApi")
	final void runBackgroundTask() {
		// Before HONEYCOMB useThreadPool stays false and the plain execute path is used.
		if (!this.useThreadPool) {
			new ImageProcessTask(this).execute(new String[] { "" });
		} else {
			new ImageProcessTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
	}

	private void bindViews() {
		btnBack = (ImageButton) findViewById(R.id.btnback);
		btnNext = (ImageButton) findViewById(R.id.btn_next);
		btnEffect = (ImageButton) findViewById(R.id.btn_effect);
		btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnSticker = (ImageButton) findViewById(R.id.btn_sticker);
		btnText = (ImageButton) findViewById(R.id.btn_text);
		btnColor = (ImageButton) findViewById(R.id.btn_clr);
		btnFrame = (ImageButton) findViewById(R.id.btn_frame);
		frameImage = (ImageView) findViewById(R.id.img_frame);
		bgColorView = findViewById(R.id.bgColorview);

		toolsView = (ToolsView) findViewById(R.id.img_gallary);
		stickerView = (StickerView) findViewById(R.id.img_sticker);

		frameLayout = (FrameLayout) findViewById(R.id.frm_img);

		shadowCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		outlineCheckBox = (CheckBox) findViewById(R.id.checkBox2);

		piecesText = (TextView) findViewById(R.id.txt_cont_no);
		spreadText = (TextView) findViewById(R.id.txt_x_no);

		bottomEffectLayout = (LinearLayout) findViewById(R.id.ll_bottom_effect);
		seekBarOne = (SeekBar) findViewById(R.id.slider_view_seek_bar);
		// The listeners are attached before setMax and setProgress, so moving progress from 0 to
		// 20 and to 50 can already fire them, with fromUser false, during binding.
		this.seekBarOne.setOnSeekBarChangeListener(new SeekBarListenerOne(this));
		seekBarOne.setMax(100);
		seekBarOne.setProgress(20);

		seekBarTwo = (SeekBar) findViewById(R.id.slider_view_seek_bar2);
		this.seekBarTwo.setOnSeekBarChangeListener(new SeekBarListenerTwo(this));
		seekBarTwo.setMax(100);
		seekBarTwo.setProgress(50);

		shadowCheckBox.setOnCheckedChangeListener(new ShadowToggleListener(this));
		outlineCheckBox.setOnCheckedChangeListener(new OutlineToggleListener(this));

	}

	final void addCurrentSticker() {
		// currentSticker is the StickerProvider that onCreate assigns, so this records its
		// serialized params under its category key.
		putStickerItem(currentSticker);

	}

	StickerView stickerView;

	StickerProvider stickerProvider;

	/**
	 * Writes myshatter_<millis>.png. If saveDirectory is null or missing, saveFile stays null, and
	 * the exception in the try block returns before the media scan. On any failure savedFilePath
	 * is null, so the caller can tell that nothing was saved.
	 */
	final void saveImage() {
		File imageDirectory = this.saveDirectory;
		File saveFile = null;
		savedFilePath = null;
		if (imageDirectory != null && this.saveDirectory.exists()) {
			saveFile = new File(this.saveDirectory, "myshatter_" + System.currentTimeMillis() + ".png");
		}
		try (FileOutputStream outputStream = new FileOutputStream(saveFile)) {

			// outputUri is assigned before writing, so after a failure it can name an unfinished
			// file. savedFilePath is the field that reports success.
			outputUri = Uri.parse("file://" + saveFile.getPath());
			// PNG is lossless, so the quality value 100 has no effect on the output.
			captureView().compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Reached only after try-with-resources has closed the stream without an exception.
		savedFilePath = saveFile.getPath();
		try {
			// Asks the media scanner to index the new PNG so other apps can see it. A scan failure
			// is ignored because the file is already written.
			MediaScannerConnection.scanFile(this, new String[] { saveFile.getAbsolutePath() },
					new String[] { "image/png" }, null);
		} catch (Exception e) {
		}
	}

	private void showColorPicker() {

		// The dialog starts at white on a flower wheel of density 12. OpacityChangeListener
		// receives each selection, ColorSelectionCallback receives the OK press, and
		// DialogDismissListener receives cancel.
		ColorPickerDialogBuilder.with(PhotoEditorActivity.this).setTitle("Choose color").initialColor(Color.WHITE)
				.wheelType(WheelType.FLOWER).density(12)
				.setOnColorSelectedListener(new OpacityChangeListener(PhotoEditorActivity.this))
				.setPositiveButton("ok", new ColorSelectionCallback(this))
				.setNegativeButton("cancel", new DialogDismissListener(this)).showColorEdit(true)
				.setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright)).build().show();

	}

	public Bitmap captureView() {
		// The snapshot is copied out before the cache is disabled, because disabling the drawing
		// cache discards the cached bitmap.
		frameLayout.setDrawingCacheEnabled(true);
		frameLayout.refreshDrawableState();

		frameLayout.buildDrawingCache();
		Bitmap capture = Bitmap.createBitmap(frameLayout.getDrawingCache());
		frameLayout.setDrawingCacheEnabled(false);

		return capture;
	}

	public Bitmap scaleBitmap(Bitmap bitmap, int width) {
		// The longer side becomes width and the aspect ratio is kept. For 1200x800, ratio 1.5
		// gives 700x466 (700/1.5 = 466.67, truncated). For 600x900, ratio 0.667 gives 466x700. A
		// square image takes the else branch and becomes 700x700. Smaller images are scaled up.
		float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
		int targetWidth = width, targetHeight = width;
		if (ratio > 1) {
			targetWidth = width;
			targetHeight = (int) (targetWidth / ratio);
		} else {
			targetHeight = width;
			targetWidth = (int) (targetHeight * ratio);
		}
		return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			// Request 100 comes from StickerGridActivity, which leaves the chosen asset path in
			// AppSettings.assetPath.
			if (requestCode == 100) {

				try {
					stickerDrawable = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open(AppSettings.assetPath)));
				} catch (IOException e1) {

					e1.printStackTrace();
				}
				stickerView.addSticker(stickerDrawable);

			}
			// Request 200 here is the text screen, distinct from MainActivity's crop code. The
			// text, font path and color are read from AppSettings and wrapped in a StickerEffect.
			if (requestCode == 200) {
				StickerEffect stickerEffect = new StickerEffect();
				stickerEffect.setFont(getApplicationContext(), AppSettings.textFontPath);
				stickerEffect.setTextColor(AppSettings.textColor);
				stickerEffect.setText(AppSettings.textValue);
				stickerView.addSticker(stickerEffect);
			}

			if (requestCode == 300) {

				// Frames use the same AppSettings.assetPath as stickers. The chosen frame is
				// scaled to AppSettings.frameWidth x frameHeight without filtering.
				if (!AppSettings.frameEnabled) {
					frameImage.setVisibility(View.GONE);
				} else {

					frameImage.setVisibility(View.VISIBLE);
					try {
						frameBitmap = BitmapFactory.decodeStream(getAssets().open(AppSettings.assetPath));
					} catch (IOException e) {
						e.printStackTrace();
					}
					scaledFrameBitmap = Bitmap.createScaledBitmap(frameBitmap, AppSettings.frameWidth,
							AppSettings.frameHeight, false);
					frameImage.setImageBitmap(scaledFrameBitmap);

				}
			}

		}

	}

	@Override
	public void onBackPressed() {

		// Back first slides the effect panel down when it is visible, instead of leaving the
		// editor.
		if (bottomEffectLayout.getVisibility() == View.VISIBLE) {

			slideDown(bottomEffectLayout);

		} else {
			finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:

			// The selection is cleared before saving because the saved PNG is a snapshot of what
			// frameLayout draws.
			stickerView.clearSelection();


			if (!useThreadPool) {
				new SaveImageTask(this).execute(new Void[0]);
			} else {
				new SaveImageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
			break;

		case R.id.btn_clr:

			showColorPicker();
			break;
		case R.id.btnback:
			onBackPressed();

			break;
		case R.id.btn_effect:

			slideUp(bottomEffectLayout);
			// slideUp starts the animation on the panel and the panel is then made visible.
			bottomEffectLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_frame:
			Intent frameIntent = new Intent(PhotoEditorActivity.this, FrameGridActivity.class);
			startActivityForResult(frameIntent, 300);
			break;

		case R.id.btn_sticker:
			Intent stickerIntent = new Intent(PhotoEditorActivity.this, StickerGridActivity.class);
			startActivityForResult(stickerIntent, 100);

			break;
		case R.id.btn_text:
			Intent textIntent = new Intent(PhotoEditorActivity.this, EditTextActivity.class);
			startActivityForResult(textIntent, 200);
			break;

		case R.id.btn_close:

			slideDown(bottomEffectLayout);

			break;
		// Tapping the background view opens the same color picker as the color button.
		case R.id.bgColorview:
        showColorPicker();
			break;
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_hip_hop_photo_editor);
		// Must be set before any slideUp or slideDown call, since those static helpers load
		// animations from this context.
		appContext = this;

		try {
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) PhotoEditorActivity.this.findViewById(R.id.adView)).loadAd(adRequest);
		} catch (Exception e) {
		}
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempFile = new File(Environment.getExternalStorageDirectory(), "temp.png");
		} else {
			tempFile = new File(getFilesDir(), "temp.png");
		}

		// folderName must be set before getSaveDirectory, which appends it.
		// Save_Images_ShowActivity lists the same app_name folder.
		folderName = PhotoEditorActivity.this.getResources().getString(R.string.app_name);
		saveDirectory = getSaveDirectory();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			useThreadPool = true;
		}

		// croppedBitmap is left by MyCropActivity. On large screens it is scaled again from the
		// original rather than from the 700 px copy.
		scaledBitmap = AppSettings.croppedBitmap;
		scaledBitmap = scaleBitmap(scaledBitmap, 700);

		// If reading the display size throws, the 700 px version is kept.
		try {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;

			// larger working size on high resolution screens
			if (width >= 1080 && height > 1900)
				scaledBitmap = scaleBitmap(AppSettings.croppedBitmap, 1000);

		} catch (Exception e) {

		}

		stickerProvider = new StickerProvider();
		currentSticker = stickerProvider;
		stickerTypes = new HashMap();
		editState = new EditState();
		bindViews();

		// toolsView receives the same EditState instance before the background task is started.
		toolsView.editState = editState;

		runBackgroundTask();

		btnBack.setOnClickListener(this);
		btnEffect.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnColor.setOnClickListener(this);
		btnSticker.setOnClickListener(this);
		btnText.setOnClickListener(this);
		btnFrame.setOnClickListener(this);
		bgColorView.setOnClickListener(this);

	}

}
