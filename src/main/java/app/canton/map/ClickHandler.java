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

import com.google.android.material.datepicker.MaterialDatePicker;

import dialogs.InfoDialogFragment;

import extensions.FragmentHelpers;

import functions.Action0;

import internal.NullChecks;

import list.ListEntry;

import nav.NavControllerProvider;

import state.ResourceState;

import app.brivivia.WahlenInformationFragment;

/**
 * switchingField fixes the runtime type of target. A mismatched pair throws ClassCastException on
 * click, and any value above 11 takes the default branch.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int switchingField;
    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.switchingField = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        ResourceState.StaleState staleState = null;
        switch (this.switchingField) {
            case 0:
                ResourceState resourceState = (ResourceState) this.target;
                NullChecks.requireParam(resourceState, "$viewState");
                // Only a stale state that carries an action reacts to the click. Every other state
                // ignores it.
                if (resourceState instanceof ResourceState.StaleState) {
                    staleState = (ResourceState.StaleState) resourceState;
                }
                if (staleState != null) {
                    Action0 action = staleState.action;
                    if (action != null) {
                        action.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BaseScreenFragment baseScreenFragment = (BaseScreenFragment) this.target;
                NullChecks.requireParam(baseScreenFragment, "this$0");
                FragmentActivity activity = baseScreenFragment.requireActivity();
                NullChecks.requireValue(activity, "requireActivity(...)");
                NavControllerProvider.fromActivity(activity).popBackStack();
                return;
            case 2:
                WahlResultItem wahlResultItem = (WahlResultItem) this.target;
                NullChecks.requireParam(wahlResultItem, "this$0");
                wahlResultItem.listener.onWahlSelected(wahlResultItem.wahlId, wahlResultItem.wahlTyp, wahlResultItem.wahltag, true);
                return;
            case 3:
                WahlItem wahlItem = (WahlItem) this.target;
                NullChecks.requireParam(wahlItem, "this$0");
                ArchiveAreaFragment archiveAreaFragment = (ArchiveAreaFragment) wahlItem.listener.fragment;
                NullChecks.requireParam(archiveAreaFragment, "this$0");
                WahlResponse wahlResponse = wahlItem.wahl;
                NullChecks.requireParam(wahlResponse, "it");
                ArchiveCantonToWahlenAction archiveAction = new ArchiveCantonToWahlenAction(wahlResponse.getWahlId(), wahlResponse.getWahlTyp(), wahlResponse.getWahltag());
                View requireView = archiveAreaFragment.requireView();
                NullChecks.requireValue(requireView, "requireView(...)");
                NavControllerProvider.fromView(requireView).navigate(archiveAction);
                return;
            case 4:
                ListEntry listEntry = (ListEntry) this.target;
                NullChecks.requireParam(listEntry, "this$0");
                listEntry.listener.onSelected(listEntry.item);
                return;
            case 5:
                ImpressumFragment impressumFragment = (ImpressumFragment) this.target;
                NullChecks.requireParam(impressumFragment, "this$0");
                impressumFragment.openUrl("https://www.developer.example/?app=voteinfo");
                return;
            case 6:
                MaterialDatePicker datePicker = (MaterialDatePicker) this.target;
                // The confirm button is enabled from the current selection before the input mode
                // switches.
                datePicker.confirmButton.setEnabled(datePicker.getDateSelector().isSelectionComplete());
                datePicker.headerToggleButton.toggle();
                int i = datePicker.inputMode;
                // Mode 1 becomes 0, and every other value becomes 1.
                datePicker.inputMode = i == 1 ? 0 : 1;
                datePicker.updateToggleContentDescription(datePicker.headerToggleButton);
                datePicker.startPickerFragment();
                return;
            case 7:
                InfoDialogFragment infoDialogFragment = (InfoDialogFragment) this.target;
                NullChecks.requireParam(infoDialogFragment, "this$0");
                infoDialogFragment.e(false, false);
                return;
            case 8:
                VorlageFragment vorlageFragment = (VorlageFragment) this.target;
                NullChecks.requireParam(vorlageFragment, "this$0");
                // Finishes the whole activity, not just this fragment.
                vorlageFragment.requireActivity().finish();
                return;
            case 9:
                NoVorlagenFragment noVorlagenFragment = (NoVorlagenFragment) this.target;
                NullChecks.requireParam(noVorlagenFragment, "this$0");
                FragmentActivity noVorlagenActivity = noVorlagenFragment.requireActivity();
                NullChecks.requireValue(noVorlagenActivity, "requireActivity(...)");
                NavControllerProvider.fromActivity(noVorlagenActivity).popBackStack();
                return;
            case 10:
                // Unlike the other branches, this one makes no null check on its target.
                PdfLoadingItem pdfLoadingItem = (PdfLoadingItem) this.target;
                String absolutePath = pdfLoadingItem.file.getAbsolutePath();
                pdfLoadingItem.listener.onOpen(0, absolutePath);
                return;
            case 11:
                ResultateMajorzwahlGebietFragment resultateMajorzwahlGebietFragment = (ResultateMajorzwahlGebietFragment) this.target;
                NullChecks.requireParam(resultateMajorzwahlGebietFragment, "this$0");
                // Goes up through this fragment's nav controller. Cases 1 and 9 instead pop the
                // activity's back stack.
                FragmentHelpers.navController(resultateMajorzwahlGebietFragment).navigateUp();
                return;
            default:
                WahlenInformationFragment wahlenInformationFragment = (WahlenInformationFragment) this.target;
                NullChecks.requireParam(wahlenInformationFragment, "this$0");
                FragmentManager childFragmentManager = wahlenInformationFragment.getChildFragmentManager();
                NullChecks.requireValue(childFragmentManager, "getChildFragmentManager(...)");
                // Shown on the child fragment manager, so the dialog belongs to this fragment.
                FragmentHelpers.showDialog(childFragmentManager, new CantonInfoDialog(), CantonInfoDialog.TAG);
                return;
        }
    }
}
