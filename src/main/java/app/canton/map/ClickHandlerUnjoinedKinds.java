// Kinds of ClickHandler that nothing creates and whose owners (a list entry with a selection listener, an info
// dialog fragment) are in no file of the tree; moved here verbatim, out of the build.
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
import dialogs.InfoDialogFragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import app.navigation.FragmentNavigation;
import app.resource.ResourceState;
import ch.bk.voteinfo.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import list.ListEntry;
import app.brivivia.WahlenInformationFragment;

/**
 * Dispatches a click by kind number on an untyped target. Kind 4 forwards a list entry's item to
 * its selection listener, kind 7 dismisses an info dialog, and any other kind does nothing.
 */
final class ClickHandlerUnjoinedKinds {
    /**
     * target is cast according to kind, so a mismatched kind and target throw ClassCastException.
     * A null target passes the cast but fails the null check before any listener runs.
     */
    void run(int kind, Object target) {
        switch (kind) {
            case 4:
                ListEntry listEntry = (ListEntry) target;
                Intrinsics.checkNotNullParameter(listEntry, "this$0");
                // The entry carries both its listener and its item, so this handler keeps no state
                // of its own.
                listEntry.listener.onSelected(listEntry.item);
                return;
            case 7:
                InfoDialogFragment infoDialogFragment = (InfoDialogFragment) target;
                Intrinsics.checkNotNullParameter(infoDialogFragment, "this$0");
                infoDialogFragment.dismiss();
                return;
        }
    }
}
