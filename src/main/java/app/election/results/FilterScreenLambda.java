/*
 * Composes FilterScreen.FilterContent with three state holders and twelve callbacks captured at
 * construction. It forwards the Composer received as the first argument and ignores the second.
 * FilterContent takes two int flag words, so two stored flag values travel with the lambda. invoke
 * derives both right before the call: the first gets bit 0 set, the second keeps its captured
 * bits, and both pass through updateChangedFlags.
 */
package app.election.results;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterScreenLambda implements Function2 {
    /**
     * The three states are typed State here but cast to MutableState for FilterContent. The
     * constructor's MutableState parameters guarantee the casts hold, so they should not be
     * widened to read-only State.
     */
    public final State filter;
    public final State resultCount;
    public final State jahrgangHistogram;
    public final Function1 onSearchTextChanged;
    public final Function1 onAllParteienClicked;
    public final Function1 onParteiClicked;
    public final Function1 onAllCantonsClicked;
    public final Function1 onCantonClicked;
    public final Function1 onShowHochrechnungenClicked;
    public final Function1 onGenderClicked;
    public final Function1 onGewaehltClicked;
    public final Function1 onNichtGewaehltClicked;
    public final Function2 onJahrgangFilterChanged;
    public final Function0 onDisplayResultsClicked;
    public final Function0 onResetFiltersClicked;
    /**
     * These match FilterContent's two trailing int parameters. Only this first word gets bit 0 set
     * when invoked.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public FilterScreenLambda(MutableState filter, MutableState resultCount, MutableState jahrgangHistogram, Function1 onSearchTextChanged, Function1 onAllParteienClicked, Function1 onParteiClicked, Function1 onAllCantonsClicked, Function1 onCantonClicked, Function1 onShowHochrechnungenClicked, Function1 onGenderClicked, Function1 onGewaehltClicked, Function1 onNichtGewaehltClicked, Function2 onJahrgangFilterChanged, Function0 onDisplayResultsClicked, Function0 onResetFiltersClicked, int changedFlags, int changedFlags2) {
        this.filter = filter;
        this.resultCount = resultCount;
        this.jahrgangHistogram = jahrgangHistogram;
        this.onSearchTextChanged = onSearchTextChanged;
        this.onAllParteienClicked = onAllParteienClicked;
        this.onParteiClicked = onParteiClicked;
        this.onAllCantonsClicked = onAllCantonsClicked;
        this.onCantonClicked = onCantonClicked;
        this.onShowHochrechnungenClicked = onShowHochrechnungenClicked;
        this.onGenderClicked = onGenderClicked;
        this.onGewaehltClicked = onGewaehltClicked;
        this.onNichtGewaehltClicked = onNichtGewaehltClicked;
        this.onJahrgangFilterChanged = onJahrgangFilterChanged;
        this.onDisplayResultsClicked = onDisplayResultsClicked;
        this.onResetFiltersClicked = onResetFiltersClicked;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // No bit is added here, so this second word reaches FilterContent with exactly the bits
        // captured at construction, after updateChangedFlags.
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // Every field is passed by position after a cast, so the order must match FilterContent's
        // parameter list exactly. Swapping two callbacks of the same type would still compile but
        // would wire the wrong handler, for example onGewaehltClicked and onNichtGewaehltClicked.
        FilterScreen.FilterContent((MutableState)this.filter, (MutableState)this.resultCount, (MutableState)this.jahrgangHistogram, (Function1)this.onSearchTextChanged, (Function1)this.onAllParteienClicked, (Function1)this.onParteiClicked, (Function1)this.onAllCantonsClicked, (Function1)this.onCantonClicked, (Function1)this.onShowHochrechnungenClicked, (Function1)this.onGenderClicked, (Function1)this.onGewaehltClicked, (Function1)this.onNichtGewaehltClicked, (Function2)this.onJahrgangFilterChanged, (Function0)this.onDisplayResultsClicked, (Function0)this.onResetFiltersClicked, composer, flags, flags2);
        return Unit.INSTANCE;
    }
}
