package mikey.image.faceshatteringeffect;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import mikey.drawing.BitmapUtils;

// Image will be processed on this class by applying the desired effect
class ImageProcessTask extends AsyncTask<String, Void, String> {
	ProgressDialog progressDialog;
	final PhotoEditorActivity activity;
	// The result that the views showed before this run; recycled once they show the new one.
	Bitmap previousBitmap;

	ImageProcessTask(PhotoEditorActivity activity) {this.activity = activity;}

	private void refreshView() {
		refreshImage(false);
	}

	/**
	 * Prefers the last processed bitmap and uses scaledBitmap until an effect has produced one.
	 * Failures show a toast.
	 */
	private void refreshImage(boolean createNew) {

		try {
			if (activity.processedBitmap != null) {
				activity.updateView(activity.processedBitmap, createNew);
			} else {
				activity.updateView(activity.scaledBitmap, createNew);
			}
		} catch (Exception e) {
			Toast.makeText(activity, "Errr",
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Runs on the worker thread. effectApplied ends true only when process returns a bitmap;
	 * processing drops to false if process throws.
	 */
	protected String applyEffect(String... strings) {

		try {
			activity.processing = true;
			activity.effectApplied = false;
			Bitmap bitmap;

			bitmap = activity.currentSticker.process(activity.scaledBitmap);

			if (bitmap != null) {
				// The previous result is still on screen: onEffectApplied recycles it on the UI
				// thread once the views show the new one, so only one processed bitmap is kept.
				previousBitmap = activity.processedBitmap;
				activity.processedBitmap = bitmap;
				activity.effectApplied = true;
			}

		} catch (Exception e) {
			activity.processing = false;
		}
		return "Executed";
	}

	/**
	 * Runs on the UI thread once applyEffect returns; the sizing below reads processedBitmap, the
	 * latest processed result, or scaledBitmap while no effect has produced one.
	 */
	protected void onEffectApplied(String result) {
		try {
			if (activity.editState.mode == ImageMode.COLLAGE
					|| activity.editState.mode == ImageMode.INSERTED_IMAGE) {
				activity.toolsView.invalidate();
				activity.processing = false;
				progressDialog.dismiss();
			}
			activity.editState.finishEffect(activity.effectApplied);
			if (activity.effectApplied) {
				refreshView();
			} else {
				Toast.makeText(activity, "Errr", Toast.LENGTH_LONG).show();
			}
			activity.processing = false;
			progressDialog.dismiss();

		} catch (Exception e) {
		}
		activity.toolsView.setVisibility(View.GONE);
		activity.stickerView.setVisibility(View.VISIBLE);

		Bitmap shown = activity.processedBitmap != null ? activity.processedBitmap : activity.scaledBitmap;
		AppSettings.frameWidth = shown.getWidth();
		AppSettings.frameHeight = shown.getHeight();

		// Params are changed in place so sticker and frame views match the bitmap, e.g. a 1200x800
		// result sizes both to 1200x800.
		LayoutParams stickerParams = activity.stickerView.getLayoutParams();
		stickerParams.width = shown.getWidth();
		stickerParams.height = shown.getHeight();

		LayoutParams frameParams = activity.frameImage.getLayoutParams();
		frameParams.width = shown.getWidth();
		frameParams.height = shown.getHeight();

		activity.stickerView.setImageBitmap(shown);
		BitmapUtils.recycleBitmap(previousBitmap);

		progressDialog.dismiss();

	}

	protected void handleProgress(Void... progress) {
	}

	@Override
	protected String doInBackground(String... params) {
		return applyEffect(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onEffectApplied(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created here on the UI thread before the work starts, and dismissed in onEffectApplied.
		progressDialog = new ProgressDialog(activity,
				ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Void... progress) {
		handleProgress(progress);
	}

}
