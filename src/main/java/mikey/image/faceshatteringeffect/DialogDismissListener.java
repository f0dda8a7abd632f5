/*
 * Dialog button listener that keeps its PhotoEditorActivity reference and takes no action on any
 * click.
 */
package mikey.image.faceshatteringeffect;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}
	final PhotoEditorActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
	};
}
