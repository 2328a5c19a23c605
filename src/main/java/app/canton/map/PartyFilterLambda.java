/*
 * Passes a Composer on to one of three composables chosen by caseIndex, using a captured state
 * object, a click callback and an extra value whose roles change by case. Each branch null-checks
 * its captured values, casts them to its target's parameter types, and forwards
 * updateChangedFlags(changed | 1). One constructor fixes caseIndex at 1 for the switch settings;
 * the other takes the case explicitly and lists extra before onClick.
 */
package app.canton.map;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import app.cantons.CantonSelection;
import app.election.results.FilterScreen;

import app.vote.overview.MultiFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

// Shared composable callback; caseIndex selects which captured call is made.
public final class PartyFilterLambda implements Function2 {
    /**
     * 0 selects DataContent, 1 selects SwitchSettings, and any other value selects CantonDropdown.
     */
    public final int caseIndex;
    /**
     * A MapViewModel in case 0, a filter State in case 1, and the selected-canton State in the
     * default case.
     */
    public final Object state;
    public final Function1 onClick;
    /**
     * A Function0 in case 0, the second switch callback in case 1, and the list of available
     * cantons in the default case.
     */
    public final Object extra;
    public final int changed;

    /**
     * Always builds case 1, with extra holding the callback passed as the third argument to
     * SwitchSettings.
     */
    public PartyFilterLambda(MutableState state, Function1 onClick, Function1 extra, int changed) {
        this.caseIndex = 1;
        this.state = state;
        this.onClick = onClick;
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
                    MapStateHolder.MapViewModel data = (MapStateHolder.MapViewModel) state;
                    Intrinsics.checkNotNullParameter(data, "$data");
                    Function0 onSwitzerlandClicked = (Function0) extra;
                    Intrinsics.checkNotNullParameter(onSwitzerlandClicked, "$onSwitzerlandClicked");
                    Function1 onParteiClicked = this.onClick;
                    Intrinsics.checkNotNullParameter(onParteiClicked, "$onParteiClicked");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The callbacks are cast to SwitchedSupplier and SwitchedConsumer, so the
                    // captured objects must implement those types or the call fails.
                    ResultsContent.DataContent(data, (SwitchedSupplier) onSwitzerlandClicked, (SwitchedConsumer) onParteiClicked, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    State filterState = (State) state;
                    Intrinsics.checkNotNullParameter(filterState, "$filterState");
                    Function1 onGewaehltClicked = this.onClick;
                    Intrinsics.checkNotNullParameter(onGewaehltClicked, "$onGewaehltClicked");
                    Function1 onNichtGewaehltClicked = (Function1) extra;
                    Intrinsics.checkNotNullParameter(onNichtGewaehltClicked, "$onNichtGewaehltClicked");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The State is cast down to MutableState, so a read-only State here fails with
                    // ClassCastException.
                    FilterScreen.SwitchSettings((MutableState) filterState, (Function1) onGewaehltClicked, (Function1) onNichtGewaehltClicked, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    State selectedCanton = (State) state;
                    Intrinsics.checkNotNullParameter(selectedCanton, "$selectedCanton");
                    List availableCantons = (List) extra;
                    Intrinsics.checkNotNullParameter(availableCantons, "$availableCantons");
                    Function1 onSelectedCantonChanged = this.onClick;
                    Intrinsics.checkNotNullParameter(onSelectedCantonChanged, "$onSelectedCantonChanged");
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // availableCantons must be an ArrayList and the callback a MultiFunction, not
                    // just any List or Function1, or the casts fail.
                    CantonSelection.CantonDropdown((MutableState) selectedCanton, (ArrayList) availableCantons, (MultiFunction) onSelectedCantonChanged, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The argument order differs from the other constructor: extra comes before onClick, and
     * caseIndex is given explicitly.
     */
    public PartyFilterLambda(Object state, Object extra, Function1 onClick, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.extra = extra;
        this.onClick = onClick;
        this.changed = changed;
    }
}
