/*
 * Names the kinds of content the editor canvas can be working on.
 */
package mikey.image.faceshatteringeffect;

/**
 * What the editor canvas is working on. EditState.mode is null while the picture is only viewed.
 */
public enum ImageMode {
	COLLAGE, INSERTED_IMAGE, OBJECT, EDIT_IMAGE, EDIT_INSERTED_IMAGE
}
