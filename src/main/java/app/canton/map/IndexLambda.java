/*
 * Compose callback for ResultsContent.SeatDifference: it holds the difference to show and the
 * caller's changed flags, and on invoke redraws with that difference, ignoring the passed integer
 * and setting bit 0 of the flags.
 */
package app.canton.map;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class IndexLambda implements Function2 {
    public final int difference;
    public final int changed;

    public IndexLambda(int i, int i2) {
        this.difference = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ResultsContent.SeatDifference(this.difference, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
