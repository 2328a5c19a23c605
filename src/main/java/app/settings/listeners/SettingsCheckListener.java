/*
 * Schedules a settings save on the fragment whenever a checkbox changes, whatever its kind or
 * checked state.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import ch.bk.voteinfo.settings.SettingsFragment;

/**
 * Checkbox listeners for various settings.
 */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public final int kind;

    public SettingsCheckListener(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kind 0 and every other kind end in the same scheduleSave call, so kind has no effect on
        // behaviour.
        switch (kind) {
            case 0:
                final SettingsFragment settingsFragment = fragment;

                settingsFragment.scheduleSave();
                return;
            default:
        }
        final SettingsFragment settingsFragment2 = fragment;

        settingsFragment2.scheduleSave();
    }
}
