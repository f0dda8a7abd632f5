package mikey.image.faceshatteringeffect;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements Animation.AnimationListener {
	final View view;
	
	HideOnAnimationEnd(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Detaches the listener from the shared PhotoEditorActivity.animation, clears the
		// animation, then hides the view with GONE.
		PhotoEditorActivity.animation.setAnimationListener(null);
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
