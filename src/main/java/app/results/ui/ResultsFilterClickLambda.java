package app.results.ui;

import M.Composer;
import M.F0_2;
import M.MutableState;
import M.h0_2;
import e7.Function0;
import e7.Function2;
import f7.Intrinsics;
import R6.Unit;
import app.canton.map.SwitchedInvoker;

public final class ResultsFilterClickLambda implements Function2 {
    public final MutableState filter;
    public final int flags;
    public final MutableState hochrechnungsCantons;
    public final Function0 onFilterClicked;
    public final MutableState results;
    public final MutableState wahlbeteiligung;

    public ResultsFilterClickLambda(h0_2 hochrechnungsCantons, h0_2 wahlbeteiligung, h0_2 filter, h0_2 results, SwitchedInvoker onFilterClicked, int flags) {
        this.hochrechnungsCantons = hochrechnungsCantons;
        this.wahlbeteiligung = wahlbeteiligung;
        this.filter = filter;
        this.results = results;
        this.onFilterClicked = onFilterClicked;
        this.flags = flags;
    }

    @Override // e7.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        MutableState hochrechnungsCantons = this.hochrechnungsCantons;
        Intrinsics.e(hochrechnungsCantons, "$hochrechnungsCantons");
        MutableState wahlbeteiligung = this.wahlbeteiligung;
        Intrinsics.e(wahlbeteiligung, "$wahlbeteiligung");
        MutableState filter = this.filter;
        Intrinsics.e(filter, "$filter");
        MutableState results = this.results;
        Intrinsics.e(results, "$results");
        Function0 onFilterClicked = this.onFilterClicked;
        Intrinsics.e(onFilterClicked, "$onFilterClicked");
        int updatedFlags = F0_2.q(this.flags | 1);
        ResultsScreen.ParticipationSection((h0_2) hochrechnungsCantons, (h0_2) wahlbeteiligung, (h0_2) filter, (h0_2) results, (SwitchedInvoker) onFilterClicked, composer, updatedFlags);
        return Unit.a;
    }
}
