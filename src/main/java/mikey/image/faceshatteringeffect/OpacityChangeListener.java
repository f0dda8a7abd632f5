package mikey.image.faceshatteringeffect;

import com.a.a.g;

/**
 * Opacity listener holding its PhotoEditorActivity; a(int) makes no change.
 */
class OpacityChangeListener implements g {
	final PhotoEditorActivity activity;

	OpacityChangeListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int value) {
	}
}
