/*
 * Shows a saved image whose path comes in the "imageID" intent extra, with banner and interstitial
 * ads and buttons to go back to MainActivity, share the file, or delete it. onCreate decodes the
 * file into the preview and routes all three buttons to onClick, which dispatches on the view id.
 * A successful delete removes the file and then its MediaStore row through removeFromMediaStore.
 */
package mikey.image.faceshatteringeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class Image_Activity extends Activity implements View.OnClickListener {
    ImageButton btn_gallery_back;
    ImageButton btn_share;
    ImageButton btn_delete;
    Context context;
    String app_name;
    String ImagePath;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Deletes the row of the external files collection whose DATA column equals the file's path.
     * The canonical path is tried first; only if no row was removed, and the absolute path differs
     * from it, is the absolute path tried. Every exception is swallowed, so the caller goes on
     * whatever happens.
     */
    @SuppressLint("NewApi")
    public static void removeFromMediaStore(ContentResolver resolver, File file) {

        try {
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                // When the canonical path can't be resolved, the absolute path is used in its
                // place.
                canonicalPath = file.getAbsolutePath();
            }
            Uri uri = MediaStore.Files.getContentUri("external");
            int result = resolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            // delete returns the count of rows removed, so 0 means the canonical path matched
            // nothing.
            if (result == 0) {
                String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    resolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back_gallary:
                // Finishes this screen before launching MainActivity, so it is not left
                // underneath.
                finish();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.btn_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, app_name);
                // Shares the path read in onCreate; the chooser lets the user pick the receiving
                // app.
                Uri imageUri = Uri.fromFile(new File(ImagePath));
                share.setType("image/jpg");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share Image"));

                break;

            case R.id.btn_delete:


                // Reads the same "imageID" extra that onCreate stored in ImagePath.
                String photo_path = getIntent().getExtras().getString("imageID");

                Environment.getExternalStorageDirectory().toString();

                File file = new File(photo_path);

                // Only act when the file exists
                if (file.exists()) {

                    // On successful deletion go back to the main screen
                    if (file.delete()) {
                        Log.e("-->", "file Deleted :" + photo_path);
                        finish();
                        Intent in = new Intent(getApplicationContext(), MainActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(in);
                        // Runs only after the file is gone, so the media index does not keep
                        // listing a file that no longer exists.
                        removeFromMediaStore(getContentResolver(), file);

                    } else {
                        Log.e("-->", "file not Deleted :" + photo_path);
                    }
                }
                // Reached on every delete outcome, including a missing file or a failed delete, so
                // the screen closes in each case.
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Keep screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_effect_dslr);
        // Banner ad
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
        }
        // Interstitial ad
        try {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            // The listener gets this activity, so it can act on it when the ad closes.
            mInterstitialAd.setAdListener(new AdCloseListener(this));
        } catch (Exception e) {
        }

        context = this;

        // The path must be supplied as the "imageID" extra; onClick reads the same key again when
        // deleting.
        ImagePath = getIntent().getExtras().getString("imageID");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at full size with default options, with no downscaling; if decoding fails the
        // result is null and the preview shows nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(ImagePath, options);
        final ImageView mPreview = (ImageView) findViewById(R.id.displayimage);
        mPreview.setImageBitmap(bitmap);

        app_name = getResources().getString(R.string.app_name);

        btn_gallery_back = (ImageButton) findViewById(R.id.btn_back_gallary);
        btn_gallery_back.setOnClickListener(this);

        btn_share = (ImageButton) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);

        btn_delete = (ImageButton) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);

    }
}
