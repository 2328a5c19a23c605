/*
 * Observer with two modes, chosen by kind. Kind 0 takes a map from BFS number to ArchivSummary and
 * acts only when the view model's kommunalOverviewState is RESULT. It then rebuilds the adapter
 * list as an optional favourites section followed by an "all" section of the remaining
 * municipalities, and wires the fast scroller to the recycler view and adapter. Any other kind
 * writes the value into a Compose MutableState.
 */
package app.archive.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.base.LoadState;
import app.votes.viewmodel.ArchivSummary;
import app.votes.viewmodel.ArchiveViewModel;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage;
import ch.bk.voteinfo.shared.gemeinden.Gemeinde;
import ch.bk.voteinfo.view.FastScroller;

import androidx.compose.runtime.MutableState;

import app.archive.AlphabetFastScrollAdapter;
import app.archive.GemeindeVorlageOverviewItem;
import app.canton.map.CallbackLambda;
import app.vote.items.RegionTitleItem;
import app.vote.overview.SelectorFunction;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import repository.GemeindeRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class TaggedObserver implements Observer {
    public final int kind;
    public final Object target;

    public TaggedObserver(int tag, Object target) {
        this.kind = tag;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str;
        switch (this.kind) {
            case 0:
                HashMap hashMap = (HashMap) obj;
                GemeindeFragmentBase gemeindeFragmentBase = (GemeindeFragmentBase) this.target;
                // Any other state ignores the map entirely, including the fast-scroller setup
                // below.
                if (((ArchiveViewModel) gemeindeFragmentBase.viewModel.getValue()).kommunalOverviewState.getValue() == LoadState.RESULT) {
                    AlphabetFastScrollAdapter gemeindeAdapter = (AlphabetFastScrollAdapter) gemeindeFragmentBase.adapter;
                    // A null adapter skips only the list rebuild; the fast scroller is still shown
                    // and wired.
                    if (gemeindeAdapter != null) {
                        // Favourites are loaded for the adapter's geoId, so only favourites from
                        // this canton are listed.
                        List<Gemeinde> loadFavoriten = GemeindeFavoritenStorage.Companion.get(gemeindeAdapter.getContext()).loadFavoriteGemeindenByCanton(gemeindeAdapter.geoId);
                        ArrayList arrayList = new ArrayList<>();
                        // With no favourites, neither the favourites header nor any favourite rows
                        // are added.
                        if (loadFavoriten.size() > 0) {
                            arrayList.add(new RegionTitleItem(R.string.AllVorlagen_GemeindeFavoritenListSectionHeader, "1"));
                            Iterator<Gemeinde> it = loadFavoriten.iterator();
                            while (it.hasNext()) {
                                Gemeinde next = it.next();
                                Gemeinde gemeinde = next;
                                int bfsNumber = gemeinde.getBfsNumber();
                                String name = gemeinde.getName();
                                ArchivSummary archivSummary = (ArchivSummary) hashMap.get(Integer.valueOf(gemeinde.getBfsNumber()));
                                // A favourite whose BFS number is missing from the map still gets
                                // a row, with count 0 and years "".
                                int vorlagenCount = archivSummary != null ? archivSummary.vorlagenCount : 0;
                                ArchivSummary archivSummary2 = (ArchivSummary) hashMap.get(Integer.valueOf(gemeinde.getBfsNumber()));
                                if (archivSummary2 == null || (str = archivSummary2.years) == null) {
                                    str = "";
                                }
                                arrayList.add(new GemeindeVorlageOverviewItem(bfsNumber, name, vorlagenCount, str, gemeindeAdapter.listener));
                            }
                        }
                        // Only BFS numbers that are keys of the map are fetched, so the "all"
                        // section lists just the municipalities that have a summary entry.
                        Iterable fetched = GemeindeRepository.Companion.getInstance(gemeindeAdapter.getContext()).gemeindenByIds(new ArrayList((Collection) hashMap.keySet()));
                        // Municipalities with results that are not already listed as favourites
                        ArrayList others = new ArrayList();
                        // The labelled continue drops any fetched municipality whose BFS number
                        // matches a favourite, so no municipality is listed twice; the check scans
                        // every favourite for each fetched entry.
                        outer:
                        for (Object next2 : fetched) {
                            Gemeinde gemeinde2 = (Gemeinde) next2;
                            for (Gemeinde favorit : loadFavoriten) {
                                if (favorit.getBfsNumber() == gemeinde2.getBfsNumber()) {
                                    continue outer;
                                }
                            }
                            others.add(next2);
                        }
                        // Sorted by the CallbackLambda selector first, with SelectorFunction
                        // breaking ties; sortedWith returns a new, stably sorted list.
                        List sortedWith = CollectionsKt.sortedWith(others, ComparisonsKt.compareBy(new CallbackLambda(2, hashMap), new SelectorFunction(0)));
                        // This header is added even when no other municipalities remain.
                        arrayList.add(new RegionTitleItem(R.string.AllVorlagen_AlleGemeindenListSectionHeader, "2"));
                        for (Gemeinde gemeinde3 : (List<Gemeinde>) sortedWith) {
                            int bfsNumber2 = gemeinde3.getBfsNumber();
                            String name2 = gemeinde3.getName();
                            ArchivSummary archivSummary3 = (ArchivSummary) hashMap.get(Integer.valueOf(gemeinde3.getBfsNumber()));
                            int vorlagenCount2 = archivSummary3 != null ? archivSummary3.vorlagenCount : 0;
                            ArchivSummary archivSummary4 = (ArchivSummary) hashMap.get(Integer.valueOf(gemeinde3.getBfsNumber()));
                            if (archivSummary4 == null || (str = archivSummary4.years) == null) {
                                str = "";
                            }
                            arrayList.add(new GemeindeVorlageOverviewItem(bfsNumber2, name2, vorlagenCount2, str, gemeindeAdapter.listener));
                        }
                        // Replaces the whole adapter content with the freshly built list.
                        gemeindeAdapter.replaceAll(arrayList);
                    }
                    View view = gemeindeFragmentBase.fastScroller;
                    view.setVisibility(View.VISIBLE);
                    FastScroller fastScroller = gemeindeFragmentBase.fastScroller;
                    RecyclerView recyclerView = gemeindeFragmentBase.recyclerView;
                    fastScroller.setRecyclerView(recyclerView);
                    FastScroller fastScroller2 = gemeindeFragmentBase.fastScroller;
                    // The adapter must implement SectionTextProvider, otherwise this cast throws
                    // ClassCastException.
                    fastScroller2.setFastScrollListener((FastScroller.SectionTextProvider) gemeindeFragmentBase.adapter);
                }
                return;
            default:
                ((MutableState) this.target).setValue(obj);
                return;
        }
    }
}
