package ch.bk.voteinfo.shared.map;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Map renderer implemented in native code and reached through CppProxy.
 * Instances are created via create() or createNonInteractive().
 */
public abstract class MapViewRenderer {

    // -------------------------------------------------------------------------
    // Touch Events
    // -------------------------------------------------------------------------

    /**
     * Handles a touch event.
     *
     * @param touchEvent event data with pointer coordinates and action type
     */
    public abstract void onTouchEvent(TouchEvent touchEvent);

    /**
     * Handles mouse wheel scrolling.
     *
     * @param x mouse X coordinate
     * @param y mouse Y coordinate
     * @param rotation wheel rotation amount
     */
    public abstract void onWheelScroll(float x, float y, float rotation);

    // -------------------------------------------------------------------------
    // OpenGL Lifecycle
    // -------------------------------------------------------------------------

    /**
     * Called when the OpenGL surface is created.
     */
    public abstract void onSurfaceCreated();

    /**
     * Called when the OpenGL surface size changes.
     *
     * @param width new surface width in pixels
     * @param height new surface height in pixels
     */
    public abstract void onSurfaceChanged(int width, int height);

    /**
     * Called for each frame to draw the map.
     */
    public abstract void onDrawFrame();

    // -------------------------------------------------------------------------
    // Configuration
    // -------------------------------------------------------------------------

    /**
     * Sets the green flag of the renderer.
     *
     * @param state new flag value
     */
    public abstract void setGreen(boolean state);

    /**
     * Sets the top padding for bounds calculation (in pixels).
     *
     * @param padding top padding in pixels
     */
    public abstract void setBoundsPaddingTop(int padding);

    /**
     * Sets the bottom padding for bounds calculation (in pixels).
     *
     * @param padding bottom padding in pixels
     */
    public abstract void setBoundsPaddingBottom(int padding);

    /**
     * Sets the left padding for bounds calculation (in pixels).
     *
     * @param padding left padding in pixels
     */
    public abstract void setBoundsPaddingLeft(int padding);

    /**
     * Sets the right padding for bounds calculation (in pixels).
     *
     * @param padding right padding in pixels
     */
    public abstract void setBoundsPaddingRight(int padding);

    // -------------------------------------------------------------------------
    // Region Configuration
    // -------------------------------------------------------------------------

    /**
     * Fits the map bounds to Switzerland.
     */
    public abstract float setSwitzerlandBounds();

    /**
     * Fits the map bounds to the given regions.
     *
     * @param regionVertices regions defining the bounds
     */
    public abstract float setBounds(ArrayList<RegionTriangulation> regionVertices);

    /**
     * Resets the position initialization so that initPosition can take effect again.
     */
    public abstract void resetPositionInitialization();

    /**
     * Initializes the position of the map to center on the given X and Y coordinates.
     *
     * @param x X coordinate to center on
     * @param y Y coordinate to center on
     * @param animate whether to animate the transition to the new position
     */
    public abstract void initPosition(float x, float y, boolean animate);

    /**
     * Hides the map.
     */
    public abstract void hideMap();

    /**
     * Sets the darkmode state of the map.
     *
     * @param state true if darkmode is active
     */
    public abstract void setIsDarkmode(boolean state);

    /**
     * Runs the bitmap loader thread.
     */
    public abstract void runBitmapLoaderThread();

    /**
     * Runs the timer thread.
     */
    public abstract void runTimerThread();

    /**
     * Pauses the renderer.
     */
    public abstract void doPause();

    /**
     * Pauses (true) or resumes (false) the renderer; it resumes with the next frame drawn.
     *
     * @param paused whether to pause
     */
    public void setPaused(boolean paused) {
        if (paused) doPause();
    }

    // -------------------------------------------------------------------------
    // Factory
    // -------------------------------------------------------------------------

    /**
     * Creates a new interactive renderer with the given delegate and density.
     *
     * @param delegate platform-specific delegate
     * @param density screen density
     */
    public static MapViewRenderer create(MapViewRendererDelegate delegate, float density) {
        return MapViewRenderer.CppProxy.create(delegate, density);
    }

