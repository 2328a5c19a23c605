/*
 * Compose callback that redraws ResultsContent.EmptyResults with the given composer, ignoring the
 * integer argument and passing the stored changed flags with bit 0 set.
 */
package app.canton.map;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ArgumentLambda implements Function2 {
    public final int changed;

    public ArgumentLambda(int i) {
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        ResultsContent.EmptyResults((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
