/*
 * Writes every progress step straight into the activity's stickerProvider.rangeParams[1] and
 * spreadText, so the provider always holds the bar's current value; the picture itself is only
 * reworked in onStopTrackingTouch.
 */
package mikey.image.faceshatteringeffect;

import android.widget.SeekBar;

/**
 * Seek bar two of the effect panel: sets the shatter spread while it moves and shows
 * the value; the effect is re-run once the finger lifts.
 */
class SeekBarListenerTwo implements SeekBar.OnSeekBarChangeListener {
	final PhotoEditorActivity activity;

	SeekBarListenerTwo(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.stickerProvider.rangeParams[1].setValue(progress);
		activity.spreadText.setText(String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The sticker is added before the background task starts, and both steps use the value
		// already stored by onProgressChanged.
		activity.addCurrentSticker();
		activity.runBackgroundTask();
	}
}
