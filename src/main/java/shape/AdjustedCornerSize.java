/*
 * Wraps another CornerSize and adds a fixed offset to whatever it returns, clamping the sum so the
 * result is never below zero. The constructor flattens chains of wrappers, so previous is never
 * itself an AdjustedCornerSize and a single addition covers the whole chain.
 */
package shape;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AdjustedCornerSize implements CornerSize {
    public final float adjustment;
    public final CornerSize previous;

    public AdjustedCornerSize(float adjustment, CornerSize cornerSize) {
        while (true) {
            boolean isAdjusted = cornerSize instanceof AdjustedCornerSize;
            // Wrapping an offset of 2 around an offset of 3 over a base stores 5 together with
            // that base.
            if (!isAdjusted) {
                this.previous = cornerSize;
                this.adjustment = adjustment;
                return;
            }
            // Fold nested adjustments into a single one
            adjustment += ((AdjustedCornerSize)cornerSize).adjustment;
            cornerSize = ((AdjustedCornerSize)cornerSize).previous;
        }
    }

    @Override // shape.CornerSize
    public final float getCornerSize(RectF rectF) {
        // Clamping applies once, to the summed offset. Base 4 with offsets -6 and +3 gives max(0,
        // 4 - 3) = 1, not the 3 that clamping each layer would give.
        return Math.max(0f, this.previous.getCornerSize(rectF) + this.adjustment);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AdjustedCornerSize) {
            // Compares the flattened base and total offset, so two chains that sum to the same
            // offset over equal bases are equal.
            return (this.previous.equals(((AdjustedCornerSize)obj).previous) && this.adjustment == ((AdjustedCornerSize)obj).adjustment);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.previous, Float.valueOf(this.adjustment)});
    }
}
