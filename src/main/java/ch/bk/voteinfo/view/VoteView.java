/*
 * Draws a horizontal bar whose length follows a percentage, with a text label just to its right,
 * centred vertically in the view. Callers set the label, percentage and reserved label width
 * through the setters, and onDraw reads all three on every pass, so the label must be non-null
 * before the first draw. The paint and both rectangles are reused across draws.
 */
package ch.bk.voteinfo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ch.bk.voteinfo.R;

import java.text.NumberFormat;
import java.util.Locale;

public class VoteView extends View {
    private final Paint paint;
    private String label;
    private final Rect barBounds, textBounds;
    private double percentage;
    private int maxLength;

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.GERMANY);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barBounds = new Rect();
        textBounds = new Rect();
        // Starts below zero, so drawing before setPercentage gives a negative right edge for the
        // bar.
        percentage = -1;
        final Typeface fontName = ResourcesCompat.getFont(context, R.font.vote_font);
        final Typeface font = Typeface.create(fontName, Typeface.BOLD);
        paint.setTypeface(font);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int centerY = (int) (getHeight() / 2.0);

        // font
        final float fontSize = getHeight() * 0.9f;
        // Text size is 90 percent of the view height, e.g. 90 px in a 100 px tall view.
        paint.setTextSize(fontSize);
        final Typeface fontName = ResourcesCompat.getFont(getContext(), R.font.vote_font);
        final Typeface font = Typeface.create(fontName, Typeface.NORMAL);
        paint.setTypeface(font);

        // bar
        paint.setColor(ContextCompat.getColor(getContext(), R.color.voteBar));
        barBounds.left = 0;
        barBounds.top = 0;
        // The width left after reserving 1.1 times maxLength is scaled by the percentage: width
        // 1000, maxLength 200 and percentage 50 give (1000 - 220) * 0.5 = 390.
        barBounds.right = (int) ((getWidth() - maxLength * 1.1) * (percentage / 100));
        barBounds.bottom = getHeight();

        canvas.drawRect(barBounds, paint);

        // label
        paint.getTextBounds(label, 0, label.length(), textBounds);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.voteLabel));
        final int x = barBounds.right + getContext().getResources().getDimensionPixelSize(R.dimen.voteLabelMargin);
        // Text bounds are measured from the baseline, so exactCenterY is negative; subtracting it
        // moves the baseline down until the middle of the text meets the middle of the view.
        final int y = centerY - (int) textBounds.exactCenterY();
        canvas.drawText(label, x, y, paint);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaxLenght(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
