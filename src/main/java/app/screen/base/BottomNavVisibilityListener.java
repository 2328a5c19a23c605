package app.screen.base;

import Q1.k_2;
import Q1.v_2;

import android.view.View;

import ch.bk.voteinfo.MainActivity;

import java.util.Set;

/**
 * Shows the bottom navigation only while a top-level destination is displayed.
 */
public final class BottomNavVisibilityListener implements k_2.b_2 {
    public final MainActivity activity;
    public final Set topLevelDestinations;

    public BottomNavVisibilityListener(MainActivity activity, Set topLevelDestinations) {
        this.activity = activity;
        this.topLevelDestinations = topLevelDestinations;
    }

    @Override
    public final void a(k_2 navController, v_2 destination) {
        View bottomNavigationView = activity.bottomNavigationView;
        bottomNavigationView.setVisibility(topLevelDestinations.contains(destination.w) ? View.VISIBLE : View.GONE);
    }
}
