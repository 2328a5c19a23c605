/*
 * Runs one of seven single-argument actions, chosen by kind, on the target given at construction.
 * The actions open a result-details screen for a boxed id, pass a LoadState to a fragment's
 * screen-state display, rebuild the archive overview list from an ArchivOverview, rank a Region by
 * its position in a list of numbers, or hand a VorlageResponse to a results page. Each kind casts
 * target to the type it needs, so a kind paired with a target of another type fails with
 * ClassCastException on the first call. Kind 5 returns an Integer sort key. Every other kind
 * returns Unit, and kinds outside 0 to 6 do nothing else.
 */
package app.canton.map;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import app.archive.list.ArchivDiffCallback;
import app.archive.list.ArchivGebietItem;
import app.archive.ui.ArchiveAreaFragment;
import app.binding.RefreshBinding;
import app.navigation.FragmentNavigation;
import app.vote.items.RegionTitleItem;
import app.vote.items.SpacerItem;
import app.vote.overview.OverviewAdapter;
import app.vote.overview.OverviewClickListener;
import app.results.ui.WahlResultDetailsListFragment;
import app.screen.base.LoadState;
import app.vote.overview.VorlagenForCantonFragment;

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

public final class SwitchedConsumer implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchedConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Object receiver = target;
        switch (this.kind) {
            // The cast makes a non-Integer argument fail with ClassCastException before any
            // navigation; the boxed value itself is what goes into the bundle under ARG_PARTEI_ID.
            case 0:
                ((Integer) obj).intValue();
                ComposeVoteFragment voteFragment = (ComposeVoteFragment) receiver;
                Intrinsics.checkNotNullParameter(voteFragment, "this$0");
                FragmentManager parentFragmentManager = voteFragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)");
                WahlResultDetailsListFragment vorlagenResultDetailsListFragment = new WahlResultDetailsListFragment();
                vorlagenResultDetailsListFragment.setArguments(BundleKt.bundleOf(new Pair<>("ARG_PARTEI_ID", obj), new Pair<>("ARG_IS_FROM_SWITZERLAND_RESULTS", Boolean.TRUE)));
                FragmentNavigation.show(parentFragmentManager, vorlagenResultDetailsListFragment, WahlResultDetailsListFragment.FRAGMENT_TAG);
                return Unit.INSTANCE;
            case 1:
                LoadState loadState = (LoadState) obj;
                VorlagenForCantonFragment gemeindeOverviewFragment = (VorlagenForCantonFragment) receiver;
                Intrinsics.checkNotNullParameter(gemeindeOverviewFragment, "this$0");
                // checkNotNull throws if the observed state is null, so showScreenState is never
                // called with null; kinds 2 and 4 repeat this guard.
                Intrinsics.checkNotNull(loadState);
                gemeindeOverviewFragment.showScreenState(loadState);
                return Unit.INSTANCE;
            case 2:
                LoadState loadState2 = (LoadState) obj;
                VorlagenForGemeindeFragment vorlagenForGemeindeFragment = (VorlagenForGemeindeFragment) receiver;
                Intrinsics.checkNotNullParameter(vorlagenForGemeindeFragment, "this$0");
                Intrinsics.checkNotNull(loadState2);
                vorlagenForGemeindeFragment.showScreenState(loadState2);
                return Unit.INSTANCE;
            case 3:
                ArchivOverview archivOverview = (ArchivOverview) obj;
                ArchivOverviewFragment archivOverviewFragment = (ArchivOverviewFragment) receiver;
                Intrinsics.checkNotNullParameter(archivOverviewFragment, "this$0");
                OverviewAdapter adapter = (OverviewAdapter) archivOverviewFragment.adapter;
                // adapter is null when the fragment holds no adapter; then the list is left as it
                // is and Unit is still returned.
                if (adapter != null) {
                    List<ArchivGebietOverview> gebiete = archivOverview.getGebiete();
                    ArrayList arrayList = new ArrayList();
                    // z is true for a non-empty area list, and only then is the first area split
                    // off under the local header. Example: areas A, B, C give local header, A,
                    // regional header, B, spacer, C. An empty list gives only the regional header,
                    // which is always added.
                    boolean z = !gebiete.isEmpty();
                    OverviewClickListener listener = adapter.listener;
                    if (z) {
                        arrayList.add(new RegionTitleItem(R.string.Archiv_Header_Lokal, "1"));
                        arrayList.add(new ArchivGebietItem(gebiete.get(0), listener));
                    }
                    arrayList.add(new RegionTitleItem(R.string.Archiv_Header_Regional, "2"));
                    // subList leaves out the first area when it already went to the local section;
                    // it is a view over gebiete and is only read here.
                    List<ArchivGebietOverview> subList = z ? gebiete.subList(1, gebiete.size()) : gebiete;
                    ArrayList regionalItems = new ArrayList();
                    Iterator<ArchivGebietOverview> it = subList.iterator();
                    while (it.hasNext()) {
                        regionalItems.add(new ArchivGebietItem(it.next(), listener));
                        // A spacer follows an area only when another area comes after it, so n
                        // regional areas yield n - 1 spacers and none trails the list.
                        if (it.hasNext()) {
                            regionalItems.add(new SpacerItem());
                        }
                    }
                    arrayList.addAll(regionalItems);
                    // The diff callback gets a copy of the adapter's current items, taken before
                    // replaceAll runs, so it compares the old contents with arrayList.
                    adapter.replaceAll(arrayList, new ArchivDiffCallback(new ArrayList(adapter.getItems()), arrayList));
                }
                return Unit.INSTANCE;
            case 4:
                LoadState loadState3 = (LoadState) obj;
                ArchiveAreaFragment archiveAreaFragment = (ArchiveAreaFragment) receiver;
                Intrinsics.checkNotNullParameter(archiveAreaFragment, "this$0");
                Intrinsics.checkNotNull(loadState3);
                archiveAreaFragment.showScreenState(loadState3);
                return Unit.INSTANCE;
            case 5:
                Region region = (Region) obj;
                Iterator it2 = ((List) receiver).iterator();
                // Example: for the list 5, 2, 9, a region numbered 2 stops the scan at index 1 and
                // gets key 1. A region numbered 7 runs off the end, sets i2 to -1 and gets
                // Integer.MAX_VALUE.
                int i2 = 0;
                // sort key: position in the given order, regions not listed go last
                while (true) {
                    if (it2.hasNext()) {
                        if (((Number) it2.next()).intValue() != region.getGeoLevelnummer()) {
                            i2++;
                            continue;
                        }
                    } else {
                        i2 = -1;
                    }
                    // The int is boxed to an Integer because invoke returns Object.
                    return i2 <= -1 ? Integer.MAX_VALUE : i2;
                }
            case 6:
                VorlageResponse vorlageResponse = (VorlageResponse) obj;
                ResultsPageFragment resultsPageFragment = (ResultsPageFragment) receiver;
                Intrinsics.checkNotNullParameter(resultsPageFragment, "this$0");
                // A null response throws here instead of reaching showVorlagen.
                Intrinsics.checkNotNull(vorlageResponse);
                resultsPageFragment.showVorlagen(vorlageResponse);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
