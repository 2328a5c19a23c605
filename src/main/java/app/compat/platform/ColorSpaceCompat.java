/*
 * One-call static wrappers over unrelated platform APIs: color spaces, notification channels,
 * autofill, paint and strict mode. Each method forwards its arguments unchanged, and none of them
 * holds state.
 */
package app.compat.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.ColorSpace;
import android.graphics.Paint;

import app.function.EotfFunction;
import app.function.OetfFunction;

/**
 * Static wrappers around color space, notification channel, autofill, paint and strict mode calls.
 */
public final class ColorSpaceCompat {

    public static void verifyApi() {}

    public static float getMaxComponentValue(ColorSpace s) {
        // Reads the upper bound of component 0 only. The other components are not consulted.
        return s.getMaxValue(0);
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Creates the channel at high importance under a fixed id.
        // NotificationCompat.getAvailabilityChannel looks the channel up by the same string, so
        // the two ids must stay identical.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static ColorSpace.Rgb createRgbColorSpace(String name, float[] primaries, float[] whitePoint,
            OetfFunction oetf, EotfFunction eotf, float min, float max) {
        // The oetf and eotf objects are handed straight to the platform as the color space's
        // transfer functions. min and max bound the component range the space accepts.
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }

    public static android.view.autofill.AutofillManager.AutofillCallback castAutofillCallback(Object o) {
        return (android.view.autofill.AutofillManager.AutofillCallback) o;
    }

    public static void noOpStub() {}

    public static void applyFontVariations(Paint p, String s) {
        // The settings string goes straight to the platform, which parses it there.
        p.setFontVariationSettings(s);
    }

    public static void enableUnbufferedIoDetection(android.os.StrictMode.ThreadPolicy.Builder b) {
        b.detectUnbufferedIo();
    }
}
