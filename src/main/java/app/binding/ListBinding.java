package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {

    public final ViewGroup scrollContainer;

    public ListBinding(FrameLayout rootView, RecyclerView scrollContainer) {
        this.scrollContainer = scrollContainer;
    }

    public ListBinding(NestedScrollView scrollContainer) {
        this.scrollContainer = scrollContainer;
    }

    @Override
    public ViewGroup getRoot() {
        return scrollContainer;
    }

    /** Binding of a list layout whose root is the RecyclerView. */
    public static ListBinding bind(View rootView) {
        return new ListBinding(null, (RecyclerView) rootView);
    }
}
