package app.settings.listeners;

import ch.bk.voteinfo.settings.SettingsFragment;

/**
 * Saves the five push switches of the settings screen (run 2 s after the last change, or at once when the screen
 * pauses with unsaved changes); the loader's result callback then refreshes the push subscriptions.
 */
public final class PendingSaveTask implements Runnable {

    public final int kind;

    public final SettingsFragment fragment;

    public PendingSaveTask(int kind, SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SettingsFragment fragment = this.fragment;
        fragment.getStateLoader().load(new PushPreferencesSaver(fragment.getPushNewVideoSwitch().isChecked(),
                fragment.getPushNewAbstimmungsVorlagenSwitch().isChecked(), fragment.getPushVoteReminderSwitch().isChecked(),
                fragment.getPushFirstResultsSwitch().isChecked(), fragment.getPushFinalResultsSwitch().isChecked()));
    }
}
