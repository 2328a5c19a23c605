/*
 * Callback that receives a screen's load state, passes each state on to the owning
 * GemeindeListFragment, and fills in the canton name in the information text when no Gemeinden are
 * available.
 */
package app.vote.overview;

import ch.bk.voteinfo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.screen.base.LoadState;

public final class CantonUnavailableHandler implements Function1 {
    public final GemeindeListFragment owner;
    public final String canton;

    public CantonUnavailableHandler(GemeindeListFragment owner, String canton) {
        this.owner = owner;
        this.canton = canton;
    }

    @Override
    public final Object invoke(Object obj) {
        LoadState loadState = (LoadState) obj;
        GemeindeListFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNull(loadState);
        // The state is shown first, whatever its value; the text below is adjusted only for the
        // unavailable case.
        fragment.showScreenState(loadState);
        if (loadState == LoadState.GEMEINDEN_NOT_AVAILABLE) {
            String text = fragment.getString(R.string.vorlagen_for_gemeinde_not_available_information);
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            String canton = this.canton;
            Intrinsics.checkNotNull(canton);
            // Replaces the {CANTON} placeholder in the loaded string; a null canton fails the
            // check above, so the placeholder is never left half-filled.
            fragment.findTextViewById(R.id.information_text_view).setText(text.replace("{CANTON}", canton));
        }
        return Unit.INSTANCE;
    }
}
