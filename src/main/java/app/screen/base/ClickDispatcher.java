package app.screen.base;

import app.vote.overview.ElectionTypeItem;

import callbacks.ValueCallbackHolder;

import G5.w_2;

import O0.r_2;

import Q1.F_2;

import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ch.bk.voteinfo.archiv.ArchiveForLocationHostFragment;
import ch.bk.voteinfo.favoriten.AddFavoritenGemeindeFragment;
import ch.bk.voteinfo.favoriten.SetupFavoritenKantoneFragment;
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp;
import ch.bk.voteinfo.shared.map.RegionType;
import ch.bk.voteinfo.vorlagen.information.PdfActivity;
import ch.bk.voteinfo.vorlagen.results.ResultateKantonFragment;
import ch.bk.voteinfo.wahlen.WahlenFragment;

import information.item.FileDownloadRequest;

import regions.RegionFilterState;

/**
 * Shared click listener; {@code kind} selects which action is run on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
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
                fragment.setLoadState(LoadState.LOADING);
                break;
            }
            case 1: {
                ElectionTypeItem item = (ElectionTypeItem)target;
                int id = item.id;
                WahlTyp wahlTyp = item.wahlTyp;
                item.listener.onItemClicked(id, wahlTyp, item.detail, false);
                break;
            }
            case 2: {
                ArchiveForLocationHostFragment fragment = (ArchiveForLocationHostFragment)target;
                FragmentActivity activity = fragment.requireActivity();
                F_2.a(activity).p();
                break;
            }
            case 3: {
                // Toggles password visibility and keeps the cursor position.
                w_2 delegate = (w_2)target;
                TextView editText = delegate.f;
                if (editText != null) {
                    int selectionEnd = editText.getSelectionEnd();
                    TextView current = delegate.f;
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        delegate.f.setTransformationMethod(null);
                    } else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    delegate.q();
                }
                break;
            }
            case 4: {
                AddFavoritenGemeindeFragment fragment = (AddFavoritenGemeindeFragment)target;
                fragment.cleanUp();
                FragmentActivity activity = fragment.requireActivity();
                F_2.a(activity).p();
                break;
            }
            case 5: {
                ValueCallbackHolder holder = (ValueCallbackHolder)target;
                holder.callback.onValue(holder.value);
                break;
            }
            case 6: {
                SetupFavoritenKantoneFragment fragment = (SetupFavoritenKantoneFragment)target;
                fragment.requireActivity().finish();
                break;
            }
            case 7:
                ((PdfActivity)target).finish();
                break;
            case 8:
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
                FragmentActivity activity = fragment.requireActivity();
                F_2.a(activity).p();
                break;
            }
            case 11: {
                RegionFilterState state = (RegionFilterState)target;
                RegionType type = RegionType.BEZIRK;
                if (state.selectedType != type) {
                    state.listener.onRegionTypeSelected(type);
                }
                break;
            }
            default: {
                WahlenFragment fragment = (WahlenFragment)target;
                r_2.x(fragment).q();
            }
        }

    }
}
