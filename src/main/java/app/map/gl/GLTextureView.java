/*
 * A TextureView that runs its own EGL render thread against the view's SurfaceTexture and drives a
 * GLSurfaceView.Renderer from it. onSurfaceTextureAvailable starts a RenderThread, which sets up
 * the display, config, context and window surface and calls onSurfaceCreated. It then loops: it
 * rebinds the context when needed, recreates the surface and calls onSurfaceChanged after a
 * resize, drains eventQueue, then draws and swaps. The UI thread reaches the loop through shared
 * state: the size fields set under the thread's monitor, redrawRequested, frameLock to wake it and
 * finished to stop it. setRenderer must run before the surface becomes available.
 */
package app.map.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public GLSurfaceView.Renderer renderer;
    public RenderThread renderThread;
    /**
     * If this is true at the end of a frame, the loop skips its wait and draws again at once. It
     * is cleared after every frame either way, so several requests made before one frame ends
     * collapse into a single extra frame.
     */
    public final AtomicBoolean redrawRequested = new AtomicBoolean(false);
    /**
     * The render loop waits on this monitor for up to 1000 ms between frames; notifying it wakes
     * the loop early, as onSurfaceTextureDestroyed does.
     */
    public final Object frameLock = new Object();
    /**
     * Runnables can be queued from any thread. They run on the render thread, with its context
     * current, just before each onDrawFrame, and every queued item is drained in each pass.
     */
    public final ConcurrentLinkedQueue<Runnable> eventQueue = new ConcurrentLinkedQueue<>();

    public final class RenderThread extends Thread {
        public EGL10 egl;
        /**
         * The starting size is read from the view when the thread object is built, and sizeChanged
         * starts true, so the first loop pass calls onSurfaceChanged with this size.
         */
        public int viewHeight = GLTextureView.this.getHeight();
        public int viewWidth = GLTextureView.this.getWidth();
        public final SurfaceTexture surfaceTexture;
        public EGLDisplay eglDisplay;
        public EGLConfig eglConfig;
        public EGLContext eglContext;
        public EGLSurface eglSurface;
        /**
         * Volatile because onSurfaceTextureDestroyed sets it on the UI thread while the loop reads
         * it at the top of each pass.
         */
        public volatile boolean finished;
        public volatile boolean sizeChanged = true;

        public RenderThread(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }

        /**
         * Only 12288 counts as no error; any other code is logged in hex, and the method never
         * throws.
         */
        public final void checkEglError() {
            int error = this.egl.eglGetError();
            if (error != 12288) {
                Log.e("PanTextureView", "EGL error = 0x" + Integer.toHexString(error));
            }
        }

        /**
         * Replaces the window surface: an existing one is unbound and destroyed first, then a new
         * one is built from surfaceTexture and made current. Failures are logged and the method
         * returns without throwing, leaving no usable surface. egl, eglDisplay and eglConfig must
         * already be set by run().
         */
        public final void createEglSurface() {
            if (this.egl == null) {
                throw new RuntimeException("egl not initialized");
            } else if (this.eglDisplay == null) {
                throw new RuntimeException("eglDisplay not initialized");
            } else if (this.eglConfig == null) {
                throw new RuntimeException("eglConfig not initialized");
            } else {
                if (this.eglSurface != null && this.eglSurface != EGL10.EGL_NO_SURFACE) {
                    this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
                    this.eglSurface = null;
                }
                try {
                    this.eglSurface = this.egl.eglCreateWindowSurface(this.eglDisplay, this.eglConfig, this.surfaceTexture, null);
                } catch (IllegalArgumentException e1) {
                    Log.e("GLTextureView", "eglCreateWindowSurface", e1);
                    return;
                }
                if (this.eglSurface == null || this.eglSurface == EGL10.EGL_NO_SURFACE) {
                    // Only the 12299 code gets its own log message; any other failure returns
                    // without logging.
                    if (this.egl.eglGetError() == 12299) {
                        Log.e("GLTextureView", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
                    }
                    return;
                }
                if (!this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
                    Log.e("GLTextureView", "eglMakeCurrent failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
                }
            }
        }

        @Override
        public final void run() {
            // Setup runs in a fixed order: display, initialize, config, context, surface, and then
            // makeCurrent, before the renderer is called. Each failed check throws, which ends the
            // thread.
            this.egl = (EGL10) EGLContext.getEGL();
            this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (this.eglDisplay == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("eglGetDisplay failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
            }
            if (this.egl.eglInitialize(this.eglDisplay, new int[2])) {
                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfigs = new int[1];
                // At most one config matching the attribute list is requested. numConfigs reports
                // how many matched; zero leaves eglConfig null, which throws below.
                if (this.egl.eglChooseConfig(this.eglDisplay, new int[]{12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 16, 12326, 8, 12344}, configs, 1, numConfigs)) {
                    EGLConfig eglConfig = null;
                    if (numConfigs[0] > 0) {
                        eglConfig = configs[0];
                    }
                    this.eglConfig = eglConfig;
                    if (this.eglConfig == null) {
                        throw new RuntimeException("eglConfig not initialized");
                    }
                    // No share context is given, so GL objects the renderer creates belong to this
                    // context alone.
                    this.eglContext = this.egl.eglCreateContext(this.eglDisplay, this.eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{12440, 2, 12344});
                    createEglSurface();
                    // createEglSurface already makes the context current on success; this call
                    // repeats that and turns a failure into an exception.
                    if (this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
                        GL10 gl = (GL10) this.eglContext.getGL();
                        GLSurfaceView.Renderer renderer = GLTextureView.this.renderer;
                        renderer.onSurfaceCreated(gl, this.eglConfig);
                        while (!this.finished) {
                            // If the current context or draw surface is not this thread's own,
                            // they are made current again before drawing; a failure here throws.
                            if (!this.eglContext.equals(this.egl.eglGetCurrentContext()) || !this.eglSurface.equals(this.egl.eglGetCurrentSurface(12377))) {
                                checkEglError();
                                if (this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
                                    checkEglError();
                                } else {
                                    throw new RuntimeException("eglMakeCurrent failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
                                }
                            }
                            // A size change recreates the window surface before onSurfaceChanged,
                            // so the renderer gets the new viewWidth and viewHeight on a fresh
                            // surface. The flag is cleared only after the callback.
                            if (this.sizeChanged) {
                                createEglSurface();
                                GLTextureView.this.renderer.onSurfaceChanged(gl, this.viewWidth, this.viewHeight);
                                this.sizeChanged = false;
                            }
                            // Queued events run before the draw, so work posted between frames
                            // shows up in the very next frame.
                            while (true) {
                                Runnable runnable = GLTextureView.this.eventQueue.poll();
                                if (runnable == null) {
                                    break;
                                }
                                runnable.run();
                            }
                            GLTextureView.this.renderer.onDrawFrame(gl);
                            // A failed swap throws, which ends the render thread.
                            if (!this.egl.eglSwapBuffers(this.eglDisplay, this.eglSurface)) {
                                throw new RuntimeException("Cannot swap buffers");
                            }
                            // When no redraw is requested, the thread sleeps for up to one second,
                            // so even an idle view redraws about once per second; a notify on
                            // frameLock cuts the wait short.
                            if (!GLTextureView.this.redrawRequested.get()) {
                                try {
                                    synchronized (GLTextureView.this.frameLock) {
                                        GLTextureView.this.frameLock.wait(1000);
                                    }
                                } catch (InterruptedException ex) {
                                    // An interrupt is only printed; the loop carries on and checks
                                    // finished as usual.
                                    ex.printStackTrace();
                                }
                            }
                            GLTextureView.this.redrawRequested.set(false);
                        }
                        // Reached only after finished is set, when the context, display and
                        // surface are released.
                        this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
                        this.egl.eglTerminate(this.eglDisplay);
                        this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
                        return;
                    }
                    throw new RuntimeException("eglMakeCurrent failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
                }
                throw new IllegalArgumentException("eglChooseConfig failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
            }
            throw new RuntimeException("eglInitialize failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
        }
    }

    /**
     * Registers the view as its own listener, so the SurfaceTextureListener callbacks below
     * control the render thread's lifetime.
     */
    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setSurfaceTextureListener(this);
    }

    /**
     * Runs on the UI thread and hands the new size to the render thread, which acts on it at its
     * next loop pass. The render thread must already exist, that is, the surface must have become
     * available first.
     */
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        RenderThread renderThread = this.renderThread;
        synchronized (renderThread) {
            renderThread.viewWidth = width;
            renderThread.viewHeight = height;
            renderThread.sizeChanged = true;
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Setting finished and then notifying frameLock wakes a waiting loop, so it exits at once
        // instead of after its one-second timeout. Returning false tells TextureView not to
        // release the SurfaceTexture itself.
        this.renderThread.finished = true;
        synchronized (this.frameLock) {
            this.frameLock.notify();
        }
        return false;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A fresh RenderThread, bound to this SurfaceTexture, is created for each available
        // surface; its starting size comes from the view's current width and height.
        this.renderThread = new RenderThread(surface);
        this.renderThread.start();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * The render thread reads this field for every renderer callback, so it has to be set before
     * the surface becomes available.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer2) {
        this.renderer = renderer2;
    }
}
