package app.settings.listeners;

import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelKt;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp;
import ch.bk.voteinfo.settings.SettingsFragment;

import coroutines.CoroutineBuilders;

import filter.ResultTypeFilter;

import lazy.LazyViewModel;

import app.screen.base.LoadState;

import app.votes.viewmodel.UpdateWahlenContinuation;
import app.votes.viewmodel.VorlagenViewModel;

public final class ResultTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public ResultTypeRadioListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        final SettingsFragment settingsFragment = fragment;

        // An unrecognised id selects null.
        WahlResultatTyp typ = switch (checkedId) {
            case R.id.wr_keine -> WahlResultatTyp.KEINE;
            case R.id.wl_zwischen -> WahlResultatTyp.ZWISCHEN;
            case R.id.wl_end -> WahlResultatTyp.END;
            case R.id.wr_zwischen -> WahlResultatTyp.ZWISCHEN_WAHLGAENGEN;
            default -> null;
        };
        // Set before the reload below, which can therefore read the new filter.
        ResultTypeFilter.selectedTyp = typ;
        LazyViewModel secondaryViewModel = settingsFragment.secondaryViewModel;
        VorlagenViewModel vorlagenViewModel = (VorlagenViewModel) secondaryViewModel.getValue();
        // A missing state is treated as LOADING, so the state re-published below is never null.
        LoadState loadState = (LoadState) ((VorlagenViewModel) secondaryViewModel.getValue()).vorlagen.getValue();
        if (loadState == null) {
            loadState = LoadState.LOADING;
        }
        vorlagenViewModel.vorlagenMutable.setValue(loadState);
        // The coroutine receives the same state that was just published.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(vorlagenViewModel), null, null, new UpdateWahlenContinuation(vorlagenViewModel, loadState, null), 3);
    }
}
