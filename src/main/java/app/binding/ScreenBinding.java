/*
 * Describes a screen with a CoordinatorLayout root, a toolbar, a title and a subtitle. It also
 * holds a container/content pair whose meaning depends on which constructor is used.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ScreenBinding implements ViewBinding {

    public final View rootView;

    public final Toolbar toolbar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewGroup container;
    public final ViewGroup content;

    /**
     * Compose variant: the CoordinatorLayout serves as both root and container, and content is the
     * ComposeView.
     */
    public ScreenBinding(
            CoordinatorLayout container,
            ComposeView content,
            Toolbar toolbar,
            TextView titleView,
            TextView subtitleView) {
        this.rootView = container;
        this.container = container;
        this.content = content;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Tabbed variant: the root is separate, container holds the TabLayout and content holds the
     * ViewPager2. The argument order differs from the other constructor, so positional calls must
     * match this one.
     */
    public ScreenBinding(
            CoordinatorLayout rootView,
            Toolbar toolbar,
            TextView titleView,
            TextView subtitleView,
            TabLayout container,
            ViewPager2 content) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
