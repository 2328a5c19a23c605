/*
 * Compose callback that redraws ResultsContent.SeatSummary with a stored seat count and
 * Switzerland click handler, passing the caller's changed flags with bit 0 set.
 */
package app.canton.map;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class SwitzerlandClickLambda implements Function2 {
    public final int seatCount;
    public final Function0 onSwitzerlandClicked;
    public final int changed;

    public SwitzerlandClickLambda(int i, SwitchedSupplier switchedSupplier, int i2) {
        this.seatCount = i;
        this.onSwitzerlandClicked = switchedSupplier;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The handler is stored as Function0 but must be a SwitchedSupplier for the cast below,
        // which the constructor ensures.
        Intrinsics.checkNotNullParameter(this.onSwitzerlandClicked, "$onSwitzerlandClicked");
        ResultsContent.SeatSummary(this.seatCount, (SwitchedSupplier) this.onSwitzerlandClicked, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
