/*
 * Runs one of eight unrelated single-argument actions, chosen by the caseIndex given at
 * construction, with the one other input it needs held in captured. Each case casts value and
 * captured to the types that case expects, so pairing a caseIndex with the wrong captured object
 * fails with a ClassCastException on the first call. Case 0 returns a new view, case 2 returns 0
 * or 1 and case 3 returns a short name. The other cases work through side effects on a fragment, a
 * NavController or a MutableState and return Unit.INSTANCE.
 */
package app.canton.map;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.komponent.ChapterAdapter;
import app.komponent.VoteDetailFragment;
import app.komponent.KomponentAdapter;
import app.mitabex.results.MitabexResultsFragment;

import app.votes.viewmodel.ArchiveViewModel;
import app.votes.viewmodel.ArchivSummary;
import ch.bk.voteinfo.model.archive.ArchivGebietOverview;
import ch.bk.voteinfo.model.majorzwahl.MajorzwahlGebiet;
import ch.bk.voteinfo.model.wahlen.Gender;
import ch.bk.voteinfo.shared.gemeinden.Gemeinde;
import ch.bk.voteinfo.view.HalfDonutView;

import dorderex.CallbackAdapter;

import results.ui.VorlageDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

// Shared single-argument callback; caseIndex selects which captured action runs.
public final class CallbackLambda implements Function1 {
    /**
     * Values 0 through 6 pick a specific case; any other value falls to the default branch, which
     * treats value as a String search text.
     */
    public final int caseIndex;
    /**
     * Its required type depends on caseIndex, e.g. a MapData for 0, a Function1 for 1, a HashMap
     * for 2 and a fragment for 4 to 6.
     */
    public final Object captured;

