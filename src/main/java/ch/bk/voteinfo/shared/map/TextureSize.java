package ch.bk.voteinfo.shared.map;

import java.io.Serializable;

/**
 * Size of a label texture in pixels, as measured by RegionOverlayCallbacks.measureLabel.
 */
public final class TextureSize implements Serializable {

    public TextureSize(
        int width,
        int height
    ) {
        this.width = width;
        this.height = height;
    }
    public int getHeight() {
        return this.height;
    }
    public int getWidth() {
        return this.width;
    }

    protected int width;
    protected int height;

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("TextureSize{");
        ret.append("width=").append(this.width);
        ret.append(",height=").append(this.height);
        return ret.append("}").toString();
    }
}
