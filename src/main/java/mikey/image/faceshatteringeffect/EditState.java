/*
 * Plain public fields that callers read and set directly; finishEffect is the one method here that
 * changes two of them together.
 */
package mikey.image.faceshatteringeffect;

/**
 * Editing state shared by the editor screen and ToolsView. mode is null while the picture is only
 * viewed; pickerIndex is -1 unless a colour is being picked from the picture, which then leaves
 * the touched pixel in pickedColor.
 */
public class EditState {
	public ImageMode mode = null;
	public int pickerIndex = -1;
	public int pickedColor = 0;
	/**
	 * Read through isSelecting and cleared by finishEffect.
	 */
	public boolean selecting = false;

	// True while a region of the picture is being selected
	public boolean isSelecting() {
		return selecting;
	}

	/**
	 * Ends an effect run. An applied effect leaves the tool's mode for plain viewing; either way
	 * the selection it worked on ends.
	 */
	public void finishEffect(boolean applied) {
		if (applied) {
			mode = null;
		}
		selecting = false;
	}
}
