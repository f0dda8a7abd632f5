/*
 * Applies a picked colour to the background of bgColorView and to stickerProvider, then calls
 * addCurrentSticker and runBackgroundTask in that order.
 */
package mikey.image.faceshatteringeffect;

import android.content.DialogInterface;

import com.a.a.a.ColorPickerClickListener;

// Change bg color using ColorSelectionCallback implementation
class ColorSelectionCallback implements ColorPickerClickListener {
	final PhotoEditorActivity activity;

	ColorSelectionCallback(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int color,
			Integer[] selectedColorList) {
		activity.bgColorView.setBackgroundColor(color);
		activity.stickerProvider.setBackgroundColor(color);
		activity.addCurrentSticker();
		activity.runBackgroundTask();
		// Non-null picked colours are gathered as upper-case hex, e.g. 0xFF00FF00 becomes
		// #FF00FF00; no builder is made when the array has no non-null entry.
		if (selectedColorList != null) {
			StringBuilder stringBuilder = null;
			for (Integer i : selectedColorList) {
				if (i != null) {
					if (stringBuilder == null)
						stringBuilder = new StringBuilder("Color List:");
					stringBuilder.append("\r\n#"
							+ Integer.toHexString(i).toUpperCase());
				}
			}
		}
	}
}
