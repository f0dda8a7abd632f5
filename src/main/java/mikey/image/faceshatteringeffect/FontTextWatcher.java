package mikey.image.faceshatteringeffect;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Copies the typed text into the preview
class FontTextWatcher implements TextWatcher {
	final EditTextActivity activity;
	
	FontTextWatcher(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * On every change, text is copied unless the current font is in AppSettings.styledFonts and the
	 * typed text holds a digit; then a toast is shown instead.
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// For fonts in the styled list, a typed text containing a digit is rejected
		String currentFont = activity.fontName + "";
		if (AppSettings.styledFonts.contains(currentFont)) {
			String pattern = "([0-9])";
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(activity.textInput.getText().toString());
			if (m.find()) {
				Toast.makeText(activity.getApplicationContext(),"Please Select another font style!!!", Toast.LENGTH_LONG).show();
			} else {
				activity.textPreview.setText(text);
			}
		} else {
			activity.textPreview.setText(text);
		}
	}
}
