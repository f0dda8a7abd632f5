/*
 * Builds the saved-image grid. onCreate configures the global ImageLoader and the display options,
 * loads the banner ad, then fills the GridView through ImageGridAdapter with the absolute paths
 * from loadImagePaths. The click handler indexes the same imagePaths list that was given to the
 * adapter and sends the path as the "imageID" extra.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of every file in the app_name folder on external storage, the same folder
 * PhotoEditorActivity saves into. Tapping an item opens Image_Activity with its path.
 */
public class Save_Images_ShowActivity extends Activity {

	ImageButton backButton;
	File[] imageFiles;
	/**
	 * loadImagePaths appends to this list and nothing clears it, so each call adds every file
	 * again; onCreate calls it once.
	 */
	ArrayList  imagePaths = new ArrayList<>();

	 DisplayImageOptions displayOptions;
	 public static void initImageLoader(Context context) {
			// Uses thread priority 3 and keeps one decoded size per image in memory. Disk cache
			// files are named by MD5, and LIFO order loads the most recently requested images
			// first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);

		}

	public ArrayList  loadImagePaths() {

		File folder = new File(Environment.getExternalStorageDirectory(),getResources().getString(R.string.app_name));

		// If mkdirs fails the folder still does not exist, and the isDirectory check then leaves
		// the list empty.
		if (!folder.exists()) {
			folder.mkdirs();
		}
		if (folder.isDirectory()) {

			imageFiles = folder.listFiles();
			// listFiles returns null on an I/O error, which the loop condition guards. Every entry
			// is added, with no filter on file type.
			for (int i = 0; imageFiles != null && i < imageFiles.length; i++)
				imagePaths.add(imageFiles[i].getAbsolutePath());
		}

		return imagePaths;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initImageLoader(getApplicationContext());
		// Cached bitmaps use RGB_565, two bytes per pixel instead of four for ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()

				.showImageOnLoading(0)
				.showImageForEmptyUri(Color.GREEN)
				.showImageOnFail(Color.BLACK).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		setContentView(R.layout.activity_save__images__show);

		try {

			AdRequest adRequest = new AdRequest.Builder().build();
			((AdView) findViewById(R.id.adView)).loadAd(adRequest);
			
		} catch (Exception e) {
		}
		
		backButton=(ImageButton)findViewById(R.id.btn_back_image);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		
		
		GridView gridView = (GridView)findViewById(R.id.gridView1);
		gridView.setAdapter(new ImageGridAdapter(Save_Images_ShowActivity.this, loadImagePaths()));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p,
					long id) {
			Intent in=new Intent(getApplicationContext(),Image_Activity.class);
			// The tapped file's path, in the order of listFiles.
			in.putExtra("imageID", (String) imagePaths.get(p));
			startActivity(in);
	
			}
		});

	}


	}
