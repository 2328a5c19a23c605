package app.connection.ui;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public final class ConnectionInfoAction implements e7.a_2 {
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
                f7.k_2.e(owner, "this$0");
                parentFragment = owner.requireParentFragment();
                f7.k_2.d(parentFragment, "requireParentFragment(...)");
                return parentFragment;

            default:
                f7.k_2.e(owner, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());
                AlertController.AlertParams params = builder.a;
                params.f = params.a.getText(2131952121);
                params.g = owner.getString(2131951797);
                params.h = new DismissOnClickListener();
                builder.a().show();
                return R6.r_2.a;
        }
    }
}
