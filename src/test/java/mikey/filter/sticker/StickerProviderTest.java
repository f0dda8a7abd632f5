/*
 * Checks that StickerProvider's output depends only on its settings and the input pixels. Turning
 * the shadow on changes the result; turning it off again, or using a fresh provider, gives the
 * first result back. At spread zero the shards put the picture back together unchanged.
 */
package mikey.filter.sticker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerProviderTest {

	private static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 90; y++)
			for (int x = 0; x < 120; x++)
				photo.setPixel(x, y, 0xFF000000 | x * 2 << 16 | y * 2 << 8 | 0x40);
		return photo;
	}

	@Test
	public void sameSettingsGiveSameShardsAfterAToggle() {
		StickerProvider provider = new StickerProvider();
		Bitmap first = provider.process(photo());
		provider.setShadow(true);
		assertFalse(first.sameAs(provider.process(photo())));
		provider.setShadow(false);
		assertTrue(first.sameAs(provider.process(photo())));
		assertTrue(first.sameAs(new StickerProvider().process(photo())));
	}

	@Test
	public void shardsTileThePictureExactlyAtSpreadZero() {
		StickerProvider provider = new StickerProvider();
		// These are the slots the pieces and spread seek bars write: 100 pieces with no spread.
		provider.rangeParams[0].setValue(100);
		provider.rangeParams[1].setValue(0);
		provider.setShadow(true);
		assertTrue(photo().sameAs(provider.process(photo())));
	}
}
