/*
 * Renders a map screen's results panel with Compose. ResultsViewState reads a ResourceState and,
 * on success, branches on the MapStateHolder variant to EmptyResults, DataContent or
 * AllocationContent. Both content screens are scrolling columns with a scrollbar. Each ends in a
 * SeatSummary row followed by one PercentageResultItem per party, separated by dividers. No state
 * is held here: clicks go upward through onSeatsClick and onPartyClick. AllocationContent adds a
 * wrapping seat list and an embedded Android view, while DataContent adds a fixed-height map box,
 * a bar of allocated seats and text on counting progress.
 */
@file:JvmName("ResultsContent")

package app.canton.map

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.result.ParteiPercentageResult
import ch.bk.voteinfo.model.wahlen.result.ParteiSeatResult
import app.resource.ResourceState
import app.scroll.verticalScrollbar
import common.parseColor
import localization.localize
import theme.accentColor
import theme.bodyStyle
import theme.dividerColor
import theme.emphasized
import theme.highlighted
import theme.smallStyle
import theme.surfaceColor
import theme.themed
import theme.titleStyle

/**
 * Lays party seat chips out in centred rows that wrap when the width runs out. Each chip shows the
 * localized party name above an optional colour dot and the seat count.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SeatResultsList(
    items: List<ParteiSeatResult>
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        items.forEach { partyResult ->
            Column(
                modifier = Modifier
                    .padding(10.dp),
            ) {
                Text(
                    text = localize(LocalContext.current, partyResult.parteiName),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = smallStyle()
                )
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The dot is drawn only when farbe is non-null and parseColor returns a
                    // non-null value; otherwise the count stands alone. The parsed value is
                    // narrowed with toInt() before it becomes a Color, so it is read as a packed
                    // ARGB int.
                    partyResult.farbe?.let { parseColor(it) }?.let { farbeInt ->
                        Box(
                            modifier = Modifier
                                .size(10.dp)
                                .background(Color(farbeInt.toInt()), CircleShape),
                        )
                    }
                    Text(
                        text = partyResult.anzahlSitze.toString(),
                        modifier = Modifier
                            .padding(start = 5.dp),
                        style = smallStyle().emphasized().highlighted()
                    )
                }
            }
        }
    }
}

/**
 * One clickable party row that reports result.parteiId through onPartyClick. The name,
 * PartyResultBar and seat label sit in a column weighted 1f, so the trailing arrow keeps its own
 * width.
 */
@Composable
fun PercentageResultItem(
    isResourceState: Boolean,
    result: ParteiPercentageResult,
    onPartyClick: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .clickable { onPartyClick(result.parteiId) }
            .fillMaxWidth()
            .padding(
                horizontal = 30.dp,
                vertical = 20.dp
            )
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = localize(LocalContext.current, result.parteiName),
                modifier = Modifier.padding(vertical = 5.dp),
                style = bodyStyle().emphasized()
            )
            PartyResultBar(result, false, false, false)
            // The {COUNT} replacement applies only to the plural string, because replace binds to
            // the else branch. For exactly one seat, the singular resource is shown as it is. For
            // 3 seats, "{COUNT}" in label_sitze_total becomes "3".
            Text(
                text = if (result.anzahlSitze == 1) stringResource(
                    R.string.label_sitze_total_1
                ) else stringResource(R.string.label_sitze_total)
                    .replace("{COUNT}", result.anzahlSitze.toString()),
                modifier = Modifier.padding(vertical = 5.dp),
                style = bodyStyle()
            )
            val vorherigeAnzahlSitze = result.vorherigeAnzahlSitze
            val diff = result.sitzDifferenz
            // The seat change is shown only when the caller passes true and both the previous
            // count and the difference are non-null. The previous count is only checked here and
            // is never displayed.
            if (isResourceState && vorherigeAnzahlSitze != null && diff != null) {
                SeatDifference(diff)
            }
        }
        Spacer(modifier = Modifier.width(20.dp))
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = accentColor()
        )
    }
}

/**
 * Maps a seat change to a label and an icon. For example, 2 gives "+2" with the up icon, and -3
 * gives "-3" with the down icon, the minus coming from the number itself. A change of 0 gives an
 * empty label with the neutral icon.
 */
