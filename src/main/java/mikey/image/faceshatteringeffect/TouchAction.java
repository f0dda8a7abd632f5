/*
 * Lists the gesture kinds, with NONE meaning no gesture is in progress.
 */
package mikey.image.faceshatteringeffect;

/**
 * What the gesture in progress on ToolsView does.
 */
public enum TouchAction {
	NONE, MOVE, MOVEBUBBLE, MOVEIMAGE, POINTER_DOWN, ROTATE, SCALE, DEFORM
}
