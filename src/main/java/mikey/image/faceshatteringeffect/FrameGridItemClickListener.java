/*
 * Handles a tap in the frame grid by recording the frame choice in AppSettings, then closes the
 * screen with RESULT_OK.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class FrameGridItemClickListener implements AdapterView.OnItemClickListener {
	
	final FrameGridActivity activity;

	FrameGridItemClickListener(FrameGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Position 0 turns frames off; any other position, e.g. 3, sets assetPath to "frame/" plus
		// frameNames[3], so frameNames must line up with grid positions.
		if (position == 0) {
			AppSettings.frameEnabled = false;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			AppSettings.frameEnabled = true;
			AppSettings.assetPath = "frame/" + activity.frameNames[position];
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
