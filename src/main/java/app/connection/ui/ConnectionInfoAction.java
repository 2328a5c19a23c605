/*
 * Runs one of two click actions for the details fragment it holds, chosen by the mode fixed at
 * construction. Mode 0 returns the fragment's parent fragment. Any other mode shows an alert
 * dialog with a fixed message and one positive button whose listener only dismisses it, then
 * returns Unit.
 */
package app.connection.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public final class ConnectionInfoAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final WahlListeDetailsFragment owner;

    public ConnectionInfoAction(WahlListeDetailsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Fragment parentFragment = null;
        switch (mode) {
            case 0:
                String tag = WahlListeDetailsFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                // requireParentFragment throws if the owner is not nested in another fragment, so
                // mode 0 only works for a child fragment.
                parentFragment = owner.requireParentFragment();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment(...)");
                return parentFragment;

            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                // Every mode other than 0 lands here, so any unexpected mode value also shows this
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());
                builder.setMessage(2131952121);
                builder.setPositiveButton(owner.getString(2131951797), new DismissOnClickListener());
                builder.create().show();
                return kotlin.Unit.INSTANCE;
        }
    }
}
