/*
 * Home screen that starts the edit flow. The gallery and camera buttons each launch a system
 * activity for a result. onActivityResult passes a successful result on to MyCropActivity under
 * request code 200, and a RESULT_OK from cropping opens PhotoEditorActivity. Images travel between
 * screens through static AppSettings fields rather than intent extras: the camera writes into
 * AppSettings.tempFile, and a picked image is left in imageUri and galleryPath. onCreate must run
 * before captureImage, because the capture Uri is built from tempFile. The other two buttons open
 * the saved-images grid and the privacy policy screen.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes tell the results apart in onActivityResult. 200 is taken by the crop screen,
	 * so neither of these may be 200.
	 */
	private final int PICK_REQUEST_CODE = 11;

	private final int CAMERA_CAPTURE_REQUEST_CODE = 12;
	ImageButton galleryButton, cameraButton, showImagesButton, privacyButton;

  private void pickImage() {
    Intent pickIntent =
        new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(pickIntent, PICK_REQUEST_CODE);
  }

  private void captureImage() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera app writes the full-size photo to AppSettings.tempFile instead of returning it in
    // data, so the camera branch below never reads data.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppSettings.tempFile));
    startActivityForResult(intent, CAMERA_CAPTURE_REQUEST_CODE);
  }

	private void bindViews() {

		galleryButton = (ImageButton)findViewById(R.id.btn_gallary);
		cameraButton = (ImageButton)findViewById(R.id.btn_camera);
		showImagesButton = (ImageButton)findViewById(R.id.btn_image);
		privacyButton=(ImageButton)findViewById(R.id.btn_privcypolicy);
	}

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CAMERA_CAPTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {


			// The "cameraimage" extra makes MyCropActivity load from tempFile. The "gallery" value
			// used below leaves it on the Uri path.
			Intent in =  new Intent(MainActivity.this,MyCropActivity.class);
			in.putExtra("isFromMain", true);
			in.putExtra("camera", "cameraimage");
			startActivityForResult(in, 200);

    } else if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
      // A picked image arrives only as data.getData(), which is why this branch also requires data
      // != null.
      Uri pickedUri = data.getData();

			Intent in =  new Intent(MainActivity.this,MyCropActivity.class);
			// Resolves the picked content Uri to a file path through the DATA column. The crop
			// screen loads the Uri itself, so the path is only read when the provider answers
			// with a row that has the column.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(pickedUri,
					filePathColumn, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0) {
					AppSettings.galleryPath = cursor.getString(columnIndex);
				}
				cursor.close();
			}

			// MyCropActivity reads this Uri in onCreate. It stays set after this point, so a later
			// camera capture still finds it, but the crop screen then replaces that bitmap with
			// the camera one.
			AppSettings.imageUri = pickedUri;



			in.putExtra("isFromMain", true);
			in.putExtra("camera", "gallery");
			startActivityForResult(in, 200);



		}  else if(requestCode == 200 && resultCode == RESULT_OK)
		{
			// Reached only when MyCropActivity calls setResult(RESULT_OK) on Next, after storing
			// AppSettings.croppedBitmap for the editor. Backing out of cropping leaves the user on
			// this screen.
			Intent intent = new Intent(MainActivity.this, PhotoEditorActivity.class);
			startActivity(intent);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);

		// Any exception from building or loading the banner ad is swallowed, so a missing ad view
		// or ad error does not stop the screen from starting.
		try {

			AdRequest adRequest = new AdRequest.Builder().build();
			((AdView) findViewById(R.id.adView)).loadAd(adRequest);
			
		} catch (Exception e) {
		}

		bindViews();
		// The photo goes to temp.png in the external storage root when it is mounted, otherwise to
		// app-private storage. Every capture overwrites the same file.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			AppSettings.tempFile = new File(Environment.getExternalStorageDirectory(), "temp.png");
		} else {
			AppSettings.tempFile = new File(getFilesDir(), "temp.png");
		}

		galleryButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		showImagesButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_gallary:

          pickImage();

			break;

		case R.id.btn_camera:

        captureImage();
			break;
		case R.id.btn_image:

			Intent imagesIntent = new Intent(MainActivity.this,Save_Images_ShowActivity.class);
			startActivity(imagesIntent);


			break;

			case R.id.btn_privcypolicy:
				Intent privacyIntent=new Intent(MainActivity.this,PrivacyPolicyActivity.class);
				startActivity(privacyIntent);

				break;


		default:

			break;
		}


	}
}
