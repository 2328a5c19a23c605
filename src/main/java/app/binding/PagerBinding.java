package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import ch.ubique.libs.kt.view.WindowInsetsLayout;

public final class PagerBinding implements j2.a_2 {

    public final ImageButton closeButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewPager2 pager;

    public PagerBinding(
            WindowInsetsLayout rootView,
            ImageButton closeButton,
            TextView titleView,
            TextView subtitleView,
            ViewPager2 pager) {
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.pager = pager;
    }
}
