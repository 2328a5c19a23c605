/*
 * Fetches the current Firebase messaging token and passes it to PushTokenCallback, which registers
 * the device, while failures go to a MultiCallback given the same "push" preferences. Holding the
 * PushService class lock serializes concurrent loads while the listeners are attached.
 */
package app.push;

import app.archive.ui.MultiCallback;

import android.content.Context;
import android.content.SharedPreferences;

import ch.bk.voteinfo.push.PushService;
import ch.ubique.libs.net.Loader;

import com.google.firebase.messaging.FirebaseMessaging;

public final class PushRegistrationLoader implements Loader<Void> {

    public final Context context;
    public final boolean forceRegister;

    public PushRegistrationLoader(Context context) {
        this.context = context;
        this.forceRegister = true;
    }

    @Override
    public Void load() {
        Context context = this.context;
        boolean forceRegister = this.forceRegister;
        synchronized (PushService.class) {
            SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            // register again if the last registration is older than a week
            if (prefs.getLong("lastReg", 0L) < System.currentTimeMillis() - 604800000L) {
                // A missing lastReg reads as 0, which is more than 604800000 ms (7 × 86400000) in
                // the past, so the first run forces registration.
                forceRegister = true;
            }
            // The token arrives asynchronously, so registration happens in the listeners after
            // load has returned null.
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new PushTokenCallback(context, forceRegister, prefs))
                    .addOnFailureListener(new MultiCallback(6, prefs));
        }
        return null;
    }
}
