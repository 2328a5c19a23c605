/*
 * A text view that applies the usual text appearance and then reads a line height from that
 * appearance style and sets it. The extra step runs only when the theme's
 * textAppearanceLineHeightEnabled attribute resolves to true, and it defaults to true when that
 * attribute is unset.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

/**
 * {@link android.widget.TextView} that also applies the line height given in a text appearance.
 */
public final class AppearanceTextView extends AppCompatTextView {

    public AppearanceTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (!MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            return;
        }

        TypedArray ta = context.getTheme().obtainStyledAttributes(resid, R.styleable.MaterialTextAppearance);
        int lineHeight = -1;
        // the first attribute that holds a line height wins
        for (int attr : new int[]{R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight}) {
            // The fallback -1 comes back when the attribute is absent, which sends the loop on to
            // the next attribute.
            lineHeight = MaterialResources.getDimensionPixelSize(getContext(), ta, attr, -1);
            if (lineHeight >= 0) {
                break;
            }
        }
        ta.recycle();
        // A negative result means neither attribute was set, so the current line height is left
        // unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
