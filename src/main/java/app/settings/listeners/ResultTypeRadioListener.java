/*
 * Handles a change on the result-type radio group. It records the chosen election result type in a
 * static filter, then republishes the current election list state and asks the view model to
 * reload with it.
 */
package app.settings.listeners;

import android.widget.RadioGroup;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp;
import ch.bk.voteinfo.settings.SettingsFragment;

import filter.ResultTypeFilter;

import kotlin.Lazy;

import app.screen.base.LoadState;

import app.votes.viewmodel.VorlagenViewModel;

public final class ResultTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public ResultTypeRadioListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        final SettingsFragment settingsFragment = fragment;

        // An id that is not one of the four radio buttons, including -1 when the group is cleared,
        // gives null, and null is stored as the selected type.
        WahlResultatTyp typ = switch (checkedId) {
            case R.id.result_none -> WahlResultatTyp.KEINE;
            case R.id.result_zwischen_anteil -> WahlResultatTyp.ZWISCHEN;
            case R.id.result_end -> WahlResultatTyp.END;
            case R.id.result_zwischen_wahlgaenge -> WahlResultatTyp.ZWISCHEN_WAHLGAENGEN;
            default -> null;
        };
        // This is static state, so the choice applies to every reader of the filter, not only to
        // this fragment.
        ResultTypeFilter.selectedTyp = typ;
        Lazy<VorlagenViewModel> secondaryViewModel = settingsFragment.secondaryViewModel;
        VorlagenViewModel vorlagenViewModel = secondaryViewModel.getValue();
        // Before any value has been posted the LiveData holds null, which is treated as LOADING.
        LoadState loadState = secondaryViewModel.getValue().getVorlagen().getValue();
        if (loadState == null) {
            loadState = LoadState.LOADING;
        }
        // The state is set again before reloading so that observers are notified right away.
        vorlagenViewModel.vorlagenMutable.setValue(loadState);
        // The elections are reloaded with the same state that was just published.
        vorlagenViewModel.loadVorlagen(loadState);
    }
}
