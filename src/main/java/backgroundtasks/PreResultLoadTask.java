/*
 * Runs one of several deferred actions chosen by the integer kind, casting the stored owner and
 * argument to the types that kind expects. Kind 1 hides a view and then invokes an optional end
 * callback, kind 3 opens a loader's downloaded PDF in the PDF screen, and kind 4 asks a detail
 * fragment to load a component's PDF. Any other kind does nothing.
 */
package backgroundtasks;

import voteinfo.api.PdfLoader;

import app.komponent.VoteDetailFragment;
import results.ui.VorlageDetailFragment;

import kotlin.jvm.functions.Function0;

import android.view.View;

import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse;
import ch.bk.voteinfo.vorlagen.information.PdfActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PreResultLoadTask implements Runnable {

    // Selects which task runs for owner and argument.
    public final int kind;
    /**
     * Its type depends on kind: a View for 1, a VoteDetailFragment for 3, a VorlageDetailFragment
     * for 4; a mismatch fails with a cast exception in run.
     */
    public final Object owner;
    /**
     * A Function0 that may be null for 1, a PdfLoader for 3, a KomponentResponse for 4.
     */
    public final Object argument;

    public PreResultLoadTask(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // End of View.fadeOut (ViewUtils.kt): the view is gone, then the caller's end action runs.
                ((View) this.owner).setVisibility(View.GONE);
                Function0 endAction = (Function0) this.argument;
                // A null end action is allowed; the view is hidden either way.
                if (endAction != null) {
                    endAction.invoke();
                }
                break;

            case 3:
                VoteDetailFragment voteDetailFragment = (VoteDetailFragment) this.owner;
                PdfLoader pdfLoader = (PdfLoader) this.argument;
                // A null fragment or loader throws here, before any screen is started.
                Intrinsics.checkNotNullParameter(voteDetailFragment, "this$0");
                Intrinsics.checkNotNullParameter(pdfLoader, "$loader1");
                // The screen receives the destination file's absolute path, not the loader itself.
                String absolutePath = pdfLoader.getDestinationFile().getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                PdfActivity.start(voteDetailFragment.requireActivity(),
                        voteDetailFragment.getDetailViewModel().getVorlageTitle(), absolutePath, 0);
                break;

            case 4:
                VorlageDetailFragment vorlageDetailFragment = (VorlageDetailFragment) this.owner;
                KomponentResponse komponentResponse = (KomponentResponse) this.argument;
                Intrinsics.checkNotNullParameter(vorlageDetailFragment, "this$0");
                Intrinsics.checkNotNullParameter(komponentResponse, "$component");
                vorlageDetailFragment.loadKomponentPdf(komponentResponse);
                break;

        }
    }
}