@Composable
fun SeatDifference(
    seatDiff: Int
) {
    val (text, iconRes) = when {
        seatDiff > 0 -> "+$seatDiff" to R.drawable.ic_seat_up
        seatDiff < 0 -> "$seatDiff" to R.drawable.ic_seat_down
        else -> "" to R.drawable.ic_seat_neutral
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text, color = accentColor(), style = bodyStyle())
        Spacer(modifier = Modifier.width(5.dp))
        Image(painter = painterResource(iconRes), contentDescription = null)
    }
}

/**
 * Clickable summary row for the seat count, laid out like PercentageResultItem but without a bar.
 * The same singular/plural rule applies: only the plural label has {COUNT} replaced.
 */
@Composable
fun SeatSummary(
    seatCount: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(
                horizontal = 30.dp,
                vertical = 20.dp
            ),
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(R.string.label_sitze),
                modifier = Modifier
                    .padding(vertical = 5.dp),
                style = bodyStyle().emphasized()
            )
            Text(
                text = if (seatCount == 1) stringResource(
                    R.string.label_sitze_total_1
                ) else stringResource(R.string.label_sitze_total)
                    .replace("{COUNT}", seatCount.toString()),
                modifier = Modifier
                    .padding(vertical = 5.dp),
                style = bodyStyle()
            )
        }
        Spacer(modifier = Modifier.width(20.dp))
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = accentColor()
        )
    }
}

/**
 * Notice shown for MapStateHolder.Empty: an icon and centred text, placed 100dp below the top and
 * inset 30dp on each side.
 */
@Composable
fun EmptyResults() {
    Column(
        modifier = Modifier
            .padding(top = 100.dp)
            .padding(horizontal = 30.dp)
            .background(surfaceColor()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(R.drawable.ic_no_data), contentDescription = null)
        Text(
            text = stringResource(R.string.label_ergebnis_keine_daten),
            modifier = Modifier.padding(top = 25.dp),
            textAlign = TextAlign.Center,
            style = bodyStyle().themed()
        )
    }
}

/**
 * Any ResourceState other than SuccessState, such as loading or failure, renders an empty column.
 * The nested scroll interop connection lets the inner scrolling columns cooperate with a
 * View-based nested scrolling parent.
 */
@Composable
fun ResultsViewState(
    viewState: State<ResourceState<MapStateHolder>>,
    onSeatsClick: () -> Unit,
    onPartyClick: (Int) -> Unit,
) {
    Column(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        // Reading viewState.value during composition subscribes this function to the state, so it
        // recomposes whenever the state changes.
        val value = viewState.value
        if (value is ResourceState.SuccessState) {
            val mapStateHolder: MapStateHolder = value.data
            when (mapStateHolder) {
                is MapStateHolder.Empty -> {
                    EmptyResults()
                }
                is MapStateHolder.MapViewModel -> {
                    DataContent(mapStateHolder, onSeatsClick, onPartyClick)
                }
                is MapStateHolder.MapData -> {
                    AllocationContent(mapStateHolder, onSeatsClick, onPartyClick)
                }
            }
        }
    }
}

/**
 * Shows the allocation variant in this order: title, seat chips, an embedded view, the allocation
 * text, an optional projection, then the seat summary and party rows with seat changes enabled.
 */
