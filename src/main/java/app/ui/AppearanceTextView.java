package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.res.Styleable;
import app.resources.ResourceValues;
import app.resources.ThemeAttributes;
import app.widget.BaseTextView;

/**
 * {@link android.widget.TextView} that also applies the line height given in a text appearance.
 */
public final class AppearanceTextView extends BaseTextView {

    public AppearanceTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (!ThemeAttributes.resolveBoolean(context, 2130904183, true)) {
            return;
        }

        TypedArray ta = context.getTheme().obtainStyledAttributes(resid, Styleable.TEXT_APPEARANCE);
        int lineHeight = -1;
        // the first attribute that holds a line height wins
        for (int attr : new int[]{1, 2}) {
            lineHeight = ResourceValues.getDimensionPixelSize(getContext(), ta, attr, -1);
            if (lineHeight >= 0) {
                break;
            }
        }
        ta.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
