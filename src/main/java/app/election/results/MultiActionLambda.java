/*
 * A single-argument callback whose kind picks one of three unrelated actions. Kind 0 writes a
 * float slider range into two integer states. Kind 1 forwards a party's id to a click callback.
 * Any other kind reacts to a LoadState by updating a results fragment's progress indicator, swipe
 * refresh and empty view. The fields first and second change meaning per kind and are cast inside
 * each branch, so constructor arguments must match the kind.
 */
package app.election.results;

import androidx.compose.runtime.MutableState;

import android.view.View;

import app.screen.base.LoadState;

import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import progress.ProgressIndicatorHelper;

import results.ui.ResultsPageFragment;

public final class MultiActionLambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The parameter order is first, kind, second, which differs from the field order.
     */
    public MultiActionLambda(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                // Stores the slider range rounded to whole numbers.
                kotlin.ranges.ClosedRange range = (kotlin.ranges.ClosedFloatingPointRange)p1;
                MutableState displayMin = (MutableState)this.first;
                MutableState displayMax = (MutableState)this.second;
                // roundToInt rounds halves toward positive infinity, so a range 1979.5..2001.4
                // stores 1980 and 2001. A NaN bound makes roundToInt throw
                // IllegalArgumentException.
                displayMin.setValue(Integer.valueOf(kotlin.math.MathKt.roundToInt(((Float) range.getStart()).floatValue())));
                displayMax.setValue(Integer.valueOf(kotlin.math.MathKt.roundToInt(((Float) range.getEndInclusive()).floatValue())));
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 onParteiClicked = (Function1)this.first;
                ParteiMetadatenResponse partei = (ParteiMetadatenResponse)this.second;
                // The id comes from the party captured at construction; the argument p1 is ignored
                // in this branch.
                onParteiClicked.invoke(partei.getId());
                return Unit.INSTANCE;
            }
            default: {
                LoadState state = (LoadState)p1;
                View view = (View)this.first;
                ResultsPageFragment fragment = (ResultsPageFragment)this.second;
                // A null state does nothing, and any LoadState value without a case below is also
                // ignored.
                if (state != null) {
                    switch (state) {
                        case LOADING:
                            // LOADING only shows the indicator; swipe refresh and the empty view
                            // keep whatever state they had before.
                            ProgressIndicatorHelper.show(view);
                            break;
                        case RESULT: {
                            ProgressIndicatorHelper.hide(view);
                            fragment.getSwipeRefreshLayout().setRefreshing(false);
                            fragment.getSwipeRefreshLayout().setEnabled(true);
                            View noResultsView = fragment.noResultsView;
                            noResultsView.setVisibility(View.GONE);
                            break;
                        }
                        case NO_RESULT: {
                            View noResultsView = fragment.noResultsView;
                            noResultsView.setVisibility(View.VISIBLE);
                            fragment.getSwipeRefreshLayout().setRefreshing(false);
                            // Swipe refresh is re-enabled only when isLoadingErlaeuterungen
                            // reports false; the other end states always enable it.
                            fragment.getSwipeRefreshLayout().setEnabled(!fragment.getViewModel().isLoadingErlaeuterungen());
                            ProgressIndicatorHelper.hide(view);
                            fragment.clearResults();
                            break;
                        }
                        case ERROR: {
                            fragment.getSwipeRefreshLayout().setRefreshing(false);
                            fragment.getSwipeRefreshLayout().setEnabled(true);
                            View noResultsView = fragment.noResultsView;
                            noResultsView.setVisibility(View.GONE);
                            fragment.clearResults();
                            ProgressIndicatorHelper.hide(view);
                            // Unlike NO_RESULT, this case keeps the empty view hidden and offers a
                            // retry. Clicking retry calls refresh with LOADING on the captured
                            // fragment.
                            ProgressIndicatorHelper.showRetry(view, v -> fragment.refresh(LoadState.LOADING));
                            break;
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
