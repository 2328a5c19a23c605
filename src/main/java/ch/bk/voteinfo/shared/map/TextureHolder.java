package ch.bk.voteinfo.shared.map;

/**
 * Platform-specific texture handle.
 *
 * Abstract base class - platforms provide implementations.
 */
public abstract class TextureHolder {


    /**
     * Attaches the texture to OpenGL.
     */
    public abstract void attachToGLTexture();

    /**
     * Returns the texture width in pixels.
     *
     * @return texture width
     */
    public abstract int getTextureWidth();

    /**
     * Returns the texture height in pixels.
     *
     * @return texture height
     */
    public abstract int getTextureHeight();

    /**
     * Returns the image width in pixels.
     *
     * @return image width
     */
    public abstract int getImageWidth();

    /**
     * Returns the image height in pixels.
     *
     * @return image height
     */
    public abstract int getImageHeight();

}
