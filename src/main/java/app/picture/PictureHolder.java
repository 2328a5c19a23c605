package app.picture;

import android.graphics.Picture;

/**
 * Mutable holder for a single Picture, null until a caller assigns one.
 */
public final class PictureHolder {

    public Picture picture;
}
