/*
 * Schedules a settings save on the fragment whenever a checkbox changes.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import ch.bk.voteinfo.settings.SettingsFragment;

/**
 * Checkbox listener that schedules a settings save.
 */
public final class SettingsRefreshListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;
    public SettingsRefreshListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final SettingsFragment settingsFragment = fragment;

        // The checked state is ignored; the fragment decides what to save.
        settingsFragment.scheduleSave();
    }
}
