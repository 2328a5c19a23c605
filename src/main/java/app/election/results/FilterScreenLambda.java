package app.election.results;

import M.F0_2;
import M.e1_2;
import M.h0_2;
import M.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterScreenLambda implements Function2 {
    public final e1_2 filter;
    public final e1_2 resultCount;
    public final e1_2 jahrgangHistogram;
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
    public final int changedFlags;
    public final int changedFlags2;

    public FilterScreenLambda(h0_2 filter, h0_2 resultCount, h0_2 jahrgangHistogram, SearchTextChangedAction onSearchTextChanged, AllParteienClickedAction onAllParteienClicked, ParteiClickedAction onParteiClicked, AllCantonsClickedAction onAllCantonsClicked, CantonClickedAction onCantonClicked, ShowHochrechnungenClickedAction onShowHochrechnungenClicked, GenderClickedAction onGenderClicked, GewaehltClickedAction onGewaehltClicked, NichtGewaehltClickedAction onNichtGewaehltClicked, JahrgangFilterChangedAction onJahrgangFilterChanged, DisplayResultsClickedAction onDisplayResultsClicked, ResetFiltersClickedAction onResetFiltersClicked, int changedFlags, int changedFlags2) {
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
        j_2 composer = (j_2)p1;
        int flags = F0_2.q(this.changedFlags | 1);
        int flags2 = F0_2.q(this.changedFlags2);
        FilterScreen.FilterContent((h0_2)this.filter, (h0_2)this.resultCount, (h0_2)this.jahrgangHistogram, (SearchTextChangedAction)this.onSearchTextChanged, (AllParteienClickedAction)this.onAllParteienClicked, (ParteiClickedAction)this.onParteiClicked, (AllCantonsClickedAction)this.onAllCantonsClicked, (CantonClickedAction)this.onCantonClicked, (ShowHochrechnungenClickedAction)this.onShowHochrechnungenClicked, (GenderClickedAction)this.onGenderClicked, (GewaehltClickedAction)this.onGewaehltClicked, (NichtGewaehltClickedAction)this.onNichtGewaehltClicked, (JahrgangFilterChangedAction)this.onJahrgangFilterChanged, (DisplayResultsClickedAction)this.onDisplayResultsClicked, (ResetFiltersClickedAction)this.onResetFiltersClicked, composer, flags, flags2);
        return Unit.INSTANCE;
    }
}
