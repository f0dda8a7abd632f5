/*
 * Gives a grid one cell per name, showing that name and a 128-pixel square thumbnail decoded from
 * the asset folder/name each time the cell is bound.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

// Grid adapter over the asset images of one folder: a thumbnail with the file name under it.
public class FrameAdapter extends BaseAdapter {

	final int thumbSize = 128;
	Context context;
	ArrayList<String> names;
	String folder;

	public FrameAdapter(Context context, ArrayList<String> names, String folder) {
		this.context = context;
		this.names = names;
		this.folder = folder;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused. The title and the image are both set on every call, so a
			// reused cell shows nothing of its earlier item.
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_gallery_grid, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(names.get(position));
		Bitmap thumb = null;
		try {
			InputStream in = context.getAssets().open(folder + "/" + names.get(position));
			// extractThumbnail crops and scales the decoded image to exactly 128 x 128.
			thumb = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(in), thumbSize, thumbSize);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		((ImageView) convertView.findViewById(R.id.grid_item)).setImageBitmap(thumb);
		return convertView;
	}
}
