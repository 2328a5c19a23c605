/*
 * An Action that keeps the given intent, whose start does nothing when that intent is null.
 */
package app.model;

import android.content.Intent;

import app.api.Analytics;

public final class NullIntentAction extends Action {

    public final Intent intent;

    public NullIntentAction(Intent intent, Analytics analytics) {
        this.intent = intent;
    }

    @Override
    public void start() {
        if (intent != null) {
            throw null;
        }
    }
}
