/*
 * A callback with a single method, so a lambda or method reference can serve as the listener.
 */
package mikey.image.faceshatteringeffect;

// Told when a collage cell is picked, so a picture can be opened for it
public interface OpenPictureListener {
	void onOpenPicture();
}
