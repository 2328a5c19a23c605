/*
 * Rebuilds the archive list of a Gemeinde fragment whenever new Vorlagen data arrive, but only
 * while the view model reports the kommunal Vorlagen state as RESULT. onChanged walks each
 * Region's voting days. For each day it emits a DateItem followed by the rows of that day's
 * Vorlagen groups, then hands the flattened list to the fragment's adapter through replaceAll.
 * Afterwards it shows and wires the fragment's FastScroller when the int given at construction
 * exceeds 60, and hides it otherwise. The fragment's fastScroller and recyclerView must be set
 * before data arrive, because an unset one raises UninitializedPropertyAccessException.
 */
package app.archive.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.archive.ArchiveGemeindeAdapter;
import app.archive.VorlageItem;
import app.screen.base.LoadState;
import app.vote.items.DateItem;
import app.vote.items.SpacerItem;
import app.vote.items.StichfrageGemeindeHeaderItem;
import app.vote.items.VorlageGeoItem;
import app.votes.viewmodel.ArchiveViewModel;
import app.ui2.TextFormatter;

import ch.bk.voteinfo.archiv.ArchiveGemeindeFragment;
import ch.bk.voteinfo.model.vorlagenResponse.AbstimmTage;
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString;
import ch.bk.voteinfo.model.vorlagenResponse.Region;
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse;
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen;
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenGruppen;
import ch.bk.voteinfo.shared.gemeinden.Gemeinde;
import ch.bk.voteinfo.view.FastScroller;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ArchiveVorlagenObserver implements Observer {
    public final ArchiveGemeindeFragment fragment;
    /**
     * Compared against 60 after each update: above 60 the fast scroller is shown and bound, at 60
     * or below it is set to GONE.
     */
    public final int i;

    public ArchiveVorlagenObserver(ArchiveGemeindeFragment archiveGemeindeFragment, int i) {
        this.fragment = archiveGemeindeFragment;
        this.i = i;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Vorlagen vorlagen = (Vorlagen) obj;
        ArchiveGemeindeFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // In any other load state both the list rebuild and the scroller update are skipped, so
        // the previous rows stay on screen.
        if (((ArchiveViewModel) this$0.viewModel.getValue()).getKommunalVorlagenState().getValue() == LoadState.RESULT) {
            ArchiveGemeindeAdapter adapter = (ArchiveGemeindeAdapter) this$0.adapter;
            // With no adapter attached the list is left as it is, but the scroller visibility
            // below is still updated.
            if (adapter != null) {
                Intrinsics.checkNotNull(vorlagen);
                ArrayList arrayList = new ArrayList();
                for (Region region : vorlagen.getRegionen()) {
                    Iterator<AbstimmTage> it = region.getAbstimmtage().iterator();
                    while (it.hasNext()) {
                        AbstimmTage abstimmTage = (AbstimmTage) it.next();
                        // The raw voting-day string is parsed to epoch milliseconds and
                        // reformatted with the shared TextFormatter format, so every date header
                        // uses the same text layout.
                        Long timestamp = TextFormatter.parseDate(abstimmTage.getAbstimmtag());
                        DateFormat dateFormat = TextFormatter.dateFormat;
                        String abstimmTag = dateFormat.format(new Date(timestamp.longValue()));
                        Intrinsics.checkNotNullExpressionValue(abstimmTag, "normalizeDate(...)");
                        arrayList.add(new DateItem(abstimmTag, 2132018314, 2131099735));
                        List<VorlagenGruppen> vorlagenGruppen = abstimmTage.getVorlagenGruppen();
                        Intrinsics.checkNotNullExpressionValue(vorlagenGruppen, "getVorlagenGruppen(...)");
                        // One day's rows are gathered separately and then appended, so they sit
                        // directly under that day's DateItem.
                        ArrayList arrayList2 = new ArrayList();
                        Iterator<VorlagenGruppen> it2 = vorlagenGruppen.iterator();
                        while (it2.hasNext()) {
                            VorlagenGruppen vorlagenGruppen2 = (VorlagenGruppen) it2.next();
                            // Groups with more than one Vorlage get a header built from the first
                            // Vorlage and the group title, then one VorlageItem each; three
                            // Vorlagen give header, three items and spacer, five rows in all.
                            if (vorlagenGruppen2.getVorlagen().size() > 1) {
                                Object obj2 = vorlagenGruppen2.getVorlagen().get(0);
                                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                                VorlageResponse vorlageResponse = (VorlageResponse) obj2;
                                ArrayList<LocalizedString> gruppenTitel = vorlagenGruppen2.getGruppenTitel();
                                Intrinsics.checkNotNullExpressionValue(gruppenTitel, "getGruppenTitel(...)");
                                arrayList2.add(new StichfrageGemeindeHeaderItem(vorlageResponse, gruppenTitel));
                                int size = vorlagenGruppen2.getVorlagen().size();
                                int i = 0;
                                for (int i4 = 0; i4 < size; i4++) {
                                    Object obj3 = vorlagenGruppen2.getVorlagen().get(i4);
                                    Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
                                    VorlageResponse vorlageResponse2 = (VorlageResponse) obj3;
                                    boolean z;
                                    // The flag is true for every item except the last; with three
                                    // Vorlagen the local counter, which shadows the field i and
                                    // tracks i4, runs 0, 1, 2 and only the third item gets false.
                                    if (vorlagenGruppen2.getVorlagen().size()-1 != i) {
                                        z = true;
                                    } else {
                                        z = false;
                                    }
                                    arrayList2.add(new VorlageItem(vorlageResponse2, adapter.vorlageClickListener, z));
                                    i++;
                                }
                                arrayList2.add(new SpacerItem());
                            } else {
                                // Groups with one Vorlage become a plain VorlageGeoItem; an empty
                                // group still adds the SpacerItem below, so it yields a single
                                // spacer row.
                                Iterator<VorlageResponse> it3 = vorlagenGruppen2.getVorlagen().iterator();
                                Intrinsics.checkNotNullExpressionValue(it3, "iterator(...)");
                                while (it3.hasNext()) {
                                    VorlageResponse vorlageResponse3 = it3.next();
                                    Intrinsics.checkNotNull(vorlageResponse3);
                                    Gemeinde gemeinde = adapter.gemeinde;
                                    // The adapter's click listener must also be an
                                    // ArchiveFragmentCallbacks, otherwise this cast throws
                                    // ClassCastException.
                                    ArchiveFragmentCallbacks archiveFragmentCallbacks = (ArchiveFragmentCallbacks) adapter.vorlageClickListener;
                                    arrayList2.add(new VorlageGeoItem(vorlageResponse3, archiveFragmentCallbacks));
                                }
                                arrayList2.add(new SpacerItem());
                            }
                        }
                        arrayList.addAll(arrayList2);
                    }
                }
                adapter.replaceAll(arrayList);
            }
            // Above the threshold the scroller is made visible, bound to the recycler view and
            // given the adapter as section text source, so the adapter must implement
            // FastScroller.SectionTextProvider.
            if (this.i > 60) {
                View view = this$0.fastScroller;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    FastScroller fastScroller = this$0.fastScroller;
                    if (fastScroller != null) {
                        RecyclerView recyclerView = this$0.recyclerView;
                        if (recyclerView != null) {
                            fastScroller.setRecyclerView(recyclerView);
                            FastScroller fastScroller2 = this$0.fastScroller;
                            if (fastScroller2 != null) {
                                fastScroller2.setFastScrollListener((FastScroller.SectionTextProvider) this$0.adapter);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fastScroller");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("fastScroller");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fastScroller");
                throw null;
            }
            View view2 = this$0.fastScroller;
            if (view2 != null) {
                // GONE, so the hidden scroller takes no layout space.
                view2.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fastScroller");
                throw null;
            }
        }
    }
}