@Composable
fun AllocationContent(
    data: MapStateHolder.MapData,
    onSeatsClick: () -> Unit,
    onPartyClick: (Int) -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .verticalScrollbar(scrollState)
            .background(surfaceColor())
    ) {
        Text(
            text = stringResource(R.string.label_ergebnis_zuteilung),
            modifier = Modifier.padding(30.dp),
            style = titleStyle()
        )
        SeatResultsList(data.seatResults)
        // The view built by this factory is given the full width and a fixed height of 140dp, with
        // 10dp above and 20dp below.
        @Suppress("UNCHECKED_CAST")
        AndroidView(
            factory = CallbackLambda(0, data) as (Context) -> View,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 20.dp)
                .height(140.dp)
        )
        val allocatedSeats = data.allocatedSeats
        // {VERGEBEN} takes the allocated seats and {TOTAL} takes the total. With 12 of 20 seats,
        // the two placeholders become 12 and 20.
        val allocationText = stringResource(R.string.label_ergebnis_wahlbeteiligung)
            .replace("{VERGEBEN}", allocatedSeats.toString())
            .replace("{TOTAL}", data.totalSeats.toString())
        Text(
            text = allocationText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 10.dp),
            textAlign = TextAlign.Center,
            style = bodyStyle()
        )
        val percentage = data.percentage
        // ProjectionText is rendered only when both the current and the previous percentage are
        // non-null. If either one is missing, nothing takes its place.
        if (percentage != null) {
            val previousPercentage = data.previousPercentage
            if (previousPercentage != null) {
                ProjectionText(percentage, previousPercentage)
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        Divider(color = dividerColor())
        SeatSummary(allocatedSeats, onSeatsClick)
        Divider(color = dividerColor())
        // isResourceState is true here, so each party row can show its seat change when the data
        // carries one.
        data.partyResults.forEach { result ->
            PercentageResultItem(
                isResourceState = true,
                result = result,
                onPartyClick
            )
            Divider(color = dividerColor())
        }
    }
}

/**
 * Shows the counting variant in this order: allocation title, a map box, a bar of the allocated
 * seats, counting progress, an optional note, then the seat summary and party rows without seat
 * changes.
 */
@Composable
fun DataContent(
    data: MapStateHolder.MapViewModel,
    onSeatsClick: () -> Unit,
    onPartyClick: (Int) -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .verticalScrollbar(scrollState)
    ) {
        val totalSeats = data.totalSeats
        val votePercentageText = stringResource(R.string.label_ergebnis_wahlbeteiligung)
            .replace("{VERGEBEN}", data.allocatedSeats.toString())
            .replace("{TOTAL}", totalSeats.toString())
        Text(
            text = votePercentageText,
            modifier = Modifier.padding(30.dp),
            style = titleStyle()
        )
        // The map box is full width with a fixed height of 200dp. CantonMapBoxContent(data)
        // returns a content function, which is invoked with this BoxWithConstraints scope so it
        // can read the box's constraints.
        BoxWithConstraints(Modifier.fillMaxWidth().height(200.dp)) { CantonMapBoxContent(data)(this) }
        Spacer(modifier = Modifier.height(25.dp))
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp)
        ) {
            // Bar filled by the share of seats allocated so far
            val allocatedFraction =
                if (data.totalSeats > 0) data.allocatedSeats.toFloat() / data.totalSeats else 0f
            // With 50 of 200 seats the fraction is 0.25, so the bar spans a quarter of maxWidth.
            // maxWidth already excludes the 30dp padding on each side. A total of zero gives a
            // zero-width bar instead of a division by zero.
            Box(
                modifier = Modifier
                    .width(maxWidth * allocatedFraction)
                    .height(10.dp)
                    .background(accentColor())
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        val countedUnits = data.countedUnits
        val totalUnits = data.totalUnits
        // The counted and total units are joined as "counted / total", for example "7 / 26", and
        // that text replaces {Data}.
        val dataText = stringResource(R.string.label_ergebnis_datum)
            .replace("{Data}", "$countedUnits / $totalUnits")
        Text(
            text = dataText,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 30.dp),
            textAlign = TextAlign.Center,
            style = bodyStyle()
        )
        // For example, with 26 of 26 units counted and 18 of 20 seats allocated, the note is
        // shown. With 25 of 26 units counted, or with all 20 seats allocated, it stays hidden.
        val allocatedSeats = data.allocatedSeats
        // Everything counted, but not all seats allocated yet
        if (countedUnits == totalUnits && allocatedSeats < totalSeats) {
            Text(
                text = stringResource(R.string.label_sitze_nicht_alle_vergeben),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 30.dp),
                textAlign = TextAlign.Center,
                style = bodyStyle()
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Divider(color = dividerColor())
        SeatSummary(allocatedSeats, onSeatsClick)
        Divider(color = dividerColor())
        // isResourceState is false here, so party rows never show a seat change, even when the
        // data carries one.
        data.partyResults.forEach { result ->
            PercentageResultItem(
                isResourceState = false,
                result = result,
                onPartyClick
            )
            Divider(color = dividerColor())
        }
    }
}
