package app.election.results;

import M.F0_2;
import M.e1_2;
import M.h0_2;
import M.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResultCountLambda implements Function2 {
    public final e1_2 resultCount;
    public final int changedFlags;

    public ResultCountLambda(h0_2 resultCount, int changedFlags) {
        this.resultCount = resultCount;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        j_2 composer = (j_2)p1;
        FilterScreen.ResultCounts((h0_2)this.resultCount, composer, F0_2.q(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
