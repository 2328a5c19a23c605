/*
 * Routes a checkbox change to a settings fragment according to kind. Kind 0 schedules a save, kind
 * 1 saves the accessibility settings unless the change is debounced, and any other kind does
 * nothing.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import ch.bk.voteinfo.settings.SettingsFragment;

import app.ui2.VoteResultUtilsKt;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final Object target;

    public final int kind;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The target is a SettingsFragment.
        switch (kind) {
            case 0:
                final SettingsFragment settingsFragment = (SettingsFragment) target;

                settingsFragment.scheduleSave();
                return;
            case 1:
                SettingsFragment fragment = (SettingsFragment) target;
                // When isDebounced returns true, the change is dropped and no save happens for it.
                if (!VoteResultUtilsKt.isDebounced()) {
                    fragment.saveAccessibilitySettings();
                }
                return;
            default:
        }
    }
}
