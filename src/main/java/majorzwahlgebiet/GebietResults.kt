package majorzwahlgebiet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import app.mitabex.results.showOverallResults
import ch.bk.voteinfo.model.majorzwahl.MajorzwahlGebiet
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse

/**
 * The candidates of one area of a majority election, above and below the absolute majority;
 * the info button next to the absolute majority calls [onResultInfoClicked].
 */
@Composable
fun GebietResults(geoLevel: MajorzwahlGebiet, parteien: List<ParteiMetadatenResponse>, onResultInfoClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .verticalScroll(rememberScrollState()),
    ) {
        showOverallResults(geoLevel.resultat, parteien, onResultInfoClicked)
    }
}
