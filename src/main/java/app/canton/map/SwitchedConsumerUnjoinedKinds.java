// The default kind of SwitchedConsumer (kind 7 and above): the load-state observer of a majority-election list
// screen (MajorzwahlListFragment, with a SwitchedClickListener retry) that is in no file of the tree and that nothing
// creates; moved here verbatim, out of the build.
package app.canton.map;

import android.view.View;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import app.archive.list.ArchivDiffCallback;
import app.archive.list.ArchivGebietItem;
import app.archive.ui.ArchiveAreaFragment;
import app.binding.RefreshBinding;
import app.listeners.SwitchedClickListener;
import app.mitabex.results.MajorzwahlListFragment;
import app.navigation.FragmentNavigation;
import app.vote.items.RegionTitleItem;
import app.vote.items.SpacerItem;
import app.vote.overview.OverviewAdapter;
import app.vote.overview.OverviewClickListener;
import app.results.ui.WahlResultDetailsListFragment;
import app.screen.base.LoadState;
import app.vote.overview.GemeindeOverviewFragment;
import ch.bk.voteinfo.R;
import ch.bk.voteinfo.allevorlagen.VorlagenForGemeindeFragment;
import ch.bk.voteinfo.archiv.ArchivOverviewFragment;
import ch.bk.voteinfo.model.archive.ArchivGebietOverview;
import ch.bk.voteinfo.model.archive.ArchivOverview;
import ch.bk.voteinfo.model.vorlagenResponse.Region;
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse;
import results.ui.ResultsPageFragment;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a load state to a majority-election list screen's binding. The default branch is the
 * only one, so every kind takes it.
 */
final class SwitchedConsumerUnjoinedKinds {
    /**
     * receiver must be the fragment and obj its LoadState. A null fragment, or a binding that is
     * null because the view is gone, makes the null checks throw.
     */
    void run(int kind, Object receiver, Object obj) {
        switch (kind) {
            default:
                LoadState loadState4 = (LoadState) obj;
                MajorzwahlListFragment majorzwahlFragment = (MajorzwahlListFragment) receiver;
                Intrinsics.checkNotNullParameter(majorzwahlFragment, "this$0");
                RefreshBinding refreshBinding = majorzwahlFragment.binding;
                Intrinsics.checkNotNull(refreshBinding);
                View loadingIndicator = refreshBinding.loadingIndicator;
                Intrinsics.checkNotNullExpressionValue(loadingIndicator, "loadingIndicator");
                // The full-screen indicator shows only for a first load, meaning LOADING that is
                // not a refresh. A pull-to-refresh (LOADING with isRefresh true) shows the swipe
                // spinner instead.
                boolean z2 = false;
                if (loadState4 == LoadState.LOADING && !loadState4.isRefresh()) {
                    z2 = true;
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so hidden views also take no space.
                loadingIndicator.setVisibility(z2 ? 0 : 8);
                RefreshBinding refreshBinding2 = majorzwahlFragment.binding;
                Intrinsics.checkNotNull(refreshBinding2);
                refreshBinding2.secondaryRefreshLayout.setRefreshing(loadState4 == LoadState.LOADING && loadState4.isRefresh());
                RefreshBinding refreshBinding3 = majorzwahlFragment.binding;
                Intrinsics.checkNotNull(refreshBinding3);
                View viewError = refreshBinding3.errorView.root;
                Intrinsics.checkNotNullExpressionValue(viewError, "getRoot(...)");
                // Only ERROR shows the retry view; any other state hides it.
                viewError.setVisibility(loadState4 == LoadState.ERROR ? 0 : 8);
                RefreshBinding refreshBinding4 = majorzwahlFragment.binding;
                Intrinsics.checkNotNull(refreshBinding4);
                // A new retry listener is set on every state change, carrying the state current at
                // that moment.
                refreshBinding4.errorView.retryButton.setOnClickListener(new SwitchedClickListener(majorzwahlFragment, 2, loadState4));
                RefreshBinding refreshBinding5 = majorzwahlFragment.binding;
                Intrinsics.checkNotNull(refreshBinding5);
                View content = refreshBinding5.content;
                Intrinsics.checkNotNullExpressionValue(content, "content");
                // Content shows only with RESULT. Each view has its own state, so at most one of
                // the indicator, error view and content is visible. During a refresh all three are
                // hidden and only the swipe spinner shows.
                content.setVisibility(loadState4 == LoadState.RESULT ? 0 : 8);
                return;
        }
    }
}
