/*
 * Composables that render a VorlageResponse's resultatMajorzwahl. showMitabexResults returns early
 * when that result is absent. Otherwise it builds a scrolling column containing a title, an
 * optional region map with a counted summary, and a seat-overview row. It then calls
 * showOverallResults, which lists the top candidates, an absolutesMehr row with an info button,
 * and then the bottom candidates. The file-level date and time formatters are shared by every
 * showRegionResults call.
 */
@file:JvmName("ResultsScreenKt")

package app.mitabex.results

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.scroll.verticalScrollbar
import theme.bodyStyle
import theme.bold
import theme.dividerColor
import theme.emphasized
import theme.highlighted
import theme.muted
import theme.titleStyle
import ui.candidate.CandidateCard

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.majorzwahl.ResultatOverallMajorzwahl
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse
import ch.bk.voteinfo.shared.map.WahlenRegionData

import java.text.DecimalFormat
import java.text.SimpleDateFormat

/**
 * DateFormat.format accepts a Long as epoch milliseconds, which is how publishAt is formatted
 * below.
 */
private val dateFormat = SimpleDateFormat("dd.MM.yyyy")
private val timeFormat = SimpleDateFormat("HH:mm")

/**
 * The opt-in is required by the Material Surface overload that takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showOverallResults(majorzwahl: ResultatOverallMajorzwahl, parteien: List<ParteiMetadatenResponse>, onClickKandidat : () -> Unit) {
    // Top-list candidates come before the absolutesMehr row and bottom-list candidates after it,
    // so the row sits between the two groups.
    majorzwahl.kandidatenTopList.forEach {
        CandidateCard(kandidat = it, parteien = parteien)
    }

    // The divider-framed row appears only when absolutesMehr is non-null. Otherwise the two
    // candidate lists run together.
    majorzwahl.absolutesMehr?.let { absolutesMehr ->
        Divider(
            color = dividerColor(),
        )
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.absolutes_mehr),
                style = bodyStyle().bold().emphasized(),
            )
            // round button that triggers the click callback
            Surface(
                onClick = onClickKandidat,
                shape = CircleShape,
            ) {
                Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
            }
            // The value goes through toInt and is then grouped by thousands using the default
            // locale's separator. For example, 1234567 becomes "1,234,567" in an English locale.
            Text(
                text = DecimalFormat("###,###,###,###,###").format(absolutesMehr.toInt()),
                style = bodyStyle().bold().highlighted().emphasized(),
                modifier = Modifier.weight(1.0f),
                textAlign = TextAlign.End,
            )
        }

        Divider(
            color = dividerColor(),
        )
    }

    majorzwahl.kandidatenBottomList.forEach {
        CandidateCard(kandidat = it, parteien = parteien)
    }
}

@Composable
fun ColumnScope.showRegionResults(resultateMapData: Map<Int, WahlenRegionData>, publishAt: Long?) {

    // The box scope is handed to MapBitmapContent, which is built from the map data and then
    // invoked with this scope.
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth().heightIn().padding(horizontal = 30.dp),
    ) {
        MapBitmapContent(resultateMapData)(this)
    }
    Spacer(
        modifier = Modifier.height(20.dp),
    )

    // number of regions that already report results
    val ausgezaehlt = resultateMapData.filter { entry -> entry.value.hasResults == true }.size
    Text(
        text = "${stringResource(R.string.gemeinden_ausgezaehlt)} $ausgezaehlt/${resultateMapData.size}",
        style = bodyStyle(),
        modifier = Modifier.align(Alignment.CenterHorizontally).padding(horizontal = 30.dp),
        textAlign = TextAlign.Center,
    )
    // The publish line appears only when publishAt is set. The {DATE} and {TIME} placeholders in
    // the string resource are replaced with the formatted values.
    publishAt?.let { publishAt ->
        val publishDateFormat = dateFormat.format(publishAt)
        val publishTimeFormat = timeFormat.format(publishAt)
        val text = stringResource(R.string.publish_date).replace("{DATE}", publishDateFormat).replace("{TIME}", publishTimeFormat)
        Text(
            text = text,
            style = bodyStyle().muted(),
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(horizontal = 30.dp).padding(top = 5.dp),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun showMitabexResults(responseState: State<VorlageResponse?>, onClickKandidat : () -> Unit) {
    // The interop connection lets this Compose scroll take part in nested scrolling with the View
    // hierarchy hosting it.
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    val scrollState = rememberScrollState()
    // The remember calls come before this early return, so they run on every composition. When the
    // response or its resultatMajorzwahl is null, nothing is drawn.
    val resultatMajorzwahl = responseState.value?.resultatMajorzwahl ?: return

    // The map is shown only when isAusgezaehlt is exactly false and the region list is non-empty.
    // A null isAusgezaehlt or empty gebiete yields null, which hides the whole map section.
    val resultateMapData = if (resultatMajorzwahl.overall.isAusgezaehlt == false && resultatMajorzwahl.gebiete?.gebiete?.isNotEmpty() == true) resultatMajorzwahl.gebiete.getResultateMapData() else null

    Column(
        modifier = Modifier.fillMaxSize().nestedScroll(nestedScrollConnection).verticalScroll(scrollState).verticalScrollbar(scrollState),
    ) {
        // Only isAusgezaehlt == true selects the overall title. False or null selects the aktuell
        // one.
        Text(
            text = stringResource(id = if (resultatMajorzwahl.overall.isAusgezaehlt == true) R.string.majorzresultat_overall else R.string.majorzresultat_aktuell),
            style = titleStyle(),
            modifier = Modifier.padding(20.dp),
        )

        resultateMapData?.let { showRegionResults(it, responseState.value?.publishAt) }

        Row(
            modifier = Modifier.padding(20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The seat summary text is omitted when overviewSitzeString returns null, leaving only
            // the right-aligned name header.
            resultatMajorzwahl.overall.overviewSitzeString(LocalContext.current)?.let {
                Text(
                    text = it,
                    style = titleStyle(),
                )
            }
            Text(
                text = stringResource(R.string.name),
                style = bodyStyle(),
                modifier = Modifier.weight(1.0f),
                textAlign = TextAlign.End,
            )
        }

        showOverallResults(resultatMajorzwahl.overall, resultatMajorzwahl.parteien, onClickKandidat)
    }
}
