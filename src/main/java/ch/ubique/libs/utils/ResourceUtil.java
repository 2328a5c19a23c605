/*
 * Converts dp and sp values to pixels using the display metrics of a Context or Resources, and
 * looks up string, drawable and bitmap resources by name at runtime. The lookups by name all go
 * through getIdByResourceName, which searches the app's own package. When a name resolves to id 0
 * they return a default or null instead of throwing.
 */
package ch.ubique.libs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResourceUtil {

    public static float dp(final float dp, final Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Multiplies by the density factor, e.g. 16 dp on a screen with density 2.0 gives 32
        // pixels; the float result is not rounded.
        return density * dp;
    }

    public static float dp(final float dp, final Resources resources) {
        final float density = resources.getDisplayMetrics().density;
        return density * dp;
    }

    public static float sp(final float sp, final Context context) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also reflects the user's font-size setting, so sp values grow with that
        // setting while dp values do not.
        return scaledDensity * sp;
    }

    public static float sp(final float sp, final Resources resources) {
        final float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        return scaledDensity * sp;
    }

    public static int getIdByResourceName(final Context context, final String type, final String name) {
        // getIdentifier returns 0 when no resource with that type and name exists, and the callers
        // below treat 0 as not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getStringByResourceName(final Context context, final String resourceName) {
        return getStringByResourceName(context, resourceName, null);
    }

    public static String getStringByResourceName(final Context context, final String resourceName, final String defaultValue) {
        final int resId = getIdByResourceName(context, "string", resourceName);
        // An unknown name returns defaultValue, which the two-argument overload passes as null.
        return (resId != 0) ? context.getString(resId) : defaultValue;
    }

    public static Drawable getDrawableByResourceName(final Context context, final String drawableResourceName) {
        final int resId = getIdByResourceName(context, "drawable", drawableResourceName);
        return (resId != 0) ? ContextCompat.getDrawable(context, resId) : null;
    }

    public static Bitmap getBitmapByResourceName(final Context context, final String drawableResourceName) {
        final int resId = getIdByResourceName(context, "drawable", drawableResourceName);
        // Decodes the resource as a bitmap; BitmapFactory returns null when the data cannot be
        // decoded as an image.
        return (resId != 0) ? BitmapFactory.decodeResource(context.getResources(), resId) : null;
    }

}
