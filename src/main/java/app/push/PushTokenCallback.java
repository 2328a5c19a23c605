/*
 * Handles a fetched messaging token by making sure a random device id is stored. It then registers
 * the token with PushService when forced or when the token differs from the stored one, and
 * records the token and registration time in the "push" preferences. A null token is only logged.
 */
package app.push;

import com.google.android.gms.tasks.OnSuccessListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ch.bk.voteinfo.push.PushService;

import java.util.UUID;

public final class PushTokenCallback implements OnSuccessListener<String> {

    public final Context context;
    public final boolean forceRegister;
    public final SharedPreferences prefs;

    public PushTokenCallback(Context context, boolean forceRegister, SharedPreferences prefs){
        this.context = context;
        this.forceRegister = forceRegister;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(String tokenS) {
        if (tokenS != null) {
            SharedPreferences prefs = this.context.getSharedPreferences("push", Context.MODE_PRIVATE);
            String deviceId = prefs.getString("devideId", "");
            // An empty default means no id is stored yet, so one UUID is created and persisted and
            // later calls reuse it.
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("devideId", deviceId).apply();
            }
            if (this.forceRegister || !tokenS.equals(this.prefs.getString("firebaseToken", ""))) {
                try {
                    PushService.registerSubscription(this.context, tokenS, deviceId);
                } catch (Exception e) {
                    // A registration failure is rethrown unchecked, so firebaseToken and lastReg
                    // stay unchanged and a later load retries.
                    throw new RuntimeException(e);
                }
                this.prefs.edit().putString("firebaseToken", tokenS).putLong("lastReg", System.currentTimeMillis()).apply();
            }
        } else {
            Log.e("PushService", "no push token available");
        }
    }
}
