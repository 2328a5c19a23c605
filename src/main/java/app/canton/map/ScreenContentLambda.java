/*
 * Passes a Composer on to one of four composables chosen by caseIndex: the results view state, the
 * age range filter, the list filter section or the area results. Each branch null-checks its three
 * captured values under their own names, casts them to its target's parameter types, and forwards
 * updateChangedFlags(changed | 1). The same three fields change role by case, e.g. callback holds
 * a State in case 1 but a Function1 in case 2 and a Function0 in the default case.
 */
package app.canton.map;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import app.election.results.FilterScreen;
import majorzwahlgebiet.GebietResultsKt;
import ch.bk.voteinfo.model.majorzwahl.MajorzwahlGebiet;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

// Shared composable callback; caseIndex selects which captured call is made.
public final class ScreenContentLambda implements Function2 {
    /**
     * Values 0 to 2 pick specific cases; any other value runs GebietResults, the one case where
     * state holds a MajorzwahlGebiet rather than a State.
     */
    public final int caseIndex;
    public final Object state;
    public final Object callback;
    public final Object extra;
    public final int changed;

    /**
     * Argument order here is state, callback, extra; the second constructor takes extra before
     * callback, so the two are easy to swap by mistake.
     */
    public ScreenContentLambda(MutableState state, Object callback, Function extra, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.callback = callback;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int caseIndex = this.caseIndex;
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // The incoming flags are only checked for null; the flags forwarded below come from the
        // stored changed.
        switch (caseIndex) {
            case 0:
                {
                    State viewState = (State) this.state;
                    Intrinsics.checkNotNullParameter(viewState, "$viewState");
                    Function0 onSwitzerlandClicked = (Function0) this.callback;
                    Intrinsics.checkNotNullParameter(onSwitzerlandClicked, "$onSwitzerlandClicked");
                    Function1 onParteiClicked = (Function1) extra;
                    Intrinsics.checkNotNullParameter(onParteiClicked, "$onParteiClicked");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The captured State is cast to MutableState and the callbacks to
                    // SwitchedSupplier and SwitchedConsumer, and any mismatch throws
                    // ClassCastException.
                    ResultsContent.ResultsViewState((MutableState) viewState, (SwitchedSupplier) onSwitzerlandClicked, (SwitchedConsumer) onParteiClicked, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    State filterState = (State) this.state;
                    Intrinsics.checkNotNullParameter(filterState, "$filterState");
                    State jahrgangHistogram = (State) this.callback;
                    Intrinsics.checkNotNullParameter(jahrgangHistogram, "$jahrgangHistogram");
                    Function2 onJahrgangFilterChanged = (Function2) extra;
                    Intrinsics.checkNotNullParameter(onJahrgangFilterChanged, "$onJahrgangFilterChanged");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Both States are cast to MutableState, so read-only States here fail with
                    // ClassCastException.
                    FilterScreen.AgeRangeFilter((MutableState) filterState, (MutableState) jahrgangHistogram, (Function2) onJahrgangFilterChanged, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    State filterState = (State) this.state;
                    Intrinsics.checkNotNullParameter(filterState, "$filterState");
                    Function1 onAllParteienClicked = (Function1) extra;
                    Intrinsics.checkNotNullParameter(onAllParteienClicked, "$onAllParteienClicked");
                    Function1 onParteiClicked = (Function1) this.callback;
                    Intrinsics.checkNotNullParameter(onParteiClicked, "$onParteiClicked");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // extra supplies the all-parties callback and callback the single-party one,
                    // the reverse of their order in the constructor's field names.
                    FilterScreen.ListSection((MutableState) filterState, (Function1) onAllParteienClicked, (Function1) onParteiClicked, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    MajorzwahlGebiet gebiet = (MajorzwahlGebiet) this.state;
                    Intrinsics.checkNotNullParameter(gebiet, "$gebiet");
                    List parteien = (List) extra;
                    Intrinsics.checkNotNullParameter(parteien, "$parteien");
                    Function0 onResultInfoClicked = (Function0) this.callback;
                    Intrinsics.checkNotNullParameter(onResultInfoClicked, "$onResultInfoClicked");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Here parteien comes from extra and the info callback from callback, and
                    // state must be the area itself.
                    GebietResultsKt.GebietResults(gebiet, parteien, onResultInfoClicked, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * callback must be a kotlin Function, while state and extra may be any object, which lets the
     * default case capture a MajorzwahlGebiet and a List.
     */
    public ScreenContentLambda(Object state, Object extra, Function callback, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.extra = extra;
        this.callback = callback;
        this.changed = changed;
    }
}
