/*
 * Runs one of five no-argument actions, chosen by kind, on the target given at construction. The
 * actions open a result-details screen, dismiss one of two detail fragments, return a
 * FilterFragment's parent, or report an empty string through a callback. All kinds return Unit
 * except kind 2, which returns the parent fragment. Any kind other than 0 to 3 dismisses the
 * WahlListeDetailsFragment.
 */
package app.canton.map;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.connection.ui.WahlListeDetailsFragment;
import app.election.results.FilterFragment;
import app.navigation.FragmentNavigation;
import app.results.ui.WahlResultDetailsListFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchedSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object receiver = target;
        switch (this.kind) {
            case 0:
                ComposeVoteFragment voteFragment = (ComposeVoteFragment) receiver;
                Intrinsics.checkNotNullParameter(voteFragment, "this$0");
                FragmentManager parentFragmentManager = voteFragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)");
                WahlResultDetailsListFragment detailsFragment = new WahlResultDetailsListFragment();
                // Only the results flag is set, so the details screen opens without the party id
                // or canton number that the single-argument variants pass.
                detailsFragment.setArguments(BundleKt.bundleOf(new Pair<>("ARG_IS_FROM_SWITZERLAND_RESULTS", Boolean.TRUE)));
                FragmentNavigation.show(parentFragmentManager, detailsFragment, WahlResultDetailsListFragment.FRAGMENT_TAG);
                return Unit.INSTANCE;
            case 1:
                WahlResultDetailsListFragment resultDetailsFragment = (WahlResultDetailsListFragment) receiver;
                Intrinsics.checkNotNullParameter(resultDetailsFragment, "this$0");
                resultDetailsFragment.dismiss();
                return Unit.INSTANCE;
            case 2:
                String ignoredTag = FilterFragment.TAG;
                FilterFragment filterFragment = (FilterFragment) receiver;
                Intrinsics.checkNotNullParameter(filterFragment, "this$0");
                // requireParentFragment throws if the filter is not nested in another fragment.
                Fragment requireParentFragment = filterFragment.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(requireParentFragment, "requireParentFragment(...)");
                return requireParentFragment;
            case 3:
                Function1 onValueChanged = (Function1) receiver;
                Intrinsics.checkNotNullParameter(onValueChanged, "$onValueChanged");
                // Each call reports the empty string to onValueChanged, whatever the current
                // value.
                onValueChanged.invoke("");
                return Unit.INSTANCE;
            default:
                WahlListeDetailsFragment listeDetailsFragment = (WahlListeDetailsFragment) receiver;
                Intrinsics.checkNotNullParameter(listeDetailsFragment, "this$0");
                listeDetailsFragment.dismiss();
                return Unit.INSTANCE;
        }
    }
}
