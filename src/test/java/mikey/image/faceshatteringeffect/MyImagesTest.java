/*
 * Checks the saved-images path. setUp writes two square PNGs, 30 and 50 wide, into a folder named
 * after the app in external storage. view goes through home to the grid, finds the cell whose item
 * is the file's absolute path, and opens the viewer from the intent that cell starts. The tests
 * then check that the viewer shows that file, shares it through a chooser, and deletes only that
 * file before going home.
 */
package mikey.image.faceshatteringeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's My images grid of saved files, and the viewer's Share and Delete. */
@RunWith(RobolectricTestRunner.class)
public class MyImagesTest {

	private File first, second;
	private MainActivity home;

	@Before
	public void setUp() throws Exception {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The folder name comes from the app_name string, so the grid and the test have to agree
		// on it.
		File dir = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
		dir.mkdirs();
		first = save(new File(dir, "one.png"), 30);
		second = save(new File(dir, "two.png"), 50);
	}

	private static File save(File file, int size) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank square; its width alone tells which file the viewer shows.
			Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Home -> My images -> tap on the cell showing file; returns the viewer it opens. */
	private Image_Activity view(File file) {
		home.findViewById(R.id.btn_image).performClick();
		Save_Images_ShowActivity grid = Robolectric.buildActivity(Save_Images_ShowActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		GridView cells = (GridView) grid.findViewById(R.id.gridView1);
		assertEquals(2, cells.getAdapter().getCount());
		// The grid's order is not fixed here, so the position is looked up among the adapter's
		// items, which are absolute paths.
		int position = Arrays.asList(cells.getAdapter().getItem(0), cells.getAdapter().getItem(1))
				.indexOf(file.getAbsolutePath());
		cells.performItemClick(null, position, position);
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(Image_Activity.class.getName(), open.getComponent().getClassName());
		// The viewer gets the file path under the extra key imageID.
		assertEquals(file.getAbsolutePath(), open.getStringExtra("imageID"));
		return Robolectric.buildActivity(Image_Activity.class, open).setup().get();
	}

	@Test
	public void myImagesListsSavedFilesAndTapOpensViewerOnThatFile() {
		Image_Activity viewer = view(second);
		ImageView shown = (ImageView) viewer.findViewById(R.id.displayimage);
		// Width 50 shows the viewer loaded the second file and not the first.
		assertEquals(50, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void viewerSharesFileThroughChooserAndDeleteRemovesItAndOpensHome() {
		Image_Activity viewer = view(first);
		viewer.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as EXTRA_INTENT, and it carries the file as
		// a file Uri.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));

		viewer.findViewById(R.id.btn_delete).performClick();
		assertFalse(first.exists());
		// Only the file being viewed is removed; the other one stays.
		assertTrue(second.exists());
		assertTrue(viewer.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}
}
