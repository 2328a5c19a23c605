package app.map.gl;

import ch.bk.voteinfo.shared.map.MapViewRendererDelegate;
import ch.bk.voteinfo.shared.map.TextureHolder;

/**
 * Returns null for every image; invalidate is left to the subclass.
 */
public abstract class EmptyRendererDelegate extends MapViewRendererDelegate {
    @Override
    public final TextureHolder loadImageToTexture(String imagePath) {
        return null;
    }
}
