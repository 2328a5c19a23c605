/*
 * Routes clicks for several screens through one listener, where the selector chosen at
 * construction decides which action runs on the captured target. The actions include reporting an
 * election result click, navigating up, opening a mail link, advancing onboarding, clearing a
 * search field, collapsing a bottom sheet and switching the region filter. The target is cast on
 * each click, so it must match the selector's branch.
 */
package app.vote.overview;

import android.view.View;

import androidx.navigation.Navigation;

import app.ui.results.RegionFilterState;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.favoriten.AddFavoritenKantoneFragment;
import ch.bk.voteinfo.impressum.ImpressumFragment;
import ch.bk.voteinfo.shared.map.RegionType;
import ch.bk.voteinfo.view.SearchView;
import ch.bk.voteinfo.vorlagen.results.ResultMapFragment;
import ch.bk.voteinfo.vorlagen.results.ResultateBezirksFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;



import kotlin.jvm.internal.Intrinsics;

import onboarding.WelcomeOnboardingFragment;

import java.util.Objects;

// Several click handlers in one class; selector picks the body.
public final class NavigationClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public NavigationClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                ElectionMapItem item = (ElectionMapItem) target;
                Intrinsics.checkNotNullParameter(item, "this$0");
                item.listener.onWahlResultClicked(item.position, item.wahlTyp, item.wahlTag, true);
                break;
            case 3:
                AddFavoritenKantoneFragment addFavoritenFragment = (AddFavoritenKantoneFragment) target;
                Intrinsics.checkNotNullParameter(addFavoritenFragment, "this$0");
                // Selectors 3 and 8 both pop the navigation back stack from the fragment's view,
                // which requireView needs to exist.
                Navigation.findNavController(addFavoritenFragment.requireView()).navigateUp();
                break;
            case 4:
                ImpressumFragment impressumFragment = (ImpressumFragment) target;
                Intrinsics.checkNotNullParameter(impressumFragment, "this$0");
                // Builds a mailto link from the configured address string and hands it to the
                // fragment's openUrl.
                impressumFragment.openUrl("mailto:" + impressumFragment.getString(R.string.info_email));
                break;
            case 5:
                ((WelcomeOnboardingFragment) target).nextStep.perform();
                break;
            case 6:
                SearchView searchView = (SearchView) target;
                int i = SearchView.EMPTY_LENGTH;
                Intrinsics.checkNotNullParameter(searchView, "this$0");
                // Empties the field's existing text through its Editable rather than setting new
                // text.
                searchView.searchField.getText().clear();
                break;
            case 7:
                ((ResultMapFragment) target).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 8:
                ResultateBezirksFragment bezirksFragment = (ResultateBezirksFragment) target;
                Intrinsics.checkNotNullParameter(bezirksFragment, "this$0");
                Navigation.findNavController(bezirksFragment.requireView()).navigateUp();
                break;
            // Any selector without its own case, including 1 and 2, lands here and expects a
            // RegionFilterState target.
            default:
                RegionFilterState regionFilterState = (RegionFilterState) target;
                Objects.requireNonNull(regionFilterState);
                RegionType regionType = RegionType.GEMEINDE;
                // The listener is told only when the filter is not already on GEMEINDE, so
                // repeated clicks cause no extra callbacks.
                if (regionFilterState.regionType != regionType) {
                    regionFilterState.listener.onRegionSelected(regionType);
                    break;
                }
                break;
        }
    }
}
