// Stand-in for the colour picker's dialog builder (com.a.a.a.ColorPickerDialogBuilder): builds an AlertDialog
// holding the colour wheel (com.a.a.ColorWheelView) and, when asked, an edit with the picked
// colour's hex code; OK hands the picked colour to the positive listener, Cancel calls the
// negative one.
package com.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a.a.ColorWheelView;
import com.a.a.OnColorSelectedListener;
import com.a.a.WheelType;

public class ColorPickerDialogBuilder {
	private final Context context;
	private String title;
	private int initialColor = Color.WHITE;
	private int density = 10;
	private OnColorSelectedListener onSelectedListener;
	private String positiveText, negativeText;
	private ColorPickerClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private boolean showColorEdit;
	private int colorEditTextColor = Color.BLACK;
	private boolean updatingEdit;

	private ColorPickerDialogBuilder(Context context) {
		this.context = context;
	}

	public static ColorPickerDialogBuilder with(Context context) {
		return new ColorPickerDialogBuilder(context);
	}

	public ColorPickerDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/** Initial colour. */
	public ColorPickerDialogBuilder initialColor(int color) {
		initialColor = color;
		return this;
	}

	/** Wheel type; FLOWER is the only one. */
	public ColorPickerDialogBuilder wheelType(WheelType wheelType) {
		// The wheel type is ignored here, unlike the library's builder, which uses it to choose
		// how the wheel is drawn.
		return this;
	}

	/** Number of rings of dots. */
	public ColorPickerDialogBuilder density(int density) {
		this.density = density;
		return this;
	}

	public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
		onSelectedListener = listener;
		return this;
	}

	/** OK button. */
	public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	/** Cancel button. */
	public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/** Shows the edit holding the picked colour's hex code. */
	public ColorPickerDialogBuilder showColorEdit(boolean showColorEdit) {
		this.showColorEdit = showColorEdit;
		return this;
	}

	/** Text colour of the colour edit. */
	public ColorPickerDialogBuilder setColorEditTextColor(int color) {
		colorEditTextColor = color;
		return this;
	}

	public AlertDialog build() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final ColorWheelView wheel = new ColorWheelView(context, density, initialColor);
		wheel.setOnSelectedListener(onSelectedListener);
		layout.addView(wheel);
		if (showColorEdit) {
			final EditText edit = new EditText(context);
			edit.setSingleLine(true);
			edit.setTextColor(colorEditTextColor);
			edit.setText(String.format("#%08X", initialColor));
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (updatingEdit)
						return;
					try {
						wheel.setSelectedColor(Color.parseColor(s.toString().trim()));
					} catch (IllegalArgumentException e) {
						// Not a colour (yet): the wheel keeps its colour.
					}
				}
			});
			wheel.setOnColorChanged(new Runnable() {
				@Override
				public void run() {
					updatingEdit = true;
					edit.setText(String.format("#%08X", wheel.getSelectedColor()));
					updatingEdit = false;
				}
			});
			layout.addView(edit);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(layout);
		if (positiveText != null)
			builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int color = wheel.getSelectedColor();
					if (positiveListener != null)
						positiveListener.onClick(dialog, color, new Integer[] { color });
				}
			});
		if (negativeText != null)
			builder.setNegativeButton(negativeText, negativeListener);
		return builder.create();
	}
}
