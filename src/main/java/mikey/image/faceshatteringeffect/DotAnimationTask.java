/*
 * One step of DotsProgressBar's animation, changing the bar's fields directly.
 */
package mikey.image.faceshatteringeffect;

// Moves the highlighted dot by animationStep, wrapping after the last dot, and runs again later.
class DotAnimationTask implements Runnable {
	final DotsProgressBar bar;

	DotAnimationTask(DotsProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		bar.currentDot = (bar.currentDot + bar.animationStep) % bar.dotsCount;
		bar.invalidate();
		// Posting itself again every 300 milliseconds keeps the animation running until this task
		// is removed from the bar's handler.
		bar.handler.postDelayed(this, 300);
	}
}
