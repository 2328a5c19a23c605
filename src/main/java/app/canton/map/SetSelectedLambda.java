package app.canton.map;

import core.UnitValue;

import functions.Action0;

public final class SetSelectedLambda implements Action0 {
    public final WahlenResultatViewModel viewModel;
    public final boolean selected;

    public SetSelectedLambda(WahlenResultatViewModel wahlenResultatViewModel, boolean z) {
        this.viewModel = wahlenResultatViewModel;
        this.selected = z;
    }

    /**
     * Each invocation reloads with the flag fixed at construction.
     */
    @Override
    public final Object invoke() {
        this.viewModel.loadWahlen(this.selected);
        return UnitValue.INSTANCE;
    }
}
