package app.results.ui;

import M.Composer;
import M.F0_2;
import M.MutableState;
import M.h0_2;
import e7.Function2;
import f7.Intrinsics;
import R6.Unit;

public final class FilterStateLambda implements Function2 {
    public final MutableState filterState;
    public final int flags;

    public FilterStateLambda(h0_2 filterState, int flags) {
        this.filterState = filterState;
        this.flags = flags;
    }

    @Override // e7.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        MutableState filterState = this.filterState;
        Intrinsics.e(filterState, "$filterState");
        int updatedFlags = F0_2.q(this.flags | 1);
        ResultsScreen.FilterTags((h0_2) filterState, composer, updatedFlags);
        return Unit.a;
    }
}
