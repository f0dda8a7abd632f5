/*
 * Crop step between picking and editing. onCreate loads a display-sized bitmap, either from
 * AppSettings.imageUri or, when the "camera" extra is "cameraimage", from AppSettings.tempFile,
 * and shows it in the CropImageView. The left and right buttons replace the shown bitmap with a
 * copy rotated 90 degrees. Next stores the cropped region in AppSettings.croppedBitmap and sets
 * RESULT_OK, which makes MainActivity open the editor, while Back closes with no result. Both
 * exits go through onBackPressed, which shows the interstitial ad first if it has loaded.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mikey.drawing.BitmapUtils;

import java.io.IOException;

public class MyCropActivity extends Activity implements View.OnClickListener {

	CropImageView cropView;
	Uri imageUri;

	ImageButton btnBack, btnNext, btnLeft, btnRight;
	Bitmap bitmap;

	int screenWidth;
	int screenHeight;

	private InterstitialAd interstitialAd;
	Boolean fromMain = false;

	private void bindViews() {
		btnBack = (ImageButton) findViewById(R.id.btnback);
		btnNext = (ImageButton) findViewById(R.id.btn_next);
		btnRight = (ImageButton) findViewById(R.id.btn_right);
		btnLeft = (ImageButton) findViewById(R.id.btn_left);
		cropView = (CropImageView) findViewById(R.id.cropImageView);
		cropView.setFixedAspectRatio(false);
	}

	public Bitmap rotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		// Rotating a copy by ±90 degrees swaps width and height, so an 800x600 bitmap comes back
		// as 600x800. The last argument asks for filtered sampling.
		matrix.preRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	@Override
	public void onBackPressed() {

		try {
			// The catch also covers interstitialAd being null when its setup in onCreate threw.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception e) {
		}

		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// The cropped bitmap goes through AppSettings, not the result intent;
			// PhotoEditorActivity reads it in its onCreate.
			AppSettings.croppedBitmap = cropView.getCroppedImage();
			setResult(RESULT_OK);
			onBackPressed();
			break;

		case R.id.btnback:

			onBackPressed();
			break;

		case R.id.btn_left: {

			// Each press rotates whatever bitmap is currently shown, so rotations add up: two
			// right presses give 180 degrees.
			Bitmap bitmap = cropView.getBitmap();
			cropView.setImageBitmap(rotateBitmap(bitmap, -90));

			break;
		}
		case R.id.btn_right: {

			Bitmap bitmap = cropView.getBitmap();
			cropView.setImageBitmap(rotateBitmap(bitmap, 90));

			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.olvinaactivity_my_crop);

		bindViews();

		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));

			AdRequest adReq = new AdRequest.Builder().build();
			interstitialAd.loadAd(adReq);
		} catch (Exception e) {

		}

		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		fromMain = getIntent().getBooleanExtra("isFromMain", false);
		// The caller must pass the "camera" extra, because source is dereferenced below.
		AppSettings.cameraSource = getIntent().getStringExtra("camera");
		String source = AppSettings.cameraSource;
		if (AppSettings.imageUri != null) {
			imageUri = AppSettings.imageUri;
			try {
				bitmap = BitmapUtils.loadBitmapFromUri(getApplicationContext(), imageUri, screenHeight);
				// The loaded bitmap is replaced by a mutable ARGB_8888 copy.
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This branch runs after the Uri branch. For a camera image its bitmap replaces any bitmap
		// loaded from a Uri left in AppSettings.imageUri by an earlier gallery pick.
		if (source.equals("cameraimage")) {
			bitmap = BitmapUtils.loadScaledBitmap(AppSettings.tempFile, screenHeight, screenWidth);
			bitmap = BitmapUtils.applyExifRotation(AppSettings.tempFile, bitmap);
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		}

		// Nothing could be loaded: there is nothing to crop, so the screen closes.
		if (bitmap == null) {
			finish();
			return;
		}
		cropView.setImageBitmap(bitmap);

		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Clears the keep-screen-on flag that onCreate added.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

}