    public CallbackLambda(int caseIndex, Object captured) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseIndex) {
            case 0:
                {
                    // Builds a fresh HalfDonutView on every call from the given Context and fills
                    // it with the captured data's slices, so no view is shared between calls.
                    Context context = (Context) value;
                    MapStateHolder.MapData data = (MapStateHolder.MapData) captured;
                    // Both checks throw at once if the captured data or the context is null,
                    // before any view is created.
                    Intrinsics.checkNotNullParameter(data, "$data");
                    Intrinsics.checkNotNullParameter(context, "context");
                    HalfDonutView view = new HalfDonutView(context);
                    view.setData(data.getSlices());
                    return view;
                }
            case 1:
                {
                    ((Boolean) value).booleanValue();
                    Function1 onGenderClicked = (Function1) captured;
                    Intrinsics.checkNotNullParameter(onGenderClicked, "$onGenderClicked");
                    onGenderClicked.invoke(Gender.W);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Gemeinde gemeinde = (Gemeinde) value;
                    HashMap gemeindeVorlagenAnzahlMap = (HashMap) captured;
                    Intrinsics.checkNotNullParameter(gemeindeVorlagenAnzahlMap, "$gemeindeVorlagenAnzahlMap");
                    Intrinsics.checkNotNullParameter(gemeinde, "gemeinde");
                    // Looks the summary up by the municipality's BFS number; a municipality
                    // missing from the map is treated as having a vorlagenCount of 0.
                    ArchivSummary summary = (ArchivSummary) gemeindeVorlagenAnzahlMap.get(gemeinde.getBfsNumber());
                    // Returns 0 when the count is positive and 1 otherwise, e.g. a count of 3
                    // gives 0, while a count of 0, a negative count or a missing entry gives 1.
                    return (summary != null ? summary.vorlagenCount : 0) > 0 ? Integer.valueOf(0) : Integer.valueOf(1);
                }
            case 3:
                {
                    ArchivGebietOverview overview = (ArchivGebietOverview) value;
                    // Only a geo level above 0 queries the asset repository for a short name;
                    // level 0 or below returns an empty string without touching the repository.
                    return overview.getGeoLevelLevel() > 0
                            ? ((ArchiveViewModel) captured).assetRepository.getAreaInformation(overview.getGeoLevelNummer()).getShortName() : "";
                }
            case 4:
                {
                    // Wires the chapter list of a VoteDetailFragment: click listener first, then
                    // items, then the adapter is attached to the chapter recycler view.
                    ArrayList list = (ArrayList) value;
                    VoteDetailFragment fragment = (VoteDetailFragment) captured;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Throws if the list itself is null; its elements are not checked.
                    Intrinsics.checkNotNull(list);
                    ChapterAdapter kapitelAdapter = fragment.kapitelListAdapter;
                    if (kapitelAdapter == null) {
                        // The helper always throws, and throw null only ends the branch for Java's
                        // flow analysis, so a missing adapter aborts the whole callback.
                        Intrinsics.throwUninitializedPropertyAccessException("kapitelListAdapter");
                        throw null;
                    }
                    // The listener gets the fragment, selector 1 and the same list that is passed
                    // to setItems, so clicks are resolved against this list.
                    kapitelAdapter.clickListener = new CallbackAdapter(fragment, 1, list);
                    kapitelAdapter.setItems(list);
                    RecyclerView kapitelRecyclerView = fragment.kapitelRecylerView;
                    if (kapitelRecyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("kapitelRecylerView");
                        throw null;
                    }
                    ChapterAdapter adapterForView = fragment.kapitelListAdapter;
                    if (adapterForView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("kapitelListAdapter");
                        throw null;
                    }
                    kapitelRecyclerView.setAdapter(adapterForView);
                    // With an empty list, no chapter is shown and the component list gets no
                    // adapter; only a non-empty list shows chapter 0 and attaches
                    // komponentListAdapter.
                    if (!list.isEmpty()) {
                        fragment.showChapter(list, 0);
                        RecyclerView komponentenListView = fragment.komponentenListView;
                        if (komponentenListView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("komponentenListView");
                            throw null;
                        }
                        KomponentAdapter komponentAdapter = fragment.komponentListAdapter;
                        if (komponentAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("komponentListAdapter");
                            throw null;
                        }
                        komponentenListView.setAdapter(komponentAdapter);
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    // Same wiring as case 4 but for a VorlageDetailFragment, with selector 3
                    // passed to CallbackAdapter.
                    ArrayList list = (ArrayList) value;
                    VorlageDetailFragment fragment = (VorlageDetailFragment) captured;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNull(list);
                    ChapterAdapter kapitelAdapter = fragment.kapitelListAdapter;
                    if (kapitelAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("kapitelListAdapter");
                        throw null;
                    }
                    kapitelAdapter.clickListener = new CallbackAdapter(fragment, 3, list);
                    kapitelAdapter.setItems(list);
                    RecyclerView kapitelRecyclerView = fragment.kapitelRecylerView;
                    if (kapitelRecyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("kapitelRecylerView");
                        throw null;
                    }
                    ChapterAdapter adapterForView = fragment.kapitelListAdapter;
                    if (adapterForView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("kapitelListAdapter");
                        throw null;
                    }
                    kapitelRecyclerView.setAdapter(adapterForView);
                    // Unlike case 4, this call and the component adapter attach run without an
                    // emptiness check, so an empty list still reaches showKapitel with index 0.
                    fragment.showKapitel(list, 0);
                    RecyclerView komponentenListView = fragment.komponentenListView;
                    if (komponentenListView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("komponentenListView");
                        throw null;
                    }
                    KomponentAdapter komponentAdapter = fragment.komponentListAdapter;
                    if (komponentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("komponentListAdapter");
                        throw null;
                    }
                    komponentenListView.setAdapter(komponentAdapter);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    MajorzwahlGebiet gebiet = (MajorzwahlGebiet) value;
                    Fragment fragment = (MitabexResultsFragment) captured;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(gebiet, "gebiet");
                    // The area's geo level number is the only argument handed to the destination,
                    // under the int key geoLevelNummer.
                    int geoLevelnummer = gebiet.getGeoLevelnummer();
                    HashMap map = new HashMap<>();
                    map.put("geoLevelNummer", geoLevelnummer);
                    // requireView throws IllegalStateException when the fragment has no view, so
                    // this callback must only fire while the fragment's view exists.
                    View view = fragment.requireView();
                    Intrinsics.checkNotNullExpressionValue(view, "requireView(...)");
                    NavController navController = Navigation.findNavController(view);
                    Bundle bundle = new Bundle();
                    // The key was put just above, so this holds on every call; the map only stages
                    // the value before it is copied into the Bundle as an int.
                    if (map.containsKey("geoLevelNummer")) {
                        bundle.putInt("geoLevelNummer", (Integer) map.get("geoLevelNummer"));
                    }
                    // Navigates to a fixed destination resource id, with no navigation options.
                    navController.navigate(2131296333, bundle, null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Writes the new text straight into the captured MutableState, which makes
                    // Compose recompose whatever reads that state.
                    String text = (String) value;
                    MutableState searchText = (MutableState) captured;
                    Intrinsics.checkNotNullParameter(searchText, "$searchText$delegate");
                    Intrinsics.checkNotNullParameter(text, "it");
                    searchText.setValue(text);
                    return Unit.INSTANCE;
                }
        }
    }
}
