package mikey.image.faceshatteringeffect;

import com.a.a.g;

/**
 * Thickness listener holding its EditTextActivity; a(int) makes no change.
 */
class ThicknessChangeListener implements g {
	final EditTextActivity activity;

	ThicknessChangeListener(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int value) {
	}
}
