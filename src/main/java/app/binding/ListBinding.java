/*
 * Binds a list layout in one of two shapes: a FrameLayout root around a RecyclerView, or a
 * NestedScrollView that is both root and scroll container. bind builds only the first shape.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ch.bk.voteinfo.R;

public final class ListBinding implements ViewBinding {

    public final View rootView;
    public final ViewGroup scrollContainer;

    public ListBinding(FrameLayout rootView, RecyclerView scrollContainer) {
        this.rootView = rootView;
        this.scrollContainer = scrollContainer;
    }

    public ListBinding(NestedScrollView scrollContainer) {
        this.rootView = scrollContainer;
        this.scrollContainer = scrollContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binding of a list layout: a FrameLayout holding the RecyclerView scroll_container. */
    public static ListBinding bind(View rootView) {
        // The root is cast to FrameLayout and scroll_container must be a RecyclerView, otherwise
        // the call fails with ClassCastException. A missing child is stored as null.
        return new ListBinding((FrameLayout) rootView, rootView.findViewById(R.id.scroll_container));
    }
}
