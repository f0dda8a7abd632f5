/*
 * Holds a grid row's thumbnail and title views, so ImageGridAdapter can reuse them through the
 * row's tag.
 */
package mikey.image.faceshatteringeffect;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
	final ImageGridAdapter owner;
	
	ImageView thumbnail;
	TextView title;

	GridViewHolder(ImageGridAdapter owner) {
		this.owner=owner;
	}
}
