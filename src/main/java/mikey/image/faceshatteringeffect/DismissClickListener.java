/*
 * Dialog button listener that keeps its EditTextActivity reference and takes no action on any
 * click.
 */
package mikey.image.faceshatteringeffect;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final EditTextActivity activity;

	DismissClickListener(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

};
