/*
 * A FrameLayout that measures itself and its children as a square, with both sides forced to the
 * same exact size.
 */
package ch.ubique.libs.kt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // The smaller offered size wins by default, e.g. 300x200 gives 200.
        int dim = w > h ? h : w;
        // An UNSPECIFIED size carries no real bound, so when only one side is bounded, that side
        // sets the square. For example, width AT_MOST 300 with height UNSPECIFIED gives 300.
        if (hMode == View.MeasureSpec.UNSPECIFIED && wMode != View.MeasureSpec.UNSPECIFIED) {
            dim = w;
        } else if (wMode == View.MeasureSpec.UNSPECIFIED && hMode != View.MeasureSpec.UNSPECIFIED) {
            dim = h;
        }
        // Both specs become the same EXACTLY spec, so FrameLayout measures at dim in both
        // directions.
        dim = View.MeasureSpec.makeMeasureSpec(dim, View.MeasureSpec.EXACTLY);
        super.onMeasure(dim, dim);
    }
}
