/*
 * Passes the switch state to stickerProvider.setShadow, then calls addCurrentSticker and
 * runBackgroundTask. The checked and unchecked branches take the same steps, so only the flag
 * differs.
 */
package mikey.image.faceshatteringeffect;

import android.widget.CompoundButton;

class ShadowToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PhotoEditorActivity activity;

	ShadowToggleListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			activity.stickerProvider.setShadow(isChecked);
			activity.addCurrentSticker();
			activity.runBackgroundTask();
		} else {

			activity.stickerProvider.setShadow(isChecked);
			activity.addCurrentSticker();
			activity.runBackgroundTask();
		}
	}
};
