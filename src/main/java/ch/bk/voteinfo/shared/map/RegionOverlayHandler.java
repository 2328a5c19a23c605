package ch.bk.voteinfo.shared.map;

import ch.bk.voteinfo.shared.polylabel.Center;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handle to manage region overlays on the map.
 *
 * Returned by MapOverlayFactory::addRegionOverlay(). Allows updating the data
 * for regions, selecting regions and updating borders.
 */
public abstract class RegionOverlayHandler {

    /**
     * Sets the data for all regions.
     * Each entry maps a region ID to its RegionData.
     *
     * @param colors region ID to RegionData mapping
     * @param regionType type of region data
     */
    public abstract void setData(HashMap<java.lang.Integer, RegionData> colors, RegionType regionType);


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
     * Sets the label centers for the given region type.
     */
    public abstract void setCenters(ArrayList<Center> centers, RegionType regionType);

    /**
     * Gives the triangulations of all Regions in the region type to this RegionOverlayHandler.
     */
    public abstract void setRegions(ArrayList<RegionTriangulation> regions, RegionType regionType);

    /**
     * Sets the seen regions.
     */
    public abstract void setSeen(ArrayList<RegionTriangulation> regions);

    /**
     * Changes the region type displayed
     */
    public abstract void setRegionType(RegionType regionType);

    /**
     * Set which region is initially selected
     *
     * @param regionId the ID of the region to select
     * @param regionType the type of the region
     */
    public abstract void setInitialRegion(int regionId, RegionType regionType);

    /**
     * Sets the selected region.
     *
     * @param regionId the ID of the region to select
     */
    public abstract void setSelectedRegion(int regionId);

    /**
     * Resets the selected region.
     */
    public abstract void resetSelectedRegion();

    /**
     * Enables or disables region borders
     */
    public abstract void setBordersEnabled(boolean state);

    /**
     *  Sets the map bounds to the given canton
     */
    public abstract void setBoundsCanton(final int regionId);

    /**
     *  Sets the map bounds to the given bezirk
     */
    public abstract void setBoundsBezirk(final int regionId);

    public static final class CppProxy extends RegionOverlayHandler
            {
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
        public void setData(HashMap<java.lang.Integer, RegionData> colors, RegionType regionType)
        {
            native_setData(this.nativeRef, colors, regionType);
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
        public void setCenters(ArrayList<Center> centers, RegionType regionType)
        {
            native_setCenters(this.nativeRef, centers, regionType);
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

        @Override
        public void setRegionType(RegionType regionType)
        {
            native_setRegionType(this.nativeRef, regionType);
        }

        @Override
        public void setInitialRegion(int regionId, RegionType regionType)
        {
            native_setInitialRegion(this.nativeRef, regionId, regionType);
        }

        @Override
        public void setSelectedRegion(int regionId)
        {
            native_setSelectedRegion(this.nativeRef, regionId);
        }

        @Override
        public void resetSelectedRegion()
        {
            native_resetSelectedRegion(this.nativeRef);
        }

        @Override
        public void setBordersEnabled(boolean state)
        {
            native_setBordersEnabled(this.nativeRef, state);
        }

        @Override
        public void setBoundsCanton(final int regionId)
        {
            native_setBoundsCanton(this.nativeRef, regionId);
        }

        @Override
        public void setBoundsBezirk(final int regionId)
        {
            native_setBoundsBezirk(this.nativeRef, regionId);
        }

        private native void nativeDestroy(long nativeRef);
        private native void native_setData(long nativeRef, HashMap<java.lang.Integer, RegionData> colors, RegionType regionType);
        private native void native_setUsesDefaultFarbschema(long nativeRef, boolean value);
        private native void native_setUsesColorblindColor(long nativeRef, boolean green);
        private native void native_setCenters(long nativeRef, ArrayList<Center> centers, RegionType regionType);
        private native void native_setRegions(long nativeRef, ArrayList<RegionTriangulation> regions, RegionType regionType);
        private native void native_setSeen(long nativeRef, ArrayList<RegionTriangulation> regions);
        private native void native_setRegionType(long nativeRef, RegionType regionType);
        private native void native_setInitialRegion(long nativeRef, int regionId, RegionType regionType);
        private native void native_setSelectedRegion(long nativeRef, int regionId);
        private native void native_resetSelectedRegion(long nativeRef);
        private native void native_setBordersEnabled(long nativeRef, boolean state);
        private native void native_setBoundsCanton(long nativeRef, final int regionId);
        private native void native_setBoundsBezirk(long nativeRef, final int regionId);
    }
}
