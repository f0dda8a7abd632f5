package mikey.image.faceshatteringeffect;

import com.a.a.OnColorSelectedListener;

/**
 * Opacity listener holding its PhotoEditorActivity; onColorSelected makes no change.
 */
class OpacityChangeListener implements OnColorSelectedListener {
	final PhotoEditorActivity activity;

	OpacityChangeListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorSelected(int value) {
	}
}
