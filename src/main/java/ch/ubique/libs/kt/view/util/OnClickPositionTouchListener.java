/*
 * A touch listener that reports taps and long presses along with the point where the finger went
 * down. ACTION_DOWN records that point and schedules a long-press runnable on a Handler. Moving
 * beyond the touch slop cancels it. ACTION_UP also cancels it, and reports a click only when
 * neither a move nor a long press happened.
 */
package ch.ubique.libs.kt.view.util;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class OnClickPositionTouchListener implements View.OnTouchListener {
    /**
     * new Handler() binds to the looper of the thread that creates the listener.
     */
    private final Handler handler = new Handler();
    private final PointF touchTown = new PointF();
    private boolean isMove;
    private boolean isLongClick;
    private Runnable longClickTrigger;
    private long longClickTimeout = ViewConfiguration.getLongPressTimeout();

    private static float distance(PointF down, MotionEvent move) {
        double x = down.x - move.getX();
        double y = down.y - move.getY();

        // Straight-line distance from the down point, e.g. a move of 3 and 4 pixels gives 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    public void onClick(View view, PointF pos) { }

    public void onLongClick(View view, PointF pos) { }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchTown.set(event.getX(), event.getY());
                isMove = false;
                isLongClick = false;
                handler.postDelayed(longClickTrigger = new Runnable() {
                    @Override
                    public void run() {
                        isLongClick = true;
                        onLongClick(v, touchTown);
                    }
                }, longClickTimeout);

                break;
            case MotionEvent.ACTION_MOVE:
                final ViewConfiguration configuration = ViewConfiguration.get(v.getContext());

                // The scaled touch slop is in pixels for this display, so small jitter does not
                // count as a move.
                if (distance(touchTown, event) > configuration.getScaledTouchSlop()) {
                    isMove = true;
                    handler.removeCallbacks(longClickTrigger);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longClickTrigger);
                if (!isMove && !isLongClick) {
                    v.performClick();
                    onClick(v, touchTown);
                }
                break;
        }

        // Returning true consumes every event, so the view's own touch handling does not run;
        // performClick is called on a tap instead.
        return true;
    }

    /**
     * The new timeout takes effect from the next ACTION_DOWN, since the delay is read when the
     * runnable is posted.
     */
    public OnClickPositionTouchListener setLongClickTimeout(long longClickTimeout) {
        this.longClickTimeout = longClickTimeout;
        return this;
    }
}
