package app.connection.ui;

import B8.O_2;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import app.brivivia.WahlenInformationViewModel;

public final class UnsubscribeAction implements e7.a_2 {
    public final int mode;
    public final WahlListeDetailsFragment owner;

    public UnsubscribeAction(WahlListeDetailsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                WahlListeDetailsFragment wahlListeDetailsFragment = owner;
                f7.k_2.e(wahlListeDetailsFragment, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(wahlListeDetailsFragment.requireContext());
                AlertController.AlertParams params = builder.a;
                params.f = params.a.getText(2131952119);
                params.g = wahlListeDetailsFragment.getString(2131951797);
                params.h = new DismissOnClickListenerAlt();
                builder.a().show();
                return R6.r_2.a;

            default:
                WahlListeDetailsFragment wahlListeDetailsFragment2 = owner;
                f7.k_2.e(wahlListeDetailsFragment2, "this$0");
                String tag = WahlListeDetailsFragment.TAG;
                WahlenInformationViewModel wahlenInformationViewModel = (WahlenInformationViewModel) wahlListeDetailsFragment2.viewModel.getValue();
                Boolean valueOf = Boolean.TRUE;
                O_2 loadingState = wahlenInformationViewModel.loadingState;
                loadingState.getClass();
                loadingState.f(null, valueOf);
                return R6.r_2.a;
        }
    }
}
