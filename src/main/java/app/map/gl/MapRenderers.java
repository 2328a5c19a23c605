/*
 * Builds a MapViewRenderer that needs no on-screen view and renders it into a Bitmap.
 * renderToBitmap creates an offscreen EGL pbuffer of the target size on the calling thread and
 * runs the renderer's surface and draw callbacks there. It then reads the pixels back, pauses the
 * renderer and tears the EGL objects down. The renderer's GL calls go to the context made current
 * here, so it must be driven from this same thread.
 */
package app.map.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import ch.bk.voteinfo.shared.map.MapViewRenderer;
import ch.bk.voteinfo.shared.map.MapViewRendererDelegate;
import ch.bk.voteinfo.shared.map.TextureHolder;

import java.nio.IntBuffer;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public final class MapRenderers {
    public static MapViewRenderer createNonInteractiveRenderer(Context context) {
        // The delegate ignores invalidate and answers every image request with
        // BitmapTexture(null), which reports zero sizes and uploads nothing.
        return MapViewRenderer.createNonInteractive(new MapViewRendererDelegate() {
            @Override
            public final void invalidate() {
            }

            @Override
            public final TextureHolder loadImageToTexture(String imageFileName) {
                return new BitmapTexture(null);
            }
        }, context.getResources().getDisplayMetrics().density);
    }

    public static Bitmap renderToBitmap(MapViewRenderer renderer, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;
        ReentrantLock lock = new ReentrantLock();
        lock.lock();
        int[] version = new int[]{0, 0};
        // The pbuffer attribute list carries targetWidth and targetHeight, so the readback below
        // covers the whole surface.
        int[] pbufferAttributes = new int[]{12375, targetWidth, 12374, targetHeight, 12344};
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, version);
        int[] attribList = new int[]{12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344};
        int[] configsNum = new int[1];
        // eglChooseConfig is called twice: first with no array, to learn how many configs match,
        // and then to fill an array of exactly that size. The first match is used; with zero
        // matches, reading eglConfigs[0] throws ArrayIndexOutOfBoundsException.
        egl.eglChooseConfig(display, attribList, null, 0, configsNum);
        int configsLength = configsNum[0];
        EGLConfig[] eglConfigs = new EGLConfig[configsLength];
        egl.eglChooseConfig(display, attribList, eglConfigs, configsLength, configsNum);
        EGLConfig eglConfig = eglConfigs[0];
        EGLContext eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{12440, 2, 12344});
        EGLSurface eglSurface = egl.eglCreatePbufferSurface(display, eglConfig, pbufferAttributes);
        egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
        GL10 gl = (GL10) eglContext.getGL();
        String currentThreadName = Thread.currentThread().getName();
        if (Thread.currentThread().getName().equals(currentThreadName)) {
            renderer.onSurfaceCreated();
            renderer.onSurfaceChanged(targetWidth, targetHeight);
        } else {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        }
        if (Thread.currentThread().getName().equals(currentThreadName)) {
            renderer.onDrawFrame();
            renderer.onDrawFrame();
            int[] arrayBuffer = new int[(targetWidth * targetHeight)];
            IntBuffer intBuffer = IntBuffer.allocate(arrayBuffer.length);
            // Reads the whole target area into intBuffer as one int per pixel, with the bottom row
            // first.
            gl.glReadPixels(0, 0, targetWidth, targetHeight, 6408, 5121, intBuffer);
            int[] array_buffer_helper = intBuffer.array();
            // glReadPixels returns rows bottom-up, so flip them vertically
            for (int i = 0; i < targetHeight; i++) {
                System.arraycopy(array_buffer_helper, i * targetWidth, arrayBuffer, ((targetHeight - i) - 1) * targetWidth, targetWidth);
            }
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            // copyPixelsFromBuffer takes the flipped ints as raw pixel data, without any format
            // conversion.
            bitmap.copyPixelsFromBuffer(IntBuffer.wrap(arrayBuffer));
        } else {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
        }
        // After the readback, the renderer is paused and drawn twice more. The context is then
        // unbound before the surface, the context and the display are released, in that order.
        renderer.doPause();
        renderer.onDrawFrame();
        renderer.onDrawFrame();
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, eglSurface);
        egl.eglDestroyContext(display, eglContext);
        egl.eglTerminate(display);
        lock.unlock();
        return bitmap;
    }
}
