/*
 * Frame layout that measures itself and its children as a square, taking the smaller of the two
 * constrained sides as the edge length.
 */
package ch.ubique.libs.view;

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
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // An unspecified height (as inside a vertical scroll) takes the width, an unspecified
        // width takes the height, otherwise the smaller side wins: 300 by 200 gives 200.
        int min = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? width
                : View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? height
                : width > height ? height : width;
        // Passing one EXACTLY spec for both axes makes the layout square whatever its children ask
        // for.
        int spec = View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
