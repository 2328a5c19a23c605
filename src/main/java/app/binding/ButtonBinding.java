/*
 * Wraps an error layout whose ConstraintLayout root must contain a retry button, a title and a
 * details text. bind looks up all three children but keeps only the button, and getRoot hands back
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.bk.voteinfo.R;

public final class ButtonBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final Button retryButton;

    public ButtonBinding(ConstraintLayout rootView, Button retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonBinding bind(View rootView) {
        int id;
        // The labelled block is left by break as soon as a lookup returns null. At that point id
        // still holds the failing ID, so the exception below names exactly that child. A root that
        // is not a ConstraintLayout fails at the cast instead.
        missing: {
            id = R.id.error_retry;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missing;
            }

            id = R.id.error_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missing;
            }

            id = R.id.error_details;
            TextView detailsView = ViewBindings.findChildViewById(rootView, id);
            if (detailsView == null) {
                break missing;
            }

            return new ButtonBinding((ConstraintLayout) rootView, retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
