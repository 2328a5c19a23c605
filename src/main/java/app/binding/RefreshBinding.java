package app.binding;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

public final class RefreshBinding implements j2.a_2 {

    public final SwipeRefreshLayout refreshLayout;
    public final LinearLayout emptyView;
    public final ButtonBinding errorView;
    public final CircularProgressIndicator progress;
    public final ListBinding listContainer;
    public final TabLayout tabs;
    public final ViewPager2 pager;
    public final SwipeRefreshLayout secondaryRefreshLayout;

    public RefreshBinding(
            SwipeRefreshLayout refreshLayout,
            LinearLayout emptyView,
            ButtonBinding errorView,
            CircularProgressIndicator progress,
            ListBinding listContainer,
            TabLayout tabs,
            ViewPager2 pager,
            SwipeRefreshLayout secondaryRefreshLayout) {
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.progress = progress;
        this.listContainer = listContainer;
        this.tabs = tabs;
        this.pager = pager;
        this.secondaryRefreshLayout = secondaryRefreshLayout;
    }

}
