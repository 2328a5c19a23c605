/*
 * Returning true marks each event handled, so the view's own onTouchEvent is never invoked.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
