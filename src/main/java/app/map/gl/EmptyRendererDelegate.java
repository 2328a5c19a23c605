package app.map.gl;

import ch.bk.voteinfo.shared.map.MapViewRendererDelegate;
import ch.bk.voteinfo.shared.map.TextureHolder;

/**
 * Returns null for every image; invalidate keeps the inherited behaviour.
 */
public class EmptyRendererDelegate extends MapViewRendererDelegate {
    @Override
    public final TextureHolder loadImageToTexture(String imagePath) {
        return null;
    }
}
