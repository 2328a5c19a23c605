/*
 * Observes a LoadState stream for a municipality fragment and passes each state to the fragment's
 * showScreenState. Only for GEMEINDEN_NOT_AVAILABLE does it also set the information text view to
 * a localized message. In that message, the {CANTON} placeholder is replaced with the canton
 * string given at construction.
 */
package app.archive.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.screen.base.LoadState;

import ch.bk.voteinfo.R;

public final class CantonTitleObserver implements Observer {
    public final GemeindeFragmentBase fragment;
    public final String canton;

    public CantonTitleObserver(GemeindeFragmentBase gemeindeFragmentBase, String str) {
        this.fragment = gemeindeFragmentBase;
        this.canton = str;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        LoadState loadState = (LoadState) obj;
        GemeindeFragmentBase gemeindeFragmentBase = this.fragment;
        gemeindeFragmentBase.showScreenState(loadState);
        if (loadState == LoadState.GEMEINDEN_NOT_AVAILABLE) {
            String string = gemeindeFragmentBase.getString(R.string.archiv_gemeinden_not_available_information);
            final String cantonName = this.canton;
            // Replaces every occurrence of the placeholder; a null canton makes String.replace
            // throw NullPointerException.
            String replace = string.replace("{CANTON}", cantonName);
            TextView textView = gemeindeFragmentBase.findTextViewById(R.id.information_text_view);
            textView.setText(replace);
        }
    }
}
