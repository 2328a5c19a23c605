package app.election.results;

import M.F0_2;
import M.e1_2;
import M.h0_2;
import M.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CantonFilterLambda implements Function2 {
    public final e1_2 filterState;
    public final Function1 onAllCantonsClicked;
    public final Function1 onCantonClicked;
    public final Function1 onShowHochrechnungenClicked;
    public final int changedFlags;

    public CantonFilterLambda(h0_2 filterState, AllCantonsClickedAction onAllCantonsClicked, CantonClickedAction onCantonClicked, ShowHochrechnungenClickedAction onShowHochrechnungenClicked, int changedFlags) {
        this.filterState = filterState;
        this.onAllCantonsClicked = onAllCantonsClicked;
        this.onCantonClicked = onCantonClicked;
        this.onShowHochrechnungenClicked = onShowHochrechnungenClicked;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        j_2 composer = (j_2)p1;
        FilterScreen.ResetBar((h0_2)this.filterState, (AllCantonsClickedAction)this.onAllCantonsClicked, (CantonClickedAction)this.onCantonClicked, (ShowHochrechnungenClickedAction)this.onShowHochrechnungenClicked, composer, F0_2.q(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
