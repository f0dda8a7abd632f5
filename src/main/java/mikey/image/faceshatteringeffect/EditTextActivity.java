/*
 * Lets the user type a text and pick its font from a list and its colour from a picker, with the
 * preview showing the result. onCreate wires the buttons, fills the list with the font names and
 * attaches the text watcher. onItemClick sets the preview's typeface and remembers the font file.
 * Done copies the preview's text, that file and the preview's colour into AppSettings and returns
 * RESULT_OK.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.WheelType;
import com.a.a.a.ColorPickerDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import mikey.shapes.FontSource;

/**
 * Text screen, started by the editor for result 200. The typed text (textInput) is copied into
 * the preview (textPreview) by FontTextWatcher; a font from FontRegistry and a colour from the colour
 * picker style the preview. Done stores text, font asset file and colour in AppSettings.
 */
public class EditTextActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	EditText textInput;
	TextView textPreview;
	String fontName;
	/**
	 * Keeps its initial value until a font is tapped; Done stores whatever it holds.
	 */
	String fontFile = "";
	ListView fontList;
	List fonts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_edit_text);

		textInput = (EditText) findViewById(R.id.edt_text_input);
		textPreview = (TextView) findViewById(R.id.txt_text_preview);
		fontList = (ListView) findViewById(R.id.list_fonts);
		findViewById(R.id.btn_text_back).setOnClickListener(this);
		findViewById(R.id.btn_text_color).setOnClickListener(this);
		findViewById(R.id.btn_text_done).setOnClickListener(this);

		fonts = FontRegistry.getFonts();
		// Names are added in the order of fonts, so a list position indexes fonts directly in
		// onItemClick.
		ArrayList<String> names = new ArrayList<String>();
		for (Object font : fonts) {
			names.add(((FontSource) font).name);
		}
		fontList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		fontList.setOnItemClickListener(this);
		textInput.addTextChangedListener(new FontTextWatcher(this));
	}

	/**
	 * The first four fonts are the platform typefaces and have no asset file; the others are
	 * loaded from their asset file.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		FontSource font = (FontSource) fonts.get(position);
		Typeface[] builtIn = { Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF };
		fontName = font.name;
		fontFile = font.getRegularFile();
		// Positions 0 to 3 map to DEFAULT, MONOSPACE, SANS_SERIF and SERIF in that order; later
		// positions load the font's typeface with both boolean flags false.
		textPreview.setTypeface(position < builtIn.length ? builtIn[position] : font.loadTypeface(this, false, false));
	}

	private void showColorPicker() {
		// The picker starts at white with a flower wheel of density 12; its selected, ok and
		// cancel listeners each get this activity.
		ColorPickerDialogBuilder.with(EditTextActivity.this).setTitle("Choose color").initialColor(Color.WHITE)
				.wheelType(WheelType.FLOWER).density(12)
				.setOnColorSelectedListener(new ThicknessChangeListener(EditTextActivity.this))
				.setPositiveButton("ok", new ColorPickerListener(this))
				.setNegativeButton("cancel", new DismissClickListener(this)).showColorEdit(true)
				.setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright)).build().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_text_color:
			showColorPicker();
			break;
		case R.id.btn_text_done:
			// The preview's text and current text colour are stored, not the input's, so the
			// editor receives what the preview shows.
			AppSettings.textValue = textPreview.getText().toString();
			AppSettings.textFontPath = fontFile;
			AppSettings.textColor = textPreview.getCurrentTextColor();
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.btn_text_back:
			// Back finishes without setResult, so the caller gets RESULT_CANCELED and AppSettings
			// is left unchanged.
			finish();
			break;
		}
	}
}
