package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonBinding implements j2.a_2 {

    public final ConstraintLayout rootView;
    public final Button retryButton;

    public ButtonBinding(ConstraintLayout rootView, Button retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    public static ButtonBinding bind(View rootView) {
        int id;
        missing: {
            id = R.id.error_retry;
            Button retryButton = (Button) Z.a_2.B(rootView, id);
            if (retryButton == null) {
                break missing;
            }

            id = R.id.error_title;
            TextView titleView = (TextView) Z.a_2.B(rootView, id);
            if (titleView == null) {
                break missing;
            }

            id = R.id.error_details;
            TextView detailsView = (TextView) Z.a_2.B(rootView, id);
            if (detailsView == null) {
                break missing;
            }

            return new ButtonBinding((ConstraintLayout) rootView, retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
