/*
 * As a NavController destination listener, this sets the activity's bottom navigation view to
 * VISIBLE or GONE on each destination change. It does so by looking up the new destination's id in
 * a set supplied at construction.
 */
package app.screen.base;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import ch.bk.voteinfo.MainActivity;

import java.util.Set;

/**
 * Shows the bottom navigation only while a top-level destination is displayed.
 */
public final class BottomNavVisibilityListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;
    public final Set topLevelDestinations;

    public BottomNavVisibilityListener(MainActivity activity, Set topLevelDestinations) {
        this.activity = activity;
        this.topLevelDestinations = topLevelDestinations;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle arguments) {
        View bottomNavigationView = activity.bottomNavigationView;
        // getId returns an int that is boxed to Integer for contains, so the set must hold Integer
        // ids; elements of any other type never match and keep the bar hidden. GONE also removes
        // the bar from layout.
        bottomNavigationView.setVisibility(topLevelDestinations.contains(destination.getId()) ? View.VISIBLE : View.GONE);
    }
}
