package ch.ubique.libs.net;

import java.io.File;

/**
 * Interface implemented by loaders designed to download images that can be used as data source (or, more precisely, as wrapped file source,
 * see {@link #getImageFile()}) for image views.
 * 
 */
public interface ImageViewLoader {

    /**
     * Returns the file of the downloaded image.
     * 
     * @return The file from which an image can be decoded.
     */
    File getImageFile();

}
