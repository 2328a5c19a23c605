/*
 * Function0 callback that, each time it runs, asks the given ResultsViewModel to load elections
 * with the boolean fixed at construction.
 */
package app.canton.map;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SetSelectedLambda implements Function0 {
    public final ResultsViewModel viewModel;
    public final boolean selected;

    public SetSelectedLambda(ResultsViewModel wahlenResultatViewModel, boolean z) {
        this.viewModel = wahlenResultatViewModel;
        this.selected = z;
    }

    @Override
    public final Object invoke() {
        this.viewModel.loadWahlen(this.selected);
        return Unit.INSTANCE;
    }
}
