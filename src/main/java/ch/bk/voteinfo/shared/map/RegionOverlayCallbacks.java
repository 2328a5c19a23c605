package ch.bk.voteinfo.shared.map;

/**
 * Callbacks that the platform implements for a region overlay:
 * label measurement and rendering, and interaction handling.
 */
public abstract class RegionOverlayCallbacks {

    /** Measure the size of a rendered label for the given region info. */
    public abstract TextureSize measureLabel(RegionData info);

    /**
     * Draw the label for the given region info at the given size and return
     * the resulting texture.
     */
    public abstract TextureHolder drawLabel(int width, int height, RegionData info);

    /**
     * Called when the user clicks a region.
     * regionId is the id of the clicked region.
     */
    public abstract boolean clickRegion(int regionId);

    /** Called when the selected region should be reset. */
    public abstract void resetSelectedRegion();
}
