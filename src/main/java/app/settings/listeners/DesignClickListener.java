package app.settings.listeners;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import ch.bk.voteinfo.settings.SettingsFragment;

/**
 * A design choice of the settings screen: stores it (1 light, 2 dark, -1 as the system), applies it and moves the
 * check mark.
 */
public final class DesignClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public final int design;

    public DesignClickListener(SettingsFragment fragment, int design) {
        this.fragment = fragment;
        this.design = design;
    }

    @Override
    public final void onClick(View view) {
        fragment.requireContext().getSharedPreferences("DESIGN", Context.MODE_PRIVATE).edit().putInt("DESIGN_NAME", design).apply();
        apply(design);
        fragment.updateDesignIndicator();
    }

    /** Applies the stored design (the settings screen's default where none is stored) when the app starts. */
    public static void applyStoredDesign(Context context) {
        int defaultDesign = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? -1 : 1;
        apply(context.getSharedPreferences("DESIGN", Context.MODE_PRIVATE).getInt("DESIGN_NAME", defaultDesign));
    }

    private static void apply(int design) {
        AppCompatDelegate.setDefaultNightMode(design == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : design == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