    /**
     * Creates a new non-interactive renderer with the given delegate and density.
     *
     * @param delegate platform-specific delegate
     * @param density screen density
     */
    public static MapViewRenderer createNonInteractive(MapViewRendererDelegate delegate, float density) {
        return MapViewRenderer.CppProxy.createNonInteractive(delegate, density);
    }

    public static final class CppProxy extends MapViewRenderer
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
        public void onTouchEvent(TouchEvent touchEvent)
        {
            native_onTouchEvent(this.nativeRef, touchEvent);
        }

        @Override
        public void onWheelScroll(float x, float y, float rotation)
        {
            native_onWheelScroll(this.nativeRef, x, y, rotation);
        }

        @Override
        public void onSurfaceCreated()
        {
            native_onSurfaceCreated(this.nativeRef);
        }

        @Override
        public void onSurfaceChanged(int width, int height)
        {
            native_onSurfaceChanged(this.nativeRef, width, height);
        }

        @Override
        public void onDrawFrame()
        {
            native_onDrawFrame(this.nativeRef);
        }

        @Override
        public void setGreen(boolean state)
        {
            native_setGreen(this.nativeRef, state);
        }

        @Override
        public void setBoundsPaddingTop(int padding)
        {
            native_setBoundsPaddingTop(this.nativeRef, padding);
        }

        @Override
        public void setBoundsPaddingBottom(int padding)
        {
            native_setBoundsPaddingBottom(this.nativeRef, padding);
        }

        @Override
        public void setBoundsPaddingLeft(int padding)
        {
            native_setBoundsPaddingLeft(this.nativeRef, padding);
        }

        @Override
        public void setBoundsPaddingRight(int padding)
        {
            native_setBoundsPaddingRight(this.nativeRef, padding);
        }

        @Override
        public float setSwitzerlandBounds()
        {
            return native_setSwitzerlandBounds(this.nativeRef);
        }

        @Override
        public float setBounds(ArrayList<RegionTriangulation> regionVertices)
        {
            return native_setBounds(this.nativeRef, regionVertices);
        }

        @Override
        public void resetPositionInitialization()
        {
            native_resetPositionInitialization(this.nativeRef);
        }

        @Override
        public void initPosition(float x, float y, boolean animate)
        {
            native_initPosition(this.nativeRef, x, y, animate);
        }

        @Override
        public void hideMap()
        {
            native_hideMap(this.nativeRef);
        }

        @Override
        public void setIsDarkmode(boolean state)
        {
            native_setIsDarkmode(this.nativeRef, state);
        }

        @Override
        public void runBitmapLoaderThread()
        {
            native_runBitmapLoaderThread(this.nativeRef);
        }

        @Override
        public void runTimerThread()
        {
            native_runTimerThread(this.nativeRef);
        }

        @Override
        public void doPause()
        {
            native_doPause(this.nativeRef);
        }

        public static native MapViewRenderer create(MapViewRendererDelegate delegate, float density);
        public static native MapViewRenderer createNonInteractive(MapViewRendererDelegate delegate, float density);

        private native void native_onTouchEvent(long nativeRef, TouchEvent touchEvent);
        private native void native_onWheelScroll(long nativeRef, float x, float y, float rotation);
        private native void native_onSurfaceCreated(long nativeRef);
        private native void native_onSurfaceChanged(long nativeRef, int width, int height);
        private native void native_onDrawFrame(long nativeRef);
        private native void native_setGreen(long nativeRef, boolean state);
        private native void native_setBoundsPaddingTop(long nativeRef, int padding);
        private native void native_setBoundsPaddingBottom(long nativeRef, int padding);
        private native void native_setBoundsPaddingLeft(long nativeRef, int padding);
        private native void native_setBoundsPaddingRight(long nativeRef, int padding);
        private native float native_setSwitzerlandBounds(long nativeRef);
        private native float native_setBounds(long nativeRef, ArrayList<RegionTriangulation> regionVertices);
        private native void native_resetPositionInitialization(long nativeRef);
        private native void native_initPosition(long nativeRef, float x, float y, boolean animate);
        private native void native_hideMap(long nativeRef);
        private native void native_setIsDarkmode(long nativeRef, boolean state);
        private native void native_runBitmapLoaderThread(long nativeRef);
        private native void native_runTimerThread(long nativeRef);
        private native void native_doPause(long nativeRef);
        private native void nativeDestroy(long nativeRef);
    }
}
