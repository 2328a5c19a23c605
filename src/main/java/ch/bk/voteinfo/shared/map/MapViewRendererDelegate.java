package ch.bk.voteinfo.shared.map;

/**
 * Platform callbacks used by the map renderer.
 */
public abstract class MapViewRendererDelegate {
    /**
     * Loads an image to a texture.
     *
     * @param imagePath path of the image to load
     * @return the loaded texture
     */
    public abstract TextureHolder loadImageToTexture(String imagePath);

    /**
     * Invalidates the map view to request a redraw.
     */
    public abstract void invalidate();
}
