/*
 * Captures four MutableState values, a filter-click callback and a flag word. On invoke it checks
 * each capture for null, then calls ResultsScreen.ParticipationSection again with all of them plus
 * the composer it is given, and returns Unit. A missing capture throws before the composable runs.
 */
package app.results.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.canton.map.SwitchedInvoker;

public final class ResultsFilterClickLambda implements Function2 {
    public final MutableState filter;
    public final int flags;
    public final MutableState hochrechnungsCantons;
    /**
     * Declared as Function0, but the constructor only accepts a SwitchedInvoker and invoke casts
     * it back to that type, so the cast holds for any instance built here.
     */
    public final Function0 onFilterClicked;
    public final MutableState results;
    public final MutableState wahlbeteiligung;

    public ResultsFilterClickLambda(MutableState hochrechnungsCantons, MutableState wahlbeteiligung, MutableState filter, MutableState results, SwitchedInvoker onFilterClicked, int flags) {
        this.hochrechnungsCantons = hochrechnungsCantons;
        this.wahlbeteiligung = wahlbeteiligung;
        this.filter = filter;
        this.results = results;
        this.onFilterClicked = onFilterClicked;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        MutableState hochrechnungsCantons = this.hochrechnungsCantons;
        Intrinsics.checkNotNullParameter(hochrechnungsCantons, "$hochrechnungsCantons");
        MutableState wahlbeteiligung = this.wahlbeteiligung;
        Intrinsics.checkNotNullParameter(wahlbeteiligung, "$wahlbeteiligung");
        MutableState filter = this.filter;
        Intrinsics.checkNotNullParameter(filter, "$filter");
        MutableState results = this.results;
        Intrinsics.checkNotNullParameter(results, "$results");
        Function0 onFilterClicked = this.onFilterClicked;
        Intrinsics.checkNotNullParameter(onFilterClicked, "$onFilterClicked");
        // Captured flags 2 become updateChangedFlags(3): bit 0 is forced on, and the other bits
        // pass unchanged.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ResultsScreen.ParticipationSection((MutableState) hochrechnungsCantons, (MutableState) wahlbeteiligung, (MutableState) filter, (MutableState) results, (SwitchedInvoker) onFilterClicked, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
