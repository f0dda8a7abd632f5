/*
 * One callback with no arguments or result, for the end of a gesture.
 */
package mikey.image.faceshatteringeffect;

// Told when a drawing gesture on ToolsView ends
public interface ActionUpListener {
	void onActionUp();
}
