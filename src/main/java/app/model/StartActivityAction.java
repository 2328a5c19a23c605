/*
 * An Action that starts the given intent from the activity for a result with request code 2, so
 * the result comes back tagged with that code. A null intent makes start do nothing.
 */
package app.model;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityAction extends Action {

    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public StartActivityAction(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = 2;
    }

    @Override
    public void start() {
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
