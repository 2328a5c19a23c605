/*
 * Feeds a LazyListScope for the results column through successive scope.a calls. The header
 * lambda, built from the cantons, participation and filter states, comes first.
 * EmptyResultsContent.emptyItem follows only when the results list is empty. Then comes one
 * AreaResultItem lambda per result, each paired with the Context. Because of this order the header
 * always precedes any result entries.
 */
package app.results.ui;

import B.LazyListScope;
import M.MutableState;
import M.h0_2;
import U.ComposableLambdaImpl;
import e7.Function1;
import f7.Intrinsics;
import R6.Unit;

import android.content.Context;

import java.util.List;

public final class ResultsColumnLambda implements Function1 {
    public final Context context;
    public final MutableState filter;
    public final MutableState hochrechnungsCantons;
    public final MutableState results;
    public final MutableState wahlbeteiligung;

    @Override // e7.Function1
    public final Object invoke(Object obj) {
        LazyListScope scope = (LazyListScope) obj;
        MutableState results = this.results;
        Intrinsics.e(results, "$results");
        MutableState hochrechnungsCantons = this.hochrechnungsCantons;
        Intrinsics.e(hochrechnungsCantons, "$hochrechnungsCantons");
        MutableState wahlbeteiligung = this.wahlbeteiligung;
        Intrinsics.e(wahlbeteiligung, "$wahlbeteiligung");
        MutableState filter = this.filter;
        Intrinsics.e(filter, "$filter");
        Context context = this.context;
        Intrinsics.e(context, "$context");
        Intrinsics.e(scope, "$this$LazyColumn");
        ResultsItemLambda headerContent = new ResultsItemLambda((h0_2) hochrechnungsCantons, (h0_2) wahlbeteiligung, (h0_2) filter);
        scope.a(null, null, new ComposableLambdaImpl(-227891411, true, headerContent));
        // Zero results lead to two scope.a calls, header and empty item, because the loop below
        // then runs no times; three results lead to four calls.
        if (((List) results.getValue()).isEmpty()) {
            scope.a(null, null, EmptyResultsContent.emptyItem);
        }
        // The state is read again here, and each element is cast to AreaResult as it is iterated,
        // so a list holding other types fails at this point.
        for (AreaResult areaResult : (Iterable<AreaResult>) results.getValue()) {
            AreaResultItem itemContent = new AreaResultItem(areaResult, context);
            scope.a(null, null, new ComposableLambdaImpl(-2069210174, true, itemContent));
        }
        return Unit.a;
    }

    /**
     * Arguments arrive in the order results, cantons, participation, filter, context, which
     * differs from the order the header lambda receives its states.
     */
    public ResultsColumnLambda(h0_2 results, h0_2 hochrechnungsCantons, h0_2 wahlbeteiligung, h0_2 filter, Context context) {
        this.results = results;
        this.hochrechnungsCantons = hochrechnungsCantons;
        this.wahlbeteiligung = wahlbeteiligung;
        this.filter = filter;
        this.context = context;
    }
}
