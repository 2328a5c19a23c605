/*
 * Runs as a background loader that writes five push-notification switches into the private "push"
 * preferences file. It uses the application context, so it needs no fragment and can run after the
 * settings screen is gone.
 */
package app.settings.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import ch.bk.voteinfo.Application;
import ch.ubique.libs.net.Loader;

public final class PushPreferencesSaver implements Loader<Void> {

    public final boolean newAbstimmungsVorlagen;

    public final boolean newVideo;

    public final boolean pushFinalResults;

    public final boolean pushFirstResults;

    public final boolean pushVoteReminder;

    /**
     * The constructor takes its arguments in a different order from the field declarations, so
     * callers must follow this parameter order.
     */
    public PushPreferencesSaver(boolean newVideo, boolean newAbstimmungsVorlagen, boolean pushVoteReminder, boolean pushFirstResults, boolean pushFinalResults) {
        this.newVideo = newVideo;
        this.newAbstimmungsVorlagen = newAbstimmungsVorlagen;
        this.pushVoteReminder = pushVoteReminder;
        this.pushFirstResults = pushFirstResults;
        this.pushFinalResults = pushFinalResults;
    }

    @Override public final Void load() {
        SharedPreferences sharedPreferences = Application.getAppContext().getSharedPreferences("push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each preference key matches its field name; all five values go into one editor, so they
        // are applied together.
        editor.putBoolean("newVideo", newVideo).putBoolean("newAbstimmungsVorlagen", newAbstimmungsVorlagen).putBoolean("pushVoteReminder", pushVoteReminder).putBoolean("pushFirstResults", pushFirstResults).putBoolean("pushFinalResults", pushFinalResults).apply();
        return null;
    }
}
