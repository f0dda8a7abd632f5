/*
 * A callback with a single method, so a lambda or method reference can serve as the listener.
 */
package mikey.image.faceshatteringeffect;

// Told on a single tap on ToolsView and after each colour pick
public interface SingleTapListener {
	void onSingleTap();
}
