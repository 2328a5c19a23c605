/*
 * A single View.OnClickListener type that serves many screens. The kind chosen at construction
 * picks a branch, and that branch casts target to the type it needs. The actions are: refreshing a
 * screen; forwarding a selected election type, a chosen file or a removed canton to a listener;
 * navigating up; finishing an activity; opening a URL; and switching the region type to BEZIRK.
 * The clicked view is used only to obtain a Context in the URL branch.
 */
package app.screen.base;

import app.ui.results.RegionFilterState;
import app.vote.overview.ElectionTypeItem;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import ch.bk.voteinfo.archiv.ArchiveForLocationHostFragment;
import ch.bk.voteinfo.favoriten.AddFavoritenGemeindeFragment;
import ch.bk.voteinfo.favoriten.SetupFavoritenKantoneFragment;
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp;
import ch.bk.voteinfo.shared.map.RegionType;
import ch.bk.voteinfo.vorlagen.information.PdfActivity;
import ch.bk.voteinfo.vorlagen.results.ResultateKantonFragment;
import ch.bk.voteinfo.wahlen.WahlenFragment;

import information.item.FileDownloadRequest;

import list.ValueCallbackHolder;

/**
 * Shared click listener; {@code kind} selects which action is run on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * No case handles 3, so kind 3 and every value above 11 reach the default branch, where target
     * must be a WahlenFragment.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                BaseScreenFragment fragment = (BaseScreenFragment)target;
                fragment.refresh(LoadState.LOADING);
                break;
            }
            case 1: {
                ElectionTypeItem item = (ElectionTypeItem)target;
                int id = item.position;
                WahlTyp wahlTyp = item.wahlTyp;
                // The item's position is passed as the id, and the fourth argument is always false
                // from this listener.
                item.listener.onWahlResultClicked(id, wahlTyp, item.wahlTag, false);
                break;
            }
            case 2: {
                ArchiveForLocationHostFragment fragment = (ArchiveForLocationHostFragment)target;
                Navigation.findNavController(fragment.requireView()).navigateUp();
                break;
            }
            case 4: {
                AddFavoritenGemeindeFragment fragment = (AddFavoritenGemeindeFragment)target;
                // cleanUp runs before navigating up, while the fragment's view still exists for
                // requireView.
                fragment.cleanUp();
                Navigation.findNavController(fragment.requireView()).navigateUp();
                break;
            }
            case 5: {
                ValueCallbackHolder holder = (ValueCallbackHolder)target;
                holder.listener.onKantonRemoved(holder.areaInformation);
                break;
            }
            case 6: {
                SetupFavoritenKantoneFragment fragment = (SetupFavoritenKantoneFragment)target;
                // This finishes the whole hosting activity rather than popping just this fragment.
                fragment.requireActivity().finish();
                break;
            }
            case 7:
                ((PdfActivity)target).finish();
                break;
            case 8:
                // target must be a URL string. It is parsed into an ACTION_VIEW intent and started
                // from the clicked view's context.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((String)target));
                it.getContext().startActivity(intent);
                break;
            case 9: {
                FileDownloadRequest request = (FileDownloadRequest)target;
                String absolutePath = request.file.getAbsolutePath();
                int id = request.id;
                request.listener.onFileSelected(id, absolutePath);
                break;
            }
            case 10: {
                ResultateKantonFragment fragment = (ResultateKantonFragment)target;
                Navigation.findNavController(fragment.requireView()).navigateUp();
                break;
            }
            case 11: {
                RegionFilterState state = (RegionFilterState)target;
                RegionType type = RegionType.BEZIRK;
                // The listener is notified only when the region type actually changes, so clicking
                // while BEZIRK is already selected does nothing.
                if (state.regionType != type) {
                    state.listener.onRegionSelected(type);
                }
                break;
            }
            default: {
                WahlenFragment fragment = (WahlenFragment)target;
                // This looks up the controller from the fragment itself via NavHostFragment,
                // whereas the other navigate-up branches go through requireView.
                NavHostFragment.findNavController(fragment).navigateUp();
            }
        }

    }
}
