/*
 * Runs one of nine single-argument actions, chosen by kind, on the target given at construction.
 * The actions open a result-details screen for a canton geo level number, report Gender.M, pass a
 * LoadState to fragments, rebuild a Gemeinde list from a favourites map, hide the software
 * keyboard, rank archive areas by a list of numbers, decide whether a VorlagenGruppen item matches
 * a favourite or applies to the whole country, and fill the titles of a
 * ResultateMajorzwahlGebietFragment. Each kind casts target to the type it needs, so a mismatch
 * fails with ClassCastException. Kind 6 returns an Integer, kind 7 returns a Boolean and the rest
 * return Unit. Any kind other than 0 to 7 runs the title-filling action rather than doing nothing.
 */
package app.canton.map;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import app.binding.ScreenBinding;
import app.vote.items.RegionTitleItem;
import app.navigation.FragmentNavigation;
import app.results.ui.WahlResultDetailsListFragment;
import app.screen.base.LoadState;
import app.ui2.AssetLoader;
import app.ui2.TextFormatter;
import app.archive.AlphabetFastScrollAdapter;
import app.archive.GemeindeVorlageOverviewItem;
import app.vote.overview.OverviewClickListener;
import app.vote.overview.GemeindeListFragment;
import app.vote.overview.MultiFunction;
import app.vote.overview.SelectorFunction;
import app.votes.viewmodel.VorlagenViewModel;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.allevorlagen.AlleVorlagenFragment;
import ch.bk.voteinfo.archiv.ArchivOverviewFragment;
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage;
import ch.bk.voteinfo.kantone.AreaInformation;
import ch.bk.voteinfo.model.archive.ArchivGebietOverview;
import ch.bk.voteinfo.model.majorzwahl.MajorzwahlGebiet;
import ch.bk.voteinfo.model.majorzwahl.MajorzwahlGebiete;
import ch.bk.voteinfo.model.majorzwahl.ResultatMajorzwahl;
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType;
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString;
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse;
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenGruppen;
import ch.bk.voteinfo.model.wahlen.Gender;
import ch.bk.voteinfo.shared.gemeinden.Gemeinde;
import ch.bk.voteinfo.vorlagen.results.majorzwahl.ResultateMajorzwahlGebietFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import localization.LocalizeKt;

import majorzwahlgebiet.GeoLevelArgs;

import repository.GemeindeRepository;

