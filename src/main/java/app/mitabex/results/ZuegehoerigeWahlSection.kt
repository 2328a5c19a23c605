/*
 * Lists the related elections of a majority election and opens the tapped one in VorlagenActivity.
 * Nothing is shown while the state holds no Vorlage or the result has no related-election list.
 * The fragment that starts the activity is fetched from the given function only at tap time.
 */
package app.mitabex.results

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenType
import ch.bk.voteinfo.vorlagen.VorlagenActivity
import localization.localize
import theme.dividerColor

/**
 * The elections that belong to this majority election (e.g. other rounds); a tap opens one of
 * them, from the fragment [vorlagenDetailNavigationToggle] gives.
 */
@Composable
fun ZuegehoerigeWahlSection(state: State<VorlageResponse?>, vorlagenDetailNavigationToggle: () -> Fragment) {
    val vorlage = state.value ?: return
    val wahlen = vorlage.resultatMajorzwahl?.zugehoerigeWahlen ?: return
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        wahlen.forEach { wahl ->
            Column(modifier = Modifier.clickable {
                // requireContext throws if that fragment is not attached when the row is tapped.
                val fragment = vorlagenDetailNavigationToggle()
                val context = fragment.requireContext()
                // The intent carries the election's id, localized title, date and result flag, the
                // parent Vorlage's geo level and the MAJORZWAHL type.
                fragment.startActivity(
                    VorlagenActivity.IntentFactory.createIntent(
                        context, wahl.vorlagenId, localize(context, wahl.vorlageTitel), vorlage.geoLevelLevel,
                        wahl.abstimmtag, wahl.hasResult, false, null, VorlagenType.MAJORZWAHL,
                    )
                )
            }) {
                // ZugehoerigeWahlContent returns the row content, which is invoked inside the
                // clickable column.
                ZugehoerigeWahlContent(wahl)()
            }
            // A divider follows every row, including the last one.
            Divider(color = dividerColor())
        }
    }
}
