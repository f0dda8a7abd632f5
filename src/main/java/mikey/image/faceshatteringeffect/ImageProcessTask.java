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
			if (activity.unusedBitmap != null) {
				activity.updateView(activity.unusedBitmap, createNew);
			} else {
				activity.updateView(activity.scaledBitmap, createNew);
			}
		} catch (Exception e) {
			Toast.makeText(activity, "Errr",
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Runs on the worker thread. useCheckedTwo ends true only when process returns a bitmap;
	 * useCheckedOne drops to false if process throws.
	 */
	protected String applyEffect(String... strings) {

		try {
			activity.useCheckedOne = true;
			activity.useCheckedTwo = false;
			Bitmap bitmap;

			bitmap = activity.currentSticker.process(activity.scaledBitmap);

			if (bitmap != null) {
				// The previous result is recycled before being replaced, so only one processed
				// bitmap is held.
				BitmapUtils.recycleBitmap(activity.unusedBitmap);
				activity.unusedBitmap = bitmap;
				activity.useCheckedTwo = true;
			}

		} catch (Exception e) {
			activity.useCheckedOne = false;
		}
		return "Executed";
	}

	/**
	 * Runs on the UI thread once applyEffect returns; the sizing below reads unusedBitmap, the
	 * latest processed result.
	 */
	protected void onEffectApplied(String result) {
		try {
			if (activity.toolsHelper.mode == ImageMode.COLLAGE
					|| activity.toolsHelper.mode == ImageMode.INSERTED_IMAGE) {
				activity.toolsView.invalidate();
				activity.useCheckedOne = false;
				progressDialog.dismiss();
			}
			activity.toolsHelper.finishEffect(activity.useCheckedTwo);
			if (activity.useCheckedTwo) {
				refreshView();
			}
			activity.useCheckedOne = false;
			progressDialog.dismiss();

		} catch (Exception e) {
		}
		activity.toolsView.setVisibility(View.GONE);
		activity.stickerView.setVisibility(View.VISIBLE);

		AppSettings.frameWidth = activity.unusedBitmap.getWidth();
		AppSettings.frameHeight = activity.unusedBitmap.getHeight();

		// Params are changed in place so sticker and frame views match the bitmap, e.g. a 1200x800
		// result sizes both to 1200x800.
		LayoutParams parms = activity.stickerView.getLayoutParams();
		parms.width = activity.unusedBitmap.getWidth();
		parms.height = activity.unusedBitmap.getHeight();

		LayoutParams parmsFrame = activity.frameImage.getLayoutParams();
		parmsFrame.width = activity.unusedBitmap.getWidth();
		parmsFrame.height = activity.unusedBitmap.getHeight();

		activity.stickerView.setImageBitmap(activity.unusedBitmap);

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