public final class SwitchedFunction implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Object receiver = target;
        switch (this.kind) {
            // The cast rejects a non-Integer argument. The boxed number goes into the bundle as
            // the canton geo level number with the results flag set to false, unlike the party-id
            // variant in SwitchedConsumer.
            case 0:
                ((Integer) obj).intValue();
                ComposeHostFragment hostFragment = (ComposeHostFragment) receiver;
                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                FragmentManager parentFragmentManager = hostFragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)");
                WahlResultDetailsListFragment detailsFragment = new WahlResultDetailsListFragment();
                detailsFragment.setArguments(BundleKt.bundleOf(new Pair<>("ARG_CANTON_GEO_LEVEL_NUMBER", obj), new Pair<>("ARG_IS_FROM_SWITZERLAND_RESULTS", Boolean.FALSE)));
                FragmentNavigation.show(parentFragmentManager, detailsFragment, WahlResultDetailsListFragment.FRAGMENT_TAG);
                return Unit.INSTANCE;
            // The boolean is only cast, not read, so every call reports Gender.M whatever its
            // value.
            case 1:
                ((Boolean) obj).booleanValue();
                Function1 function1 = (Function1) receiver;
                Intrinsics.checkNotNullParameter(function1, "$onGenderClicked");
                function1.invoke(Gender.M);
                return Unit.INSTANCE;
            case 2:
                LoadState loadState = (LoadState) obj;
                AlleVorlagenFragment alleVorlagenFragment = (AlleVorlagenFragment) receiver;
                Intrinsics.checkNotNullParameter(alleVorlagenFragment, "this$0");
                // A null state throws here instead of reaching showScreenState.
                Intrinsics.checkNotNull(loadState);
                alleVorlagenFragment.showScreenState(loadState);
                return Unit.INSTANCE;
            case 3:
                HashMap gemeindeFavoriten = (HashMap) obj;
                GemeindeListFragment gemeindeListFragment = (GemeindeListFragment) receiver;
                Intrinsics.checkNotNullParameter(gemeindeListFragment, "this$0");
                AlphabetFastScrollAdapter adapter = (AlphabetFastScrollAdapter) gemeindeListFragment.adapter;
                // With no adapter, the map is ignored and nothing is rebuilt.
                if (adapter != null) {
                    Intrinsics.checkNotNull(gemeindeFavoriten);
                    AssetLoader assetLoader = GemeindeFavoritenStorage.HOLDER;
                    Context context = adapter.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // Favourites come from storage for the adapter's geoId, not from the map, so a
                    // favourite that has no map entry is still listed, with 0 as its value.
                    ArrayList<Gemeinde> gemeindenList = ((GemeindeFavoritenStorage) assetLoader.get(context)).getFavoriten(adapter.geoId);
                    ArrayList arrayList = new ArrayList();
                    boolean isEmpty = gemeindenList.isEmpty();
                    OverviewClickListener clickAction = adapter.listener;
                    // The favourites header and its rows are added only when at least one
                    // favourite exists.
                    if (!isEmpty) {
                        arrayList.add(new RegionTitleItem(R.string.AllVorlagen_GemeindeFavoritenListSectionHeader, "1"));
                        Iterator<Gemeinde> it = gemeindenList.iterator();
                        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                        while (it.hasNext()) {
                            Object next = it.next();
                            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                            Gemeinde gemeinde = (Gemeinde) next;
                            int bfsNumber = gemeinde.getBfsNumber();
                            String name = gemeinde.getName();
                            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                            Integer num = (Integer) gemeindeFavoriten.get(gemeinde.getBfsNumber());
                            // A Gemeinde absent from the map gets 0 in place of its map value.
                            arrayList.add(new GemeindeVorlageOverviewItem(bfsNumber, name, num != null ? num.intValue() : 0, null, clickAction));
                        }
                    }
                    Context context1 = adapter.getContext();
                    Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
                    GemeindeRepository gemeindenStore = GemeindeRepository.Companion.getInstance(context1);
                    Collection elements = gemeindeFavoriten.keySet();
                    // The second section is built from the map's keys, so only Gemeinden with an
                    // entry in the map can appear there.
                    Iterable gemeinden = gemeindenStore.gemeindenByIds(new ArrayList(elements));
                    ArrayList collection = new ArrayList();
                    Iterator iterator = gemeinden.iterator();
                    // favourites are already listed in their own section and are left out here
                    candidates:
                    while (iterator.hasNext()) {
                        Object next2 = iterator.next();
                        Gemeinde gemeinde2 = (Gemeinde) next2;
                        // Each candidate is compared with every favourite by bfsNumber, so the
                        // work grows with the product of both list sizes. Example: favourite 10
                        // and map keys 10, 20, 30 give a favourites section with 10 and a second
                        // section with 20 and 30.
                        if (!gemeindenList.isEmpty()) {
                            for (Gemeinde gemeinde3 : gemeindenList) {
                                if (gemeinde3.getBfsNumber() == gemeinde2.getBfsNumber()) {
                                    continue candidates;
                                }
                            }
                        }
                        collection.add(next2);
                    }
                    // MultiFunction over the map gives the primary sort key and SelectorFunction
                    // breaks ties; sortedWith returns a new list.
                    List sortedGemeinden = CollectionsKt.sortedWith(collection, ComparisonsKt.compareBy(new MultiFunction(0, gemeindeFavoriten), new SelectorFunction(0)));
                    // This header is added even when no Gemeinde remains, so the rebuilt list is
                    // never empty.
                    arrayList.add(new RegionTitleItem(R.string.AllVorlagen_AlleGemeindenListSectionHeader, "2"));
                    Iterator it2 = sortedGemeinden.iterator();
                    while (it2.hasNext()) {
                        Gemeinde gemeinde4 = (Gemeinde) it2.next();
                        int bfsNumber2 = gemeinde4.getBfsNumber();
                        String name2 = gemeinde4.getName();
                        Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                        Integer num2 = (Integer) gemeindeFavoriten.get(gemeinde4.getBfsNumber());
                        arrayList.add(new GemeindeVorlageOverviewItem(bfsNumber2, name2, num2 != null ? num2.intValue() : 0, null, clickAction));
                    }
                    // replaceAll gets no diff callback here, unlike the archive list update in
                    // SwitchedConsumer.
                    adapter.replaceAll(arrayList);
                }
                return Unit.INSTANCE;
            case 4:
                LoadState loadState2 = (LoadState) obj;
                ArchivOverviewFragment archivOverviewFragment = (ArchivOverviewFragment) receiver;
                Intrinsics.checkNotNullParameter(archivOverviewFragment, "this$0");
                Intrinsics.checkNotNull(loadState2);
                archivOverviewFragment.showScreenState(loadState2);
                return Unit.INSTANCE;
            case 5:
                // This throws if the KeyboardActionScope is null; the scope is not used otherwise.
                Intrinsics.checkNotNullParameter((KeyboardActionScope) obj, "$this$KeyboardActions");
                SoftwareKeyboardController controller = (SoftwareKeyboardController) receiver;
                // A null controller is allowed, and then nothing happens.
                if (controller != null) {
                    controller.hide();
                }
                return Unit.INSTANCE;
            case 6:
                ArchivGebietOverview archivGebietOverview = (ArchivGebietOverview) obj;
                Iterator it3 = ((List) receiver).iterator();
                // Example: for the list 3, 8, an area numbered 8 ends at index 1 and gets key 1.
                // An area numbered 4 leaves i2 at -1 and gets Integer.MAX_VALUE.
                int i2 = 0;
                // sort key: position in the given order, areas not listed go last
                while (true) {
                    if (it3.hasNext()) {
                        if (((Number) it3.next()).intValue() != archivGebietOverview.getGeoLevelNummer()) {
                            i2++;
                            continue;
                        }
                    } else {
                        i2 = -1;
                    }
                    return i2 <= -1 ? Integer.MAX_VALUE : i2;
                }
            case 7:
                VorlagenGruppen uebersichtVorlage = (VorlagenGruppen) obj;
                VorlagenViewModel vorlagenViewModel = (VorlagenViewModel) receiver;
                Intrinsics.checkNotNullParameter(vorlagenViewModel, "this$0");
                Intrinsics.checkNotNullParameter(uebersichtVorlage, "vorlage");
                GeoLevelType geoLevelType = uebersichtVorlage.getGeoLevelType();
                // The ordinal is shifted by one, so null maps to -1 and the first GeoLevelType
                // constant maps to 1. Example: a type with ordinal 3 gives 4 and is checked
                // against kantonFavoriten.
                int i3 = geoLevelType == null ? -1 : geoLevelType.ordinal() + 1;
                boolean z = false;
                // Only the values 1, 2 and 4 can yield true. The values 3 and -1, and anything
                // above 4, leave z false.
                if (i3 != 1) {
                    if (i3 == 2) {
                        int geoLevelnummer = uebersichtVorlage.getGeoLevelnummer();
                        Iterator<AreaInformation> it4 = vorlagenViewModel.wahlFavoriten.getAreas().iterator();
                        // The loop does not stop at the first match, but z never goes back to
                        // false, so the result is the same.
                        while (it4.hasNext()) {
                            if (it4.next().getGeoLevelnummer() == geoLevelnummer) {
                                z = true;
                            }
                        }
                    } else if (i3 != 3 && i3 == 4) {
                        z = vorlagenViewModel.kantonFavoriten.getGeoLevelnummern().contains(Integer.valueOf(uebersichtVorlage.getGeoLevelnummer()));
                    }
                    return z;
                }
                // For the first type constant, the answer comes from the item itself, without
                // looking at any favourites.
                z = uebersichtVorlage.isSwitzerlandVorlage();
                return z;
            default:
                // Besides kind 8, every kind not handled above lands here.
                VorlageResponse vorlageResponse = (VorlageResponse) obj;
                ResultateMajorzwahlGebietFragment resultateFragment = (ResultateMajorzwahlGebietFragment) receiver;
                Intrinsics.checkNotNullParameter(resultateFragment, "this$0");
                ScreenBinding screenBinding = resultateFragment.binding;
                // checkNotNull throws when the binding is null, so this must run while the
                // fragment's binding is set.
                Intrinsics.checkNotNull(screenBinding);
                ArrayList<LocalizedString> vorlagenTitel = vorlageResponse.getVorlagenTitel();
                Intrinsics.checkNotNullExpressionValue(vorlagenTitel, "getVorlagenTitel(...)");
                Context context2 = ((CoordinatorLayout) screenBinding.container).getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                // The localized title is written to both the toolbar and the subtitle; titleView
                // changes only if a matching area is found below.
                String title = LocalizeKt.localize(context2, vorlagenTitel);
                screenBinding.toolbar.setTitle(title);
                screenBinding.subtitleView.setText(title);
                ResultatMajorzwahl resultatMajorzwahl = vorlageResponse.getResultatMajorzwahl();
                if (resultatMajorzwahl != null) {
                    MajorzwahlGebiete gebiete = resultatMajorzwahl.getGebiete();
                    if (gebiete != null) {
                        Iterable<MajorzwahlGebiet> gebiete2 = gebiete.getGebiete();
                        if (gebiete2 != null) {
                            Iterator<MajorzwahlGebiet> it5 = gebiete2.iterator();
                            // obj is reused as the loop variable. It ends as the first area whose
                            // number equals the one in geoLevelViewModel, or as null when none
                            // matches.
                            while (true) {
                                if (!it5.hasNext()) {
                                    obj = null;
                                    break;
                                }
                                obj = it5.next();
                                // The view model value is read again for every area checked.
                                if (((MajorzwahlGebiet) obj).getGeoLevelnummer() == ((GeoLevelArgs) resultateFragment.geoLevelViewModel.getValue()).getGeoLevelNummer()) {
                                    break;
                                }
                            }
                            MajorzwahlGebiet majorzwahlGebiet = (MajorzwahlGebiet) obj;
                            if (majorzwahlGebiet != null) {
                                String string = resultateFragment.getString(R.string.Formatting_Headline_MitabexGebietTitle);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                String gebietName = TextFormatter.formatHeadlineDate(resultateFragment.requireContext(), majorzwahlGebiet.getGeoLevelname());
                                Intrinsics.checkNotNullExpressionValue(gebietName, "formatHeadlineDate(...)");
                                // Every {NAME} in the format string is replaced by the formatted
                                // area name. If resultat, gebiete or the inner list is null,
                                // titleView is left untouched.
                                title = string.replace("{NAME}", gebietName);
                                screenBinding.titleView.setText(title);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
