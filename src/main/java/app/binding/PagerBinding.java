/*
 * Groups a pager screen's views under a WindowInsetsMultiplexerLayout root: a close button, title
 * and subtitle text views, and a ViewPager2. All of them arrive through the constructor, and
 * getRoot returns the root as a plain View. Every field is final, so a binding stays tied to one
 * view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import ch.ubique.libs.view.WindowInsetsMultiplexerLayout;

public final class PagerBinding implements ViewBinding {

    public final WindowInsetsMultiplexerLayout rootView;

    public final ImageButton closeButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewPager2 pager;

    public PagerBinding(
            WindowInsetsMultiplexerLayout rootView,
            ImageButton closeButton,
            TextView titleView,
            TextView subtitleView,
            ViewPager2 pager) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
