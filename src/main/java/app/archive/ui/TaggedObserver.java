package app.archive.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.base.LoadState;
import app.votes.viewmodel.ArchivSummary;
import app.votes.viewmodel.ArchiveViewModel;

import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage;
import ch.bk.voteinfo.shared.gemeinden.Gemeinde;
import ch.bk.voteinfo.view.FastScroller;

import clicks.ItemClickHandler;

import app.canton.map.CallbackLambda;

import gemeindelist.GemeindeAdapter;
import gemeindelist.GemeindeComparator;
import gemeindelist.GemeindeItem;

import kotlin.collections.CollectionsKt;

import listitems.TextItem;

import repository.GemeindeRepository;

import state.MutableStateHolder;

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
                if (((ArchiveViewModel) gemeindeFragmentBase.viewModel.getValue()).kommunalOverviewState.getValue() == LoadState.RESULT) {
                    GemeindeAdapter gemeindeAdapter = (GemeindeAdapter) gemeindeFragmentBase.adapter;
                    if (gemeindeAdapter != null) {
                        List<Gemeinde> loadFavoriten = ((GemeindeFavoritenStorage) GemeindeFavoritenStorage.loader.load(gemeindeAdapter.getContext())).loadFavoriten(gemeindeAdapter.canton);
                        ArrayList arrayList = new ArrayList<>();
                        if (loadFavoriten.size() > 0) {
                            arrayList.add(new TextItem(2131951815, "1"));
                            Iterator<Gemeinde> it = loadFavoriten.iterator();
                            while (it.hasNext()) {
                                Gemeinde next = it.next();
                                Gemeinde gemeinde = next;
                                int bfsNumber = gemeinde.getBfsNumber();
                                String name = gemeinde.getName();
                                ArchivSummary archivSummary = (ArchivSummary) hashMap.get(Integer.valueOf(gemeinde.getBfsNumber()));
                                int vorlagenCount = archivSummary != null ? archivSummary.vorlagenCount : 0;
                                ArchivSummary archivSummary2 = (ArchivSummary) hashMap.get(Integer.valueOf(gemeinde.getBfsNumber()));
                                if (archivSummary2 == null || (str = archivSummary2.years) == null) {
                                    str = "";
                                }
                                arrayList.add(new GemeindeItem(bfsNumber, name, vorlagenCount, str, (ItemClickHandler) gemeindeAdapter.listener));
                            }
                        }
                        Iterable fetched = ((GemeindeRepository) GemeindeRepository.loader.load(gemeindeAdapter.getContext())).fetch(new ArrayList((Collection) hashMap.keySet()));
                        // Municipalities with results that are not already listed as favourites
                        ArrayList others = new ArrayList();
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
                        List sortedWith = CollectionsKt.sortedWith(others, N4.a_2.g(new CallbackLambda(2, hashMap), new GemeindeComparator(0)));
                        arrayList.add(new TextItem(2131951777, "2"));
                        for (Gemeinde gemeinde3 : (List<Gemeinde>) sortedWith) {
                            int bfsNumber2 = gemeinde3.getBfsNumber();
                            String name2 = gemeinde3.getName();
                            ArchivSummary archivSummary3 = (ArchivSummary) hashMap.get(Integer.valueOf(gemeinde3.getBfsNumber()));
                            int vorlagenCount2 = archivSummary3 != null ? archivSummary3.vorlagenCount : 0;
                            ArchivSummary archivSummary4 = (ArchivSummary) hashMap.get(Integer.valueOf(gemeinde3.getBfsNumber()));
                            if (archivSummary4 == null || (str = archivSummary4.years) == null) {
                                str = "";
                            }
                            arrayList.add(new GemeindeItem(bfsNumber2, name2, vorlagenCount2, str, (ItemClickHandler) gemeindeAdapter.listener));
                        }
                        gemeindeAdapter.replaceAll(arrayList);
                    }
                    View view = gemeindeFragmentBase.fastScroller;
                    view.setVisibility(0);
                    FastScroller fastScroller = gemeindeFragmentBase.fastScroller;
                    RecyclerView recyclerView = gemeindeFragmentBase.recyclerView;
                    fastScroller.setRecyclerView(recyclerView);
                    FastScroller fastScroller2 = gemeindeFragmentBase.fastScroller;
                    fastScroller2.setFastScrollListener((FastScroller.SectionTextProvider) gemeindeFragmentBase.adapter);
                }
                return;
            default:
                ((MutableStateHolder) this.target).setValue(obj);
                return;
        }
    }
}
