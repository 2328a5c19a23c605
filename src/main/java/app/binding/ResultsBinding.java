/*
 * View binding for the election results layout. inflate casts the inflated root to
 * SwipeRefreshLayout, and the private constructor finds the tabs, pager, loading indicator,
 * content and retry view by id. swipeRefresh is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import ch.bk.voteinfo.R;

import com.google.android.material.tabs.TabLayout;

/** View binding of layout results (an election's results: tabs, loading indicator, retry). */
public final class ResultsBinding implements ViewBinding {

    public final SwipeRefreshLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final TabLayout tabs;
    public final ViewPager2 tabContent;
    public final View loadingIndicator;
    public final StaleError staleError;
    public final View content;

    private ResultsBinding(SwipeRefreshLayout root) {
        this.root = root;
        this.swipeRefresh = root;
        this.tabs = root.findViewById(R.id.tabs);
        this.tabContent = root.findViewById(R.id.tabContent);
        this.loadingIndicator = root.findViewById(R.id.loadingIndicator);
        this.staleError = new StaleError(root.findViewById(R.id.staleError));
        this.content = root.findViewById(R.id.content);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    public static ResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, the inflater returns parent, so parent must then be the
        // SwipeRefreshLayout or the cast fails.
        return new ResultsBinding((SwipeRefreshLayout) inflater.inflate(R.layout.results, parent, attachToParent));
    }

    /** The retry view shown when loading failed. */
    public static final class StaleError {
        public final View root;
        public final Button btRetry;

        /**
         * The retry button is found only within the stale-error view, so a view with the same id
         * elsewhere in the layout is not picked up.
         */
        StaleError(View root) {
            this.root = root;
            this.btRetry = root.findViewById(R.id.retry_button);
        }
    }
}
