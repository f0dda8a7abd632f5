/*
 * Passes the switch state to stickerProvider.setOutline, then calls addCurrentSticker and
 * runBackgroundTask. The checked and unchecked branches take the same steps, so only the flag
 * differs.
 */
package mikey.image.faceshatteringeffect;

import android.widget.CompoundButton;

class OutlineToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PhotoEditorActivity activity;

	OutlineToggleListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			activity.stickerProvider.setOutline(isChecked);
			activity.addCurrentSticker();
			activity.runBackgroundTask();
		} else {	
			activity.stickerProvider.setOutline(isChecked);
			activity.addCurrentSticker();
			activity.runBackgroundTask();
		}
	}

};
