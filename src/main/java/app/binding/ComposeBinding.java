/*
 * Binds a layout that is a single ComposeView. bind casts the root, so any other view type fails
 * with ClassCastException, and null fails with the explicit NullPointerException.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeBinding implements ViewBinding {

    public final ComposeView composeTop;
    public final ComposeView composeBottom;

    public ComposeBinding(ComposeView composeTop, ComposeView composeBottom) {
        this.composeTop = composeTop;
        this.composeBottom = composeBottom;
    }

    @Override
    public ComposeView getRoot() {
        return composeTop;
    }

    public static ComposeBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ComposeView composeView = (ComposeView) rootView;
        // Both fields end up as the same view, and getRoot returns that view too.
        return new ComposeBinding(composeView, composeView);
    }

}
