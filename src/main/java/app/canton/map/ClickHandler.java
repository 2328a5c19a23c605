/*
 * One View.OnClickListener class shared by many screens: the int given at construction picks which
 * action onClick runs, and the Object given with it is the screen, item or state that action works
 * on. onClick casts the target to the type its case expects, so every creator must pass a matching
 * pair or the cast fails only when the view is clicked. The actions retry a stale load, step back
 * or up in navigation, forward a selection to a listener, navigate to an archived election, open a
 * web page, finish the activity, report a PDF path, or show a dialog.
 */
package app.canton.map;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.archive.WahlItem;
import app.archive.ui.ArchiveAreaFragment;
import app.archive.ui.ArchiveCantonToWahlenAction;
import information.item.PdfLoadingItem;
import app.screen.base.BaseScreenFragment;
import app.vote.overview.WahlResultItem;

import cantons.CantonInfoDialog;

import ch.bk.voteinfo.impressum.ImpressumFragment;
import ch.bk.voteinfo.model.wahlen.overview.WahlResponse;
import ch.bk.voteinfo.vorlagen.VorlageFragment;
import ch.bk.voteinfo.vorlagen.information.NoVorlagenFragment;
import ch.bk.voteinfo.vorlagen.results.majorzwahl.ResultateMajorzwahlGebietFragment;



import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.navigation.FragmentNavigation;

import app.resource.ResourceState;

import ch.bk.voteinfo.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;




import app.brivivia.WahlenInformationFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Cases 0 to 3, 5 and 8 to 11 have their own branch; every other value, including 4, 6 and 7,
     * runs the default branch.
     */
    public final int switchingField;
    /**
     * Its runtime type must match what the chosen case casts to, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.switchingField = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless the state is a StaleState, so a click on any other state does nothing.
        ResourceState.StaleState staleState = null;
        switch (this.switchingField) {
            case 0:
                ResourceState resourceState = (ResourceState) this.target;
                Intrinsics.checkNotNullParameter(resourceState, "$viewState");
                if (resourceState instanceof ResourceState.StaleState) {
                    staleState = (ResourceState.StaleState) resourceState;
                }
                if (staleState != null) {
                    // A stale state may carry no retry action, in which case the click is ignored.
                    Function0 action = staleState.getRetry();
                    if (action != null) {
                        action.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BaseScreenFragment baseScreenFragment = (BaseScreenFragment) this.target;
                Intrinsics.checkNotNullParameter(baseScreenFragment, "this$0");
                // requireActivity throws if the fragment is not attached to an activity at click
                // time.
                FragmentActivity activity = baseScreenFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                // Pops the top destination of the activity's main navigation host, going back one
                // screen.
                Navigation.findNavController(activity, R.id.nav_host_fragment).popBackStack();
                return;
            case 2:
                WahlResultItem wahlResultItem = (WahlResultItem) this.target;
                Intrinsics.checkNotNullParameter(wahlResultItem, "this$0");
                // Hands the item's election id, type and day to its listener; this handler always
                // passes true as the last argument.
                wahlResultItem.listener.onWahlResultClicked(wahlResultItem.wahlId, wahlResultItem.wahlTyp, wahlResultItem.wahltag, true);
                return;
            case 3:
                WahlItem wahlItem = (WahlItem) this.target;
                Intrinsics.checkNotNullParameter(wahlItem, "this$0");
                // The item's listener keeps the archive fragment in its target field, so that
                // listener must have been built around an ArchiveAreaFragment.
                ArchiveAreaFragment archiveAreaFragment = (ArchiveAreaFragment) wahlItem.listener.target;
                Intrinsics.checkNotNullParameter(archiveAreaFragment, "this$0");
                WahlResponse wahlResponse = wahlItem.wahl;
                Intrinsics.checkNotNullParameter(wahlResponse, "it");
                // The navigation action carries the clicked election's id, type and day.
                ArchiveCantonToWahlenAction archiveAction = new ArchiveCantonToWahlenAction(wahlResponse.getWahlId(), wahlResponse.getWahlTyp(), wahlResponse.getWahltag());
                View requireView = archiveAreaFragment.requireView();
                Intrinsics.checkNotNullExpressionValue(requireView, "requireView(...)");
                // Finds the nav controller from the fragment's root view, so the fragment must
                // already have created its view.
                Navigation.findNavController(requireView).navigate(archiveAction);
                return;
            case 5:
                ImpressumFragment impressumFragment = (ImpressumFragment) this.target;
                Intrinsics.checkNotNullParameter(impressumFragment, "this$0");
                // Opens a fixed web address through the fragment's own openUrl.
                impressumFragment.openUrl("https://www.developer.example/?app=voteinfo");
                return;
            case 8:
                VorlageFragment vorlageFragment = (VorlageFragment) this.target;
                Intrinsics.checkNotNullParameter(vorlageFragment, "this$0");
                // Closes the whole hosting activity instead of popping a single screen.
                vorlageFragment.requireActivity().finish();
                return;
            case 9:
                NoVorlagenFragment noVorlagenFragment = (NoVorlagenFragment) this.target;
                Intrinsics.checkNotNullParameter(noVorlagenFragment, "this$0");
                FragmentActivity noVorlagenActivity = noVorlagenFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(noVorlagenActivity, "requireActivity(...)");
                // Same back step as case 1, done from the fragment shown when there are no items.
                Navigation.findNavController(noVorlagenActivity, R.id.nav_host_fragment).popBackStack();
                return;
            case 10:
                PdfLoadingItem pdfLoadingItem = (PdfLoadingItem) this.target;
                String absolutePath = pdfLoadingItem.file.getAbsolutePath();
                // Reports the PDF file's absolute path to the item's listener, with 0 as the first
                // argument.
                pdfLoadingItem.listener.onFileSelected(0, absolutePath);
                return;
            case 11:
                ResultateMajorzwahlGebietFragment resultateMajorzwahlGebietFragment = (ResultateMajorzwahlGebietFragment) this.target;
                Intrinsics.checkNotNullParameter(resultateMajorzwahlGebietFragment, "this$0");
                // Uses the nav controller found from the fragment itself, and goes up rather than
                // popping.
                NavHostFragment.findNavController(resultateMajorzwahlGebietFragment).navigateUp();
                return;
            default:
                // The target must be a WahlenInformationFragment for every value without its own
                // case.
                WahlenInformationFragment wahlenInformationFragment = (WahlenInformationFragment) this.target;
                Intrinsics.checkNotNullParameter(wahlenInformationFragment, "this$0");
                FragmentManager childFragmentManager = wahlenInformationFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                // Shows the canton info dialog in the fragment's child fragment manager under
                // CantonInfoDialog.TAG.
                FragmentNavigation.show(childFragmentManager, new CantonInfoDialog(), CantonInfoDialog.TAG);
                return;
        }
    }
}
