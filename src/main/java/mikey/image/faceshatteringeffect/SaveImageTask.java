package mikey.image.faceshatteringeffect;

import android.os.AsyncTask;
import android.widget.Toast;

// Saving image on background
class SaveImageTask extends AsyncTask<Void, Void, Void> {
	final PhotoEditorActivity activity;
	
	SaveImageTask(PhotoEditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// saveImage runs on the worker thread.
		activity.saveImage();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Dismissal, toast and back navigation run on the UI thread once saving has finished. A
		// failed save keeps the editor open, so the picture is not lost.
		activity.savingDialog.dismiss();
		if (activity.savedFilePath == null) {
			Toast.makeText(activity.getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity.getApplicationContext(),"Image Saved in " + activity.savedFilePath, Toast.LENGTH_SHORT).show();
		activity.onBackPressed();
	}

	@Override
    protected void onPreExecute() {
		activity.savingDialog = new com.gc.materialdesign.b.ProgressDialog(activity,"Saving...",activity.getResources().getColor(R.color.Dialog_title_bg_color));
        // Not cancelable, so the dialog stays up until the save completes.
        activity.savingDialog.setCancelable(false);
		activity.savingDialog.show();
        super.onPreExecute();
    }

}
