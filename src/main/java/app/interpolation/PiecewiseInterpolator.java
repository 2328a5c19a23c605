/*
 * Interpolator that treats values as evenly spaced samples over zero to one and interpolates
 * linearly between neighbours. Inputs at or beyond either end return exactly 0 or 1.
 */
package app.interpolation;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        float[] values = this.values;
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float length = (float) (values.length - 1);
        // For example, with values {0, 0.2, 1} the step is 0.5, so input 0.75 picks segment 1 and
        // returns 0.2 + 0.8 * 0.5 = 0.6. The min keeps index + 1 inside the array.
        int min = Math.min((int) (length * input), values.length - 2);
        float step = this.step;
        return (values[min + 1] - values[min]) * ((input - (((float) min) * step)) / step) + values[min];
    }
}
