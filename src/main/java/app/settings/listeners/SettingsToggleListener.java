/*
 * Routes a toggle change to the settings fragment by kind: kind 0 schedules a save, and any other
 * kind saves the accessibility settings unless the change is debounced.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import ch.bk.voteinfo.settings.SettingsFragment;

import app.ui2.VoteResultUtilsKt;

/**
 * Toggle listener of the settings UI.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public final int kind;

    public SettingsToggleListener(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only kind 0 returns early; every other value falls through to the accessibility save
        // below.
        switch (kind) {
            case 0:
                final SettingsFragment settingsFragment = fragment;

                settingsFragment.scheduleSave();
                return;
            default:
        }
        final SettingsFragment settingsFragment2 = fragment;

        // When isDebounced returns true, the toggle change does not trigger a save.
        if (!VoteResultUtilsKt.isDebounced()) {
            settingsFragment2.saveAccessibilitySettings();
        }
    }
}
