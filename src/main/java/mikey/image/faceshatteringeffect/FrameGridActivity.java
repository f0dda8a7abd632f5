/*
 * Shows the files of the "frame" assets folder in a full-screen grid, with a banner ad and a back
 * button. onCreate sets the window flags, inflates the layout, binds the views, then lists the
 * asset names and gives them, with the folder name, to the grid's adapter; taps on items go to a
 * separate listener.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class FrameGridActivity extends Activity {
    GridView gridView;
    /**
     * Starts as an empty array, so if listing the assets fails the grid is simply empty.
     */
    String[] frameNames = {};
    ImageButton backButton;
    TextView titleText;
    String folderName;

    /*
     * Init all Views
     * */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.tattooGrid);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        titleText = (TextView) findViewById(R.id.txt_title);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * AssetManager.list gives names inside the folder, not full asset paths, which is why the
     * folder name is passed to the adapter as well.
     */
    private String[] listFrames(String folder) throws IOException {
        return getAssets().list(folder);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Make Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Keep screen on

        setContentView(R.layout.activity_frame_grid);
        // Has to follow setContentView, since the views are looked up in the inflated layout and
        // titleText is used just below.
        initViews();
        // Any failure loading the banner is ignored so the grid still appears.
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
        }

        folderName = "frame";

        titleText.setText("Frame");

        try {
            frameNames = listFrames(folderName);
        } catch (IOException e) {
            e.printStackTrace();
        }


        FrameAdapter adapter = new FrameAdapter(
                getApplicationContext(), new ArrayList<String>(
                Arrays.asList(frameNames)),folderName);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new FrameGridItemClickListener
                (this));
    }
}
