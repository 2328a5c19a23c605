/*
 * Shows the map in a GL-backed texture view that registers itself as its own GL renderer and
 * passes surface creation, size changes, frame drawing and touches to one MapViewRenderer created
 * in the constructor with the display density. The renderer asks for repaints through a delegate
 * that posts an invalidate, and the invalidate override raises the inherited redraw flag and wakes
 * any thread waiting on the inherited frame lock. The host must set resumed before the surface is
 * created, or onSurfaceCreated throws.
 */
package ch.bk.voteinfo.view.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ch.bk.voteinfo.shared.map.MapViewRenderer;
import ch.bk.voteinfo.shared.map.TouchAction;
import ch.bk.voteinfo.shared.map.TouchEvent;
import ch.bk.voteinfo.shared.map.TouchLocation;

import app.map.gl.EmptyRendererDelegate;
import app.map.gl.GLTextureView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Simple view displaying the map and handling OpenGL and touch events.
 * Owns and uses a {@link MapViewRenderer}, which needs to be handled by the caller
 * (e.g. this is how a overlay is added and data is set to it).
 */
public class MapView extends GLTextureView implements GLSurfaceView.Renderer {

  public static final int DEFAULT_TOUCH_ACTION = 0;
  public final MapViewRenderer renderer;
  public boolean resumed = false;

  public TouchAction touchAction = null;
  /**
   * Shared with touchEvent below, so clearing and refilling this list updates that single reused
   * event in place; it starts with one location at (0, 0).
   */
  public final ArrayList<TouchLocation> touchLocations = new ArrayList<>(10);
  public final TouchEvent touchEvent = new TouchEvent(touchLocations, touchAction);
  public boolean mapTouchable;

  public MapView(final Context context, AttributeSet attrs) {
    super(context, attrs);
    touchLocations.add(new TouchLocation(0f, 0f));
    setRenderer(this);
    setMapTouchable(true);
    // The delegate uses postInvalidate so the renderer may request a repaint from any thread; the
    // request ends in the invalidate override below on the UI thread.
    renderer = MapViewRenderer.create(new EmptyRendererDelegate() {
      @Override
      public void invalidate() {
        MapView.this.postInvalidate();
      }
    }, getResources().getDisplayMetrics().density);
  }

  public MapViewRenderer getMapViewRenderer() {
    return renderer;
  }

  @Override
  public void invalidate() {
    super.invalidate();
    // The flag is set before the notify so a woken waiter sees the redraw request; notify requires
    // holding frameLock, hence the synchronized block.
    redrawRequested.set(true);

      synchronized (frameLock) {
        frameLock.notify();
      }

  }

  @Override
  public void onDrawFrame(GL10 gl) {
    renderer.onDrawFrame();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    renderer.onSurfaceChanged(width, height);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    renderer.onSurfaceCreated();

    // Checked only after the renderer's own surface setup has run; resumed is never set inside
    // this class, only by the host.
    if (!resumed) {
      throw new IllegalStateException("MapView not resumed! You have to forward the onResume/onPause events from your fragment/activity to the MapView!");
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!mapTouchable) return false;
    // getAction is not masked, so pointer actions that carry an index, and cancel, fall into
    // default and nothing is forwarded.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchAction = TouchAction.DOWN;
        break;
      case MotionEvent.ACTION_MOVE:
        touchAction = TouchAction.MOVE;
        break;
      case MotionEvent.ACTION_UP:
        touchAction = TouchAction.UP;
        break;
      default:
        touchAction = null;
        break;
    }

    if (touchAction != null) {
      touchEvent.setAction(touchAction);
      touchLocations.clear();
      for (int i = 0; i < event.getPointerCount(); i++) {
        touchLocations.add(new TouchLocation(event.getX(i), event.getY(i)));
      }
      renderer.onTouchEvent(touchEvent);
    }
    // The event is consumed even when no action was forwarded to the renderer.
    return true;
  }

  public void setMapTouchable(boolean touchable) {
    this.mapTouchable = touchable;
  }

}
