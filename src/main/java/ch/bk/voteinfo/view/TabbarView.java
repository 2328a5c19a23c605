/*
 * Horizontal tab bar whose tabs are inflated views stored by destination id. updateSelection
 * restyles every tab's icon and label, marking exactly the matching one as selected. When asked,
 * it also navigates the NavController held by the change listener to that id, popping back to the
 * graph's innermost start destination. setupWithNavController must run before any selection that
 * navigates, since it installs that listener and registers a destination listener built on this
 * view. The selected id survives state save and restore, and restoring restyles without
 * navigating.
 */
package ch.bk.voteinfo.view;

import app.archive.ui.MultiCallback;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tabs.TabClickListener;
import tabs.TabItem;
import tabs.TabbarDestinationListener;

import java.util.HashMap;
import java.util.Iterator;

public class TabbarView extends LinearLayout {
    /**
     * Starts at 0, which equals NO_TAB_ID, until a tab is selected or state is restored.
     */
    public int selectedTabId;
    /**
     * Maps tab id to its inflated view. A duplicate id replaces the map entry, but the older view
     * stays in the layout.
     */
    public final HashMap<Integer, View> tabViews;
    public TabbarView.OnChangeTabListener tabChangeListener;
    public final LayoutInflater inflater;
    public static final int NO_TAB_ID = 0;

    public final void addTab(TabItem tab) {
        // Inflated without attaching so that it can be filled in before addView.
        View tabView = this.inflater.inflate(2131492995, this, false);

        View child = tabView.findViewById(2131297017);

        TextView textView = (TextView)child;
        child = tabView.findViewById(2131297015);

        ((ImageView)child.findViewById(2131297015)).setImageResource(tab.iconResId);
        textView.setText(tab.title);
        tabView.setOnClickListener(new TabClickListener(this, 0, tab));
        // Stored by tab.id before being added, which is the key updateSelection uses for styling
        // and navigation.
        this.tabViews.put(tab.id, tabView);
        this.addView(tabView);
    }

    public void setTabSelected(int tabId) {
        this.updateSelection(tabId, true);
    }

    public void setOnChangeTabListener(TabbarView.OnChangeTabListener listener) {
        this.tabChangeListener = listener;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable savedState) {

        // Only a Bundle is unpacked. Its nested superState is then handed to LinearLayout, and the
        // selection is restyled without navigating.
        if (savedState instanceof Bundle ) {
            Bundle bundle = (Bundle) savedState;

            this.selectedTabId = bundle.getInt("currentTabId");
            savedState = bundle.getParcelable("superState");
            this.updateSelection(this.selectedTabId, false);
        }

        super.onRestoreInstanceState(savedState);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        // LinearLayout's own state is nested under superState so that restore can pass it back
        // unchanged.
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("currentTabId", this.selectedTabId);
        return (Parcelable) bundle;
    }

    public final void updateSelection(int id, boolean updateNavbar) {
        this.selectedTabId = id;
        // Every tab is visited, so the match is selected and all others are reset. An id with no
        // tab deselects all of them but is still stored.
        Iterator<Integer> iterator = this.tabViews.keySet().iterator();

        while(iterator.hasNext()) {
            Integer tabId = iterator.next();
            View tabView = this.tabViews.get(tabId);

            ImageView imageView = (ImageView)tabView.findViewById(2131297015);

            tabView = this.tabViews.get(tabId);

            TextView textView = (TextView)tabView.findViewById(2131297017);

            int destinationId = tabId;
            if (tabId == id) {
                imageView.setSelected(true);
                textView.setTextAppearance(2132018304);
                if (updateNavbar) {
                    // The listener must be the MultiCallback installed by setupWithNavController,
                    // whose target holds the NavController; any other listener type fails this
                    // cast.
                    MultiCallback callback = (MultiCallback)this.tabChangeListener;
                    NavController navController = (NavController) callback.target;
                    NavDestination destination = navController.getGraph();

                    // descend through nested graphs to the innermost start destination
                    while (destination instanceof NavGraph) {
                        NavGraph graph = (NavGraph) destination;
                        destination = graph.findNode(graph.getStartDestinationId());
                    }

                    int startDestinationId = destination.getId();
                    // Single-top avoids stacking the same destination. Popping to the start
                    // destination, non-inclusive and without saving state, clears entries above it
                    // before each tab switch.
                    NavOptions options = new NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(false).setPopUpTo(startDestinationId, false, false).build();

                    try {
                        // An id that is not a reachable destination throws
                        // IllegalArgumentException. It is ignored, so only the styling changes.
                        navController.navigate(destinationId, (Bundle) null, options);
                    } catch (IllegalArgumentException ignored) {
                        ;
                    }
                }
            } else {
                imageView.setSelected(false);
                textView.setTextAppearance(2132018303);
            }
        }

    }

    public void setupWithNavController(NavController navController) {

        // Wraps the controller so that updateSelection can retrieve it through the listener's
        // target field.
        MultiCallback callback = new MultiCallback(10, navController);

        this.setOnChangeTabListener(callback);

        navController.addOnDestinationChangedListener(new TabbarDestinationListener(this));
    }

    public TabbarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.tabViews = new HashMap();
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Inflater from the context's system service, used by addTab for every tab.
        Object service = this.getContext().getSystemService("layout_inflater");


        this.inflater = (LayoutInflater)service;
    }

    public interface OnChangeTabListener {
    }
}
