/*
 * Switches on kind over three captured objects and returns Unit after one composable call. Kind 0
 * redraws ResultsScreen.AreaSubtitle from three MutableState values. Any other kind calls
 * ResultsScreenKt.showOverallResults with a ResultatOverallMajorzwahl, a party list and a
 * callback. Both branches pass the captured flags, with bit 0 set, through updateChangedFlags.
 */
package app.results.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.mitabex.results.ResultsScreenKt;

import ch.bk.voteinfo.model.majorzwahl.ResultatOverallMajorzwahl;

import java.util.List;

public final class DispatchWithResultLambda implements Function2 {
    public final int flags;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchWithResultLambda(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // Both casts run before the switch, so a first argument that is not a Composer fails for
        // every kind.
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0: {
                // Kind 0 only dereferences the Integer, so a null throws and its value is never
                // used.
                changed.getClass();
                MutableState hochrechnungsCantons = (MutableState) this.first;
                Intrinsics.checkNotNullParameter(hochrechnungsCantons, "$hochrechnungsCantons");
                MutableState wahlbeteiligung = (MutableState) this.second;
                Intrinsics.checkNotNullParameter(wahlbeteiligung, "$wahlbeteiligung");
                MutableState filterState = (MutableState) this.third;
                Intrinsics.checkNotNullParameter(filterState, "$filterState");
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ResultsScreen.AreaSubtitle((MutableState) hochrechnungsCantons, (MutableState) wahlbeteiligung, (MutableState) filterState, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // Here intValue is called and its result is dropped, which likewise rejects null
                // without using the number.
                changed.intValue();
                // Slot order differs from kind 0: first is the result, second the list, third the
                // callback, and each is checked for null before the call.
                ResultatOverallMajorzwahl result = (ResultatOverallMajorzwahl) this.first;
                Intrinsics.checkNotNullParameter(result, "$result");
                List parteien = (List) this.second;
                Intrinsics.checkNotNullParameter(parteien, "$parteien");
                Function0 onAbsolutesMehrInfoClicked = (Function0) this.third;
                Intrinsics.checkNotNullParameter(onAbsolutesMehrInfoClicked, "$onAbsolutesMehrInfoClicked");
                // As in kind 0, captured flags such as 4 reach the callee as
                // updateChangedFlags(5).
                ResultsScreenKt.showOverallResults(result, parteien, onAbsolutesMehrInfoClicked, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
