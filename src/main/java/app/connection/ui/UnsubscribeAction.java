/*
 * Runs one of two actions for the details fragment it holds, chosen by the mode fixed at
 * construction. Mode 0 shows an alert dialog with a fixed message and a single positive button
 * whose listener only dismisses it. Any other mode sets the loading state of the fragment's
 * WahlenInformationViewModel to true. Both paths return Unit.
 */
package app.connection.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.appcompat.app.AlertDialog;
import app.brivivia.WahlenInformationViewModel;

public final class UnsubscribeAction implements kotlin.jvm.functions.Function0 {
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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wahlListeDetailsFragment, "this$0");
                // Any mode other than 0 skips this dialog and goes to the loading path below.
                AlertDialog.Builder builder = new AlertDialog.Builder(wahlListeDetailsFragment.requireContext());
                builder.setMessage(2131952119);
                builder.setPositiveButton(wahlListeDetailsFragment.getString(2131951797), new DismissOnClickListenerAlt());
                builder.create().show();
                return kotlin.Unit.INSTANCE;

            default:
                WahlListeDetailsFragment wahlListeDetailsFragment2 = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wahlListeDetailsFragment2, "this$0");
                String tag = WahlListeDetailsFragment.TAG;
                // The view model comes from the fragment's viewModelLazy field at the moment of
                // the click, not at construction.
                WahlenInformationViewModel wahlenInformationViewModel = (WahlenInformationViewModel) wahlListeDetailsFragment2.viewModelLazy.getValue();
                Boolean valueOf = Boolean.TRUE;
                MutableStateFlow<Boolean> loadingState = wahlenInformationViewModel.getLoadingState();
                // getClass is called only so that a null flow throws NullPointerException before
                // setValue.
                loadingState.getClass();
                // If the flow already holds true, a StateFlow treats the equal value as no change,
                // so collectors receive nothing new.
                loadingState.setValue(valueOf);
                return kotlin.Unit.INSTANCE;
        }
    }
}
