/*
 * Clears the given view's animation once it ends, after first removing whatever listener is set on
 * the shared static PhotoEditorActivity.animation.
 */
package mikey.image.faceshatteringeffect;

import android.view.View;
import android.view.animation.Animation;

class ClearOnAnimationEnd implements Animation.AnimationListener {
	final View view;

	ClearOnAnimationEnd(View view) {
		this.view=view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		PhotoEditorActivity.animation.setAnimationListener(null);
		view.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
