// Kind 2 of NavigationClickListener: dismiss of an info bottom sheet (InfoBottomSheetFragment) that is in no file of the
// tree and that nothing creates; moved here verbatim, out of the build.
package app.vote.overview;

import android.view.View;
import androidx.navigation.Navigation;
import app.ui.results.RegionFilterState;
import ch.bk.voteinfo.R;
import ch.bk.voteinfo.favoriten.AddFavoritenKantoneFragment;
import ch.bk.voteinfo.impressum.ImpressumFragment;
import ch.bk.voteinfo.shared.map.RegionType;
import ch.bk.voteinfo.view.SearchView;
import ch.bk.voteinfo.vorlagen.results.ResultMapFragment;
import ch.bk.voteinfo.vorlagen.results.ResultateBezirksFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import dialog.InfoBottomSheetFragment;
import kotlin.jvm.internal.Intrinsics;
import onboarding.WelcomeOnboardingFragment;
import java.util.Objects;

final class NavigationClickListenerUnjoinedKinds {
    void run(int kind, Object target) {
        switch (kind) {
            case 2:
                InfoBottomSheetFragment bottomSheet = (InfoBottomSheetFragment) target;
                Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
                bottomSheet.dismiss();
                break;
        }
    }
}
