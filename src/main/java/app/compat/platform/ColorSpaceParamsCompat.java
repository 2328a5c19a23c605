/*
 * Single-call wrappers for reading color space bounds, building transfer parameters, setting a job
 * storage requirement and choosing a bitmap decode color space.
 */
package app.compat.platform;

import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * Static wrappers around color space values, transfer parameters, job storage
 * requirements and bitmap decode options.
 */
public final class ColorSpaceParamsCompat {

    public static float getMinComponentValue(ColorSpace s) {
        // Reads the lower bound of component 0 only. It is the counterpart of
        // ColorSpaceCompat.getMaxComponentValue.
        return s.getMinValue(0);
    }

    public static ColorSpace.Rgb.TransferParameters createTransferParameters(double a, double b, double c, double d, double e, double f, double g) {
        // The seven coefficients are passed in the same order. The result can feed
        // NotificationCompat.createRgbColorSpaceWithParams.
        return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder b, boolean v) {
        b.setRequiresStorageNotLow(v);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options o, ColorSpace cs) {
        // Writes the options field directly, so it affects only decodes that later use these same
        // options.
        o.inPreferredColorSpace = cs;
    }
}
