/*
 * Resolves one boolean setting when the object is built, and stores it in expended next to the
 * given publisher. A value saved in the namespace's shared preferences wins. Otherwise the app
 * manifest's metadata entry under the same key is used. If neither exists, or the package lookup
 * fails, the value stays true.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import compat.content.StorageContexts;
import events.EventPublisher;

public final class DataCollectionConfig {
    public final EventPublisher deferredProxy;
    public final boolean expended;

    public DataCollectionConfig(Context baseContext, String namespace, EventPublisher deferredProxy) {
        Context storageContext = StorageContexts.create(baseContext);
        SharedPreferences prefs = storageContext
                .getSharedPreferences("com.google.firebase.common.prefs:" + namespace, 0);
        this.deferredProxy = deferredProxy;
        // This is the default when neither source holds the key, so a fresh install with no
        // manifest entry yields true.
        boolean value = true;
        if (prefs.contains("firebase_data_collection_default_enabled")) {
            value = prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // A NameNotFoundException from the lookup is swallowed, so the true default survives.
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo info = packageManager.getApplicationInfo(storageContext.getPackageName(), 128);
                    if (info != null && info.metaData != null && info.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        value = info.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        this.expended = value;
    }

}
