/*
 * Lists the asset file names of one folder in a GridView through FrameAdapter. The chosen name is
 * handed back in the static AppSettings.assetPath, set before finishing, and not in a result
 * intent, so the caller has to read that field. initViews must run before the title and adapter
 * are set, because those fields are filled there.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of asset images from the "sticker" folder. A tap stores "sticker/" + the tapped name in
 * AppSettings.assetPath and finishes with RESULT_OK; back finishes without a result.
 */
public class StickerGridActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	GridView gridView;
	/**
	 * Starts as an empty array, so a failed asset listing still gives an empty grid instead of a
	 * null list.
	 */
	String[] stickerNames = new String[0];
	ImageButton backButton;
	TextView titleText;
	String folderName;

	private void initViews() {
		gridView = (GridView) findViewById(R.id.tattooGrid);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		titleText = (TextView) findViewById(R.id.txt_title);
		// The back button goes through onBackPressed, so it behaves like system Back and finishes
		// with no result set.
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position indexes stickerNames directly; this holds because the adapter is built from the
		// same array in the same order.
		AppSettings.assetPath = folderName + "/" + stickerNames[position];
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_frame_grid);
		initViews();
		// Any failure finding or loading the ad banner is swallowed, so the grid still opens.
		try {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			mAdView.loadAd(new AdRequest.Builder().build());
		} catch (Exception e) {
		}

		folderName = "sticker";
		titleText.setText("Sticker");

		try {
			// list returns names relative to the folder, which is why the folder is put in front
			// of a name when it is picked.
			stickerNames = getAssets().list(folderName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Arrays.asList is wrapped in an ArrayList, so the adapter gets its own resizable list.
		FrameAdapter adapter = new FrameAdapter(getApplicationContext(),
				new ArrayList<String>(Arrays.asList(stickerNames)), folderName);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
}
