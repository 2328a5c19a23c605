/*
 * Runs as a background loader that writes the two accessibility switches given at construction
 * into the private "accessibility" preferences file, taking the context from the settings fragment
 * only when load runs.
 */
package app.settings.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import ch.bk.voteinfo.settings.SettingsFragment;
import ch.ubique.libs.net.Loader;

public final class AccessibilityPreferencesSaver implements Loader<Void> {

    public final boolean colorBlind;

    public final boolean signLanguage;
    public final SettingsFragment fragment;

    public AccessibilityPreferencesSaver(SettingsFragment fragment, boolean colorBlind, boolean signLanguage) {
        this.fragment = fragment;
        this.colorBlind = colorBlind;
        this.signLanguage = signLanguage;
    }

    @Override public final Void load() {
        SettingsFragment fragment = this.fragment;
        // requireContext throws if the fragment is no longer attached, so this loader has to run
        // while the fragment is still attached.
        Context context = fragment.requireContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("accessibility", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // apply updates the in-memory preferences at once and defers the disk write, so load can
        // return null straight away.
        editor.putBoolean("farbenBlinde", colorBlind).putBoolean("gebaerdenSprache", signLanguage).apply();
        return null;
    }
}
