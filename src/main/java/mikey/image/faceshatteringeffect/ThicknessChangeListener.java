package mikey.image.faceshatteringeffect;

import com.a.a.OnColorSelectedListener;

/**
 * Thickness listener holding its EditTextActivity; onColorSelected makes no change.
 */
class ThicknessChangeListener implements OnColorSelectedListener {
	final EditTextActivity activity;

	ThicknessChangeListener(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorSelected(int value) {
	}
}
