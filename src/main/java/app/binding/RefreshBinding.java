/*
 * Aggregates a refreshable screen: a SwipeRefreshLayout root, empty, error and loading views, a
 * nested list binding, tabs, a pager and a second SwipeRefreshLayout. The ButtonBinding and
 * ListBinding are held whole, so callers reach their views through them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

public final class RefreshBinding implements ViewBinding {

    public final SwipeRefreshLayout refreshLayout;
    public final LinearLayout emptyView;
    public final ButtonBinding errorView;
    public final CircularProgressIndicator loadingIndicator;
    public final ListBinding listContainer;
    /**
     * Root of listContainer, taken once in the constructor. It is the FrameLayout or the
     * NestedScrollView, depending on which ListBinding constructor built the list binding.
     */
    public final View content;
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
        this.loadingIndicator = progress;
        this.listContainer = listContainer;
        // Dereferences listContainer, so a null list binding fails here with NullPointerException
        // before the remaining fields are set.
        this.content = listContainer.getRoot();
        this.tabs = tabs;
        this.pager = pager;
        this.secondaryRefreshLayout = secondaryRefreshLayout;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return refreshLayout;
    }

}
