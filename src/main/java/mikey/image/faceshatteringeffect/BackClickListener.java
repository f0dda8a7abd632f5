/*
 * Sends a click on the frame grid screen to that activity's onBackPressed, so it acts like the
 * back key.
 */
package mikey.image.faceshatteringeffect;

import android.view.View;

// BackClick callback
class BackClickListener implements View.OnClickListener {
	final FrameGridActivity activity;

	BackClickListener(FrameGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
