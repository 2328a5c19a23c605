/*
 * Groups six one-argument callbacks, picked by selector and mostly acting on a captured target.
 * They cover a sort key for Gemeinden by Vorlagen count, list and screen-state updates for two
 * fragments, a canton lookup in election information, saving a selected canton, and a flag derived
 * from an integer. The target's type differs per branch and is cast on each call, so selector and
 * target must be paired as the branch expects.
 */
package app.vote.overview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.MutableState;

import app.ui2.ColorblindPrefs;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.allevorlagen.VorlagenForGemeindeFragment;
import ch.bk.voteinfo.kantone.AreaInformation;
import ch.bk.voteinfo.meinevorlagen.FavoritesFragment;
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse;
import ch.bk.voteinfo.model.wahlen.information.WahlenInformationResponse;
import ch.bk.voteinfo.shared.gemeinden.Gemeinde;

import favorites.IndicatorClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.screen.base.BaseScreenFragment;
import app.screen.base.LoadState;

import app.brivivia.WahlenInformationViewModel;

import wahlen.CantonSelectionFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.flow.MutableStateFlow;

// Several single-argument callbacks in one class; selector picks the body.
public final class MultiFunction implements Function1 {
    public final int selector;
    /**
     * Captured object whose required type depends on selector; the default branch needs a
     * MutableState.
     */
    public final Object target;

    public MultiFunction(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                HashMap gemeindeVorlagenAnzahlMap = (HashMap) target;
                Gemeinde it = (Gemeinde) obj;
                Intrinsics.checkNotNullParameter(gemeindeVorlagenAnzahlMap, "$gemeindeVorlagenAnzahlMap");
                Intrinsics.checkNotNullParameter(it, "gemeinde");
                Integer num = (Integer) gemeindeVorlagenAnzahlMap.get(it.getBfsNumber());
                // The key is 0 when the map holds a positive count for the Gemeinde's BFS number
                // and 1 otherwise, including when there is no entry. For example, counts {1234: 3}
                // give 0 for 1234 and 1 for any other number, so an ascending order on this key
                // lists Gemeinden that have Vorlagen first.
                return (num != null ? num.intValue() : 0) > 0 ? Integer.valueOf(0) : Integer.valueOf(1);
            case 1:
                List list = (List) obj;
                BaseScreenFragment gemeindeFragment = (VorlagenForGemeindeFragment) target;
                Intrinsics.checkNotNullParameter(gemeindeFragment, "this$0");
                VorlagenAdapter adapter = (VorlagenAdapter) gemeindeFragment.adapter;
                // Without an adapter the new list is dropped, not kept for later.
                if (adapter != null) {
                    Intrinsics.checkNotNull(list);
                    adapter.updateItems(null, list);
                }
                return Unit.INSTANCE;
            case 2:
                FavoritesFragment favoritesFragment = (FavoritesFragment) target;
                LoadState loadState = (LoadState) obj;
                Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
                // Only the empty-state text depends on colour-blind mode. With the mode on, the
                // indicator is shown and its description gets a click listener bound to the
                // fragment; otherwise the indicator is hidden.
                if (loadState == LoadState.NO_VORLAGE) {
                    TextView findTextViewById = (TextView) favoritesFragment.findViewById(R.id.informationText);
                    Context requireContext = favoritesFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    if (ColorblindPrefs.isColorBlindMode(requireContext)) {
                        findTextViewById.setText(R.string.information_text_detail_cb);
                        favoritesFragment.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                        favoritesFragment.findViewById(R.id.indicatorDescription).setOnClickListener(new IndicatorClickListener(favoritesFragment));
                    } else {
                        findTextViewById.setText(R.string.information_text_detail);
                        favoritesFragment.findViewById(R.id.indicator).setVisibility(View.GONE);
                    }
                }
                // showScreenState runs for every state, after the text has been set for
                // NO_VORLAGE.
                Intrinsics.checkNotNull(loadState);
                favoritesFragment.showScreenState(loadState);
                return Unit.INSTANCE;
            case 3:
                WahlenInformationResponse wahlenInformationResponse = (WahlenInformationResponse) obj;
                if (wahlenInformationResponse == null) {
                    return null;
                }
                Iterable kantone = wahlenInformationResponse.getKantone();
                if (kantone == null) {
                    return null;
                }
                // A linear search returns the first canton whose geo level number equals the
                // target AreaInformation's; for example, target 7 with cantons 3, 7, 7 yields the
                // first 7. A null response, a null list or no match all give null.
                Iterator kantonIterator = kantone.iterator();
                while (true) {
                    if (!kantonIterator.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = kantonIterator.next();
                    if (((WahlKantonInformationResponse) obj).getGeoLevelNummer() == ((AreaInformation) target).getGeoLevelnummer()) {
                        break;
                    }
                }
                return (WahlKantonInformationResponse) obj;
            case 4:
                CantonSelectionFragment cantonSelectionFragment = (CantonSelectionFragment) target;
                AreaInformation areaInformation = (AreaInformation) obj;
                Intrinsics.checkNotNullParameter(cantonSelectionFragment, "this$0");
                Intrinsics.checkNotNullParameter(areaInformation, "it");
                WahlenInformationViewModel viewModel = (WahlenInformationViewModel) cantonSelectionFragment.viewModelLazy.getValue();
                int geoLevelnummer = areaInformation.getGeoLevelnummer();
                // The choice is written under KEY_WAHLEN_SELECTED_CANTON before the flow is
                // updated and the screen closed. apply writes to disk asynchronously, but the
                // in-memory preferences already hold the new value.
                SharedPreferences.Editor edit = viewModel.favoritenStore.getPreferences().edit();
                edit.putInt("KEY_WAHLEN_SELECTED_CANTON", geoLevelnummer);
                edit.apply();
                MutableStateFlow selectedCanton = viewModel.selectedCanton;
                Objects.requireNonNull(selectedCanton);
                selectedCanton.setValue(areaInformation);
                cantonSelectionFragment.close();
                return Unit.INSTANCE;
            default:
                ((MutableState) target).setValue(Boolean.valueOf(((Integer) obj).intValue() == 0));
                return Unit.INSTANCE;
        }
    }
}
