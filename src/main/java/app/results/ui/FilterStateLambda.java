/*
 * Captures one filter MutableState and a flag word, and on invoke calls ResultsScreen.FilterTags
 * again with them and the composer it receives, returning Unit.
 */
package app.results.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class FilterStateLambda implements Function2 {
    public final MutableState filterState;
    public final int flags;

    public FilterStateLambda(MutableState filterState, int flags) {
        this.filterState = filterState;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        MutableState filterState = this.filterState;
        Intrinsics.checkNotNullParameter(filterState, "$filterState");
        // Bit 0 is forced on first, so captured flags 0 are passed on as updateChangedFlags(1).
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ResultsScreen.FilterTags((MutableState) filterState, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
