/*
 * Backs a grid with a list of image file paths and shows each one as a 128 by 128 thumbnail. A
 * position's item is its path and its id is the position itself. Rows are inflated once and then
 * reused through a GridViewHolder stored as the row's tag.
 */
package mikey.image.faceshatteringeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

// Grid adapter showing thumbnails of image files.
public class ImageGridAdapter extends BaseAdapter {

	ArrayList imagePaths = new ArrayList();
	final int thumbSize = 128;

	LayoutInflater inflater;
	Context context;

	/**
	 * Keeps the caller's list object itself rather than a copy, and that list must hold String
	 * paths for getPath's cast.
	 */
	public ImageGridAdapter(Context context, ArrayList imagePaths) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.imagePaths = imagePaths;
	}

	public String getPath(int position) {
		return (String) imagePaths.get(position);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GridViewHolder holder = null;

		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = inflater.inflate(R.layout.custom_gallery_grid, null);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.grid_item);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// The file is decoded in full on every call and nothing is cached; if thumbnailing throws,
		// the trace is printed and a reused row keeps its earlier image.
		Bitmap bm = BitmapFactory.decodeFile((String) (imagePaths.get(position)));

		Bitmap imgThumbBitmap;
		try {
			imgThumbBitmap = ThumbnailUtils.extractThumbnail(bm, thumbSize,
					thumbSize);

			holder.thumbnail.setImageBitmap(imgThumbBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
