package app.results.ui;

import M.Composer;
import M.F0_2;
import M.MutableState;
import M.h0_2;
import e7.Function0;
import e7.Function2;
import f7.Intrinsics;
import R6.Unit;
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

    @Override // e7.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0: {
                changed.getClass();
                MutableState hochrechnungsCantons = (MutableState) this.first;
                Intrinsics.e(hochrechnungsCantons, "$hochrechnungsCantons");
                MutableState wahlbeteiligung = (MutableState) this.second;
                Intrinsics.e(wahlbeteiligung, "$wahlbeteiligung");
                MutableState filterState = (MutableState) this.third;
                Intrinsics.e(filterState, "$filterState");
                int updatedFlags = F0_2.q(this.flags | 1);
                ResultsScreen.AreaSubtitle((h0_2) hochrechnungsCantons, (h0_2) wahlbeteiligung, (h0_2) filterState, composer, updatedFlags);
                return Unit.a;
            }
            default: {
                changed.intValue();
                ResultatOverallMajorzwahl result = (ResultatOverallMajorzwahl) this.first;
                Intrinsics.e(result, "$result");
                List parteien = (List) this.second;
                Intrinsics.e(parteien, "$parteien");
                Function0 onAbsolutesMehrInfoClicked = (Function0) this.third;
                Intrinsics.e(onAbsolutesMehrInfoClicked, "$onAbsolutesMehrInfoClicked");
                ResultsScreenKt.showOverallResults(result, parteien, onAbsolutesMehrInfoClicked, composer, F0_2.q(this.flags | 1));
                return Unit.a;
            }
        }
    }
}
