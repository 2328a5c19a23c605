/*
 * Thin static pass-throughs that reach back-invoked callback registration and StaticLayout line
 * break configuration through plain or untyped arguments. Each method makes one platform call and
 * keeps no state.
 */
package app.compat.platform;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Static wrappers around back invoked callbacks and StaticLayout.Builder line break config.
 */
public final class BackCallbackCompat {

    public static OnBackInvokedCallback castBackCallback(Object o) {
        // Unchecked cast: an argument of any other type throws ClassCastException here.
        return (OnBackInvokedCallback) o;
    }

    public static void setBuilderLineBreakConfig(StaticLayout.Builder b, LineBreakConfig c) {
        b.setLineBreakConfig(c);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher d, OnBackInvokedCallback c) {
        // Registers the callback at fixed priority 1000000. The dispatcher calls higher-priority
        // callbacks first, so this one runs ahead of callbacks registered at default priority 0.
        d.registerOnBackInvokedCallback(1000000, c);
    }

}
