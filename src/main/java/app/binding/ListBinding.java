package app.binding;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding implements j2.a_2 {

    public final ViewGroup scrollContainer;

    public ListBinding(FrameLayout rootView, RecyclerView scrollContainer) {
        this.scrollContainer = scrollContainer;
    }

    public ListBinding(NestedScrollView scrollContainer) {
        this.scrollContainer = scrollContainer;
    }
}
