/*
 * Composes FilterScreen.ResetBar with the filter state and three canton-related callbacks captured
 * at construction. It uses the Composer passed as the first argument and ignores the second.
 * Before handing the stored flags on, it sets bit 0 and passes them through updateChangedFlags, so
 * every call composes ResetBar with the same captured inputs.
 */
package app.election.results;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CantonFilterLambda implements Function2 {
    public final State filterState;
    public final Function1 onAllCantonsClicked;
    public final Function1 onCantonClicked;
    public final Function1 onShowHochrechnungenClicked;
    public final int changedFlags;

    /**
     * The filter state is accepted as a MutableState but stored as State. invoke casts it back, so
     * callers must keep passing a MutableState.
     */
    public CantonFilterLambda(MutableState filterState, Function1 onAllCantonsClicked, Function1 onCantonClicked, Function1 onShowHochrechnungenClicked, int changedFlags) {
        this.filterState = filterState;
        this.onAllCantonsClicked = onAllCantonsClicked;
        this.onCantonClicked = onCantonClicked;
        this.onShowHochrechnungenClicked = onShowHochrechnungenClicked;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        FilterScreen.ResetBar((MutableState)this.filterState, (Function1)this.onAllCantonsClicked, (Function1)this.onCantonClicked, (Function1)this.onShowHochrechnungenClicked, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
