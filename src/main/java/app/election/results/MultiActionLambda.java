package app.election.results;

import M.h0_2;

import android.view.View;

import app.screen.base.LoadState;

import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import loading.ProgressIndicatorHelper;

import pages.ResultsPageFragment;

import refresh.RefreshListener;

public final class MultiActionLambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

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
                l7.c_2 range = (l7.b_2)p1;
                h0_2 displayMin = (h0_2)this.first;
                h0_2 displayMax = (h0_2)this.second;
                displayMin.setValue(Integer.valueOf(h7.a_2.b(range.f().floatValue())));
                displayMax.setValue(Integer.valueOf(h7.a_2.b(range.c().floatValue())));
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 onParteiClicked = (Function1)this.first;
                ParteiMetadatenResponse partei = (ParteiMetadatenResponse)this.second;
                onParteiClicked.invoke(partei.getId());
                return Unit.INSTANCE;
            }
            default: {
                LoadState state = (LoadState)p1;
                View view = (View)this.first;
                ResultsPageFragment fragment = (ResultsPageFragment)this.second;
                if (state != null) {
                    switch (state) {
                        case LOADING:
                            ProgressIndicatorHelper.showProgress(view);
                            break;
                        case SUCCESS: {
                            ProgressIndicatorHelper.hideProgress(view);
                            fragment.getSwipeRefreshLayout().setRefreshing(false);
                            fragment.getSwipeRefreshLayout().setEnabled(true);
                            View noResultsView = fragment.noResultsView;
                            noResultsView.setVisibility(8);
                            break;
                        }
                        case EMPTY: {
                            View noResultsView = fragment.noResultsView;
                            noResultsView.setVisibility(0);
                            fragment.getSwipeRefreshLayout().setRefreshing(false);
                            fragment.getSwipeRefreshLayout().setEnabled(!fragment.getViewModel().refreshDisabled);
                            ProgressIndicatorHelper.hideProgress(view);
                            fragment.clearResults();
                            break;
                        }
                        case ERROR: {
                            fragment.getSwipeRefreshLayout().setRefreshing(false);
                            fragment.getSwipeRefreshLayout().setEnabled(true);
                            View noResultsView = fragment.noResultsView;
                            noResultsView.setVisibility(8);
                            fragment.clearResults();
                            ProgressIndicatorHelper.hideProgress(view);
                            ProgressIndicatorHelper.showRetry(view, new RefreshListener(view, fragment, 1));
                            break;
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
