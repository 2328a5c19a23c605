/*
 * Decides whether a touch on the view should be kept from the parent. During multi-touch, or when
 * both the view and binding.imageView can still scroll horizontally, the parent is told not to
 * intercept and the event is left unconsumed.
 */
package app.scroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ImageViewerBinding;

public final class NestedScrollTouchListener implements View.OnTouchListener {

	public final ImageViewerBinding binding;
	public final ViewGroup parent;

	public NestedScrollTouchListener(ImageViewerBinding binding, ViewGroup parent) {
		this.binding = binding;
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handleParentTouch = true;
		// Checks whether v can scroll right while the image view can still scroll left.
		if (event.getPointerCount() >= 2
				|| v.canScrollHorizontally(1) && binding.imageView.canScrollHorizontally(-1)) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					parent.requestDisallowInterceptTouchEvent(false);
					// Lifting the finger gives interception back to the parent; the event is
					// consumed.
					return true;

				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					parent.requestDisallowInterceptTouchEvent(true);
					// Returning false lets the view's own touch handling run. Any other action
					// under this condition still returns true.
					handleParentTouch = false;
			}
		}

		return handleParentTouch;
	}
}
