/*
 * Holds up to four captured objects, a flag word and a branch selector, and when invoked with a
 * composer and an Integer it calls one composable with them and returns Unit. Kind 0 goes to
 * ResultsScreen.ResultsCard with four MutableState values. Every other kind goes to
 * ToggleButton.IconChip with a Modifier, a toggle state, a label and a click callback. The object
 * slots are untyped, so the caller must fill them in the order the chosen branch casts them, or
 * invoke fails with a ClassCastException.
 */
package app.results.ui;

import androidx.compose.ui.state.ToggleableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import app.compose.ToggleButton;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DispatchLambda implements Function2 {
    public final int flags;
    /**
     * Chooses the branch in invoke: 0 picks ResultsCard, and any other value, negatives included,
     * picks IconChip.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchLambda(Object first, Object second, Object third, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                Integer changed = (Integer) obj2;
                // The Integer is only dereferenced, so a null argument throws; its value plays no
                // further part.
                changed.getClass();
                MutableState hochrechnungsCantons = (MutableState) this.first;
                Intrinsics.checkNotNullParameter(hochrechnungsCantons, "$hochrechnungsCantons");
                MutableState wahlbeteiligung = (MutableState) this.second;
                Intrinsics.checkNotNullParameter(wahlbeteiligung, "$wahlbeteiligung");
                MutableState filter = (MutableState) this.third;
                Intrinsics.checkNotNullParameter(filter, "$filter");
                MutableState results = (MutableState) this.fourth;
                Intrinsics.checkNotNullParameter(results, "$results");
                // Sets bit 0 of the captured flags before updateChangedFlags, so flags 6 become 7
                // while 7 stays 7.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ResultsScreen.ResultsCard((MutableState) hochrechnungsCantons, (MutableState) wahlbeteiligung, (MutableState) filter, (MutableState) results, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // In this branch the slots shift meaning: first is the Modifier, second the toggle
                // state, third the label and fourth the click callback.
                ToggleableState toggleState = (ToggleableState) this.second;
                Intrinsics.checkNotNullParameter(toggleState, "$toggleState");
                String label = (String) this.third;
                Intrinsics.checkNotNullParameter(label, "$label");
                Function1 onClick = (Function1) this.fourth;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ToggleButton.IconChip((Modifier) this.first, toggleState, label, onClick, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
