package app.settings.listeners;

import android.widget.CompoundButton;

import ch.bk.voteinfo.settings.SettingsFragment;

import com.google.android.material.chip.Chip;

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
        // The target must be a SettingsFragment for kinds 0 and 1, and a Chip for any other kind.
        switch (kind) {
            case 0:
                final SettingsFragment settingsFragment = (SettingsFragment) target;

                settingsFragment.scheduleSave();
                return;
            case 1:
                SettingsFragment fragment = (SettingsFragment) target;
                if (!VoteResultUtilsKt.isDebounced()) {
                    fragment.saveAccessibilitySettings();
                }
                return;
            default:
        }
        // The event is forwarded only when the chip holds a listener in x.
        CompoundButton.OnCheckedChangeListener listener = ((Chip) this.target).x;
        if (listener != null) {

            listener.onCheckedChanged(compoundButton, isChecked);
        }
    }
}
