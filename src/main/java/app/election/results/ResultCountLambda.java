/*
 * Composes FilterScreen.ResultCounts with the captured result-count state, using the Composer from
 * the first argument and ignoring the second. The stored flags get bit 0 set and pass through
 * updateChangedFlags.
 */
package app.election.results;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResultCountLambda implements Function2 {
    public final State resultCount;
    public final int changedFlags;

    /**
     * The count is stored as State but cast back to MutableState in invoke, so the argument must
     * really be a MutableState.
     */
    public ResultCountLambda(MutableState resultCount, int changedFlags) {
        this.resultCount = resultCount;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        FilterScreen.ResultCounts((MutableState)this.resultCount, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
