/*
 * Hand-written view binding for the election information layout. inflate inflates it with a
 * SwipeRefreshLayout root, and the private constructor looks up each child by id once. The error
 * view's retry button is nested in ErrorBinding. The root doubles as swipeRefresh, so both fields
 * point to one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import ch.bk.voteinfo.R;

import com.google.android.material.tabs.TabLayout;

/** View binding of layout fragment_wahlen_information (an election's information for one canton). */
public final class FragmentWahlenInformationBinding implements ViewBinding {

    public final SwipeRefreshLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageView areaImage;
    public final TextView titleView;
    public final View cantonSelector;
    public final View infoButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final View loadingIndicator;
    public final ErrorBinding errorBinding;
    public final View content;

    /**
     * findViewById returns null for an id the layout lacks, so any field here can be null. If the
     * error view is missing, ErrorBinding's own lookup throws.
     */
    private FragmentWahlenInformationBinding(SwipeRefreshLayout root) {
        this.root = root;
        this.swipeRefresh = root;
        this.areaImage = root.findViewById(R.id.areaImage);
        this.titleView = root.findViewById(R.id.titleView);
        this.cantonSelector = root.findViewById(R.id.cantonSelector);
        this.infoButton = root.findViewById(R.id.infoButton);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.loadingIndicator = root.findViewById(R.id.loadingIndicator);
        this.errorBinding = new ErrorBinding(root.findViewById(R.id.errorBinding));
        this.content = root.findViewById(R.id.content);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    public static FragmentWahlenInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout.
        // With attachToParent true, inflate returns the parent instead, which then also has to be
        // a SwipeRefreshLayout.
        return new FragmentWahlenInformationBinding(
                (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_wahlen_information, parent, attachToParent));
    }

    /** The retry view shown when loading failed. */
    public static final class ErrorBinding {
        public final View root;
        public final Button retryButton;

        /**
         * The retry button is searched only inside the error view's subtree.
         */
        ErrorBinding(View root) {
            this.root = root;
            this.retryButton = root.findViewById(R.id.retry_button);
        }
    }
}
