package mikey.image.faceshatteringeffect;

import android.content.DialogInterface;

import com.a.a.a.ColorPickerClickListener;

// Applies the selected color to the text
class ColorPickerListener implements ColorPickerClickListener {
	final EditTextActivity activity;

	ColorPickerListener(EditTextActivity activity) {
		this.activity = activity;
	}

	/**
	 * The colour goes to the text preview and to AppSettings.textColor, so later readers get the latest
	 * choice.
	 */
	@Override
	public void onClick(DialogInterface dialog, int color,
			Integer[] selectedColorList) {
		activity.textPreview.setTextColor(color);
		AppSettings.textColor=color;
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
