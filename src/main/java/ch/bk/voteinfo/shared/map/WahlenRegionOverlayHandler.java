package ch.bk.voteinfo.shared.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handle to manage region overlays on the map.
 *
 * Returned by MapOverlayFactory::addWahlenOverviewOverlay(). Allows updating the data
 * for regions.
 */
public abstract class WahlenRegionOverlayHandler {

    /**
     * Sets the data for all regions.
     * Each entry maps a region ID to its WahlenRegionData.
     */
    public abstract void setData(HashMap<java.lang.Integer, WahlenRegionData> colors);


    /**
     * Sets which color scheme to use (default [true] or alternative).
     *
     * @param value true = use default color scheme, false = use alternative
     */
    public abstract void setUsesDefaultFarbschema(boolean value);

    /**
     * Enables colorblind-friendly color scheme.
     *
     * @param green true = use colorblind colors, false = use standard colors
     */
    public abstract void setUsesColorblindColor(boolean green);

    /**
     * Gives the triangulations of all Regions in the region type to this RegionOverlayHandler.
     */
    public abstract void setRegions(ArrayList<RegionTriangulation> regions, RegionType regionType);

    /**
     * Sets the seen regions.
     */
    public abstract void setSeen(ArrayList<RegionTriangulation> regions);

    public static final class CppProxy extends WahlenRegionOverlayHandler {
            private final long nativeRef;
            private final AtomicBoolean destroyed = new AtomicBoolean(false);

            private CppProxy(long nativeRef)
            {
                if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
                this.nativeRef = nativeRef;
            }

            public void _djinni_private_destroy()
            {
                if (!this.destroyed.getAndSet(true))
                    nativeDestroy(this.nativeRef);
            }
            @Override
            public void finalize() throws java.lang.Throwable
            {
                _djinni_private_destroy();
                super.finalize();
            }

            @Override
            public void setData(HashMap<java.lang.Integer, WahlenRegionData> colors)
            {
                native_setData(this.nativeRef, colors);
            }

            @Override
            public void setUsesDefaultFarbschema(boolean value)
            {
                native_setUsesDefaultFarbschema(this.nativeRef, value);
            }

            @Override
            public void setUsesColorblindColor(boolean green)
            {
                native_setUsesColorblindColor(this.nativeRef, green);
            }

            @Override
            public void setRegions(ArrayList<RegionTriangulation> regions, RegionType regionType)
            {
                native_setRegions(this.nativeRef, regions, regionType);
            }

            @Override
            public void setSeen(ArrayList<RegionTriangulation> regions)
            {
                native_setSeen(this.nativeRef, regions);
            }

            private native void nativeDestroy(long nativeRef);
            private native void native_setData(long nativeRef, HashMap<java.lang.Integer, WahlenRegionData> colors);
            private native void native_setUsesDefaultFarbschema(long nativeRef, boolean value);
            private native void native_setUsesColorblindColor(long nativeRef, boolean green);
            private native void native_setRegions(long nativeRef, ArrayList<RegionTriangulation> regions, RegionType regionType);
            private native void native_setSeen(long nativeRef, ArrayList<RegionTriangulation> regions);
        }
}
