/*
 * Lays out the candidate-results filter in Compose: a header with a reset button, a scrolling
 * column of filter sections, and a results bar at the bottom. FilterContent reads every section
 * from the WahlResultFilter state and the count states, and hands each user action straight to the
 * callback it was given. The caller therefore owns and updates the filter, and the sheet only
 * redraws from it. Each section is a separate composable that takes the filter state and its own
 * callbacks. The birth-year section keeps its own slider positions while a drag is in progress.
 */
@file:JvmName("FilterScreen")

package app.election.results

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RangeSlider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import app.canton.map.CallbackLambda
import app.canton.map.SwitchedFunction
import app.compose.IconChip
import app.compose.LabeledChip
import app.compose.StyledTextField
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.Gender
import theme.accentColor
import theme.bodyStyle
import theme.dividerColor

/**
 * The filter sheet of the candidate results: search text, parties, cantons, gender, elected / not elected, birth
 * years, and at the bottom "show N results" and "start over".
 */
@Composable
fun FilterContent(
    wahlResultFilterFlow: State<WahlResultFilter>,
    candidateCounts: State<WahlResultCount>,
    seatCounts: State<List<Int>>,
    onSearchTextChanged: (String) -> Unit,
    onToggleAllParteien: (Boolean) -> Unit,
    onTogglePartei: (Int) -> Unit,
    onToggleAllCantons: (Boolean) -> Unit,
    onToggleSelectedCanton: (Int) -> Unit,
    onToggleShowHochrechnungen: (Boolean) -> Unit,
    onSelectedGenderChanged: (Gender) -> Unit,
    onGewaehlteSelectedChanged: (Boolean) -> Unit,
    onNichtGewaehlteSelectedChanged: (Boolean) -> Unit,
    onJahrgangFilterChange: (Float, Float) -> Unit,
    onShowShowResult: () -> Unit,
    onResetFilter: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            FilterComposables.LABEL_CONTENT()
            // The weighted spacer pushes the reset button to the right end of the header row.
            Spacer(Modifier.weight(1f))
            // The same onResetFilter is also passed to the bottom bar, so both buttons trigger the
            // same reset.
            TextButton(onClick = onResetFilter, content = FilterComposables.TEXT_BUTTON_CONTENT)
        }
        // Weight 1 gives the scroll area all the height not taken by the header and the bottom
        // bar, so the bar stays visible. spacedBy puts 20dp between the sections.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            ResultCounts(candidateCounts)
            ToggleRow(wahlResultFilterFlow, onSearchTextChanged)
            ListSection(wahlResultFilterFlow, onToggleAllParteien, onTogglePartei)
            ResetBar(wahlResultFilterFlow, onToggleAllCantons, onToggleSelectedCanton, onToggleShowHochrechnungen)
            // Each gender chip is shown as selected when its Gender is in the filter's selected
            // set. Both chips route their clicks through wrappers that hold
            // onSelectedGenderChanged.
            val genders = wahlResultFilterFlow.value.selectedGenders
            Row {
                // The wrapper is cast to the chip's (Boolean) -> Unit click type. Its parameter
                // types cannot be checked at runtime, hence the suppression.
                @Suppress("UNCHECKED_CAST")
                LabeledChip(
                    label = stringResource(R.string.filter_tag_man_selected),
                    selected = Gender.M in genders,
                    onClick = SwitchedFunction(1, onSelectedGenderChanged) as (Boolean) -> Unit,
                )
                @Suppress("UNCHECKED_CAST")
                LabeledChip(
                    label = stringResource(R.string.filter_tag_woman_selected),
                    selected = Gender.W in genders,
                    onClick = CallbackLambda(1, onSelectedGenderChanged) as (Boolean) -> Unit,
                )
            }
            SwitchSettings(wahlResultFilterFlow, onGewaehlteSelectedChanged, onNichtGewaehlteSelectedChanged)
            // seatCounts is passed on as the birth-year histogram.
            AgeRangeFilter(wahlResultFilterFlow, seatCounts, onJahrgangFilterChange)
        }
        // ResultsActionBar builds an object that the trailing call invokes here, placing the bar
        // below the scroll area rather than inside it.
        ResultsActionBar(onShowShowResult, onResetFilter, candidateCounts)()
    }
}

@Composable
fun ResultCounts(resultCount: State<WahlResultCount>) {
    // The {RESULTS} placeholder in the resource text is replaced by the total count. For example,
    // with a total of 42, the text shows 42 in its place.
    Text(
        text = stringResource(R.string.election_wahl_results)
            .replace("{RESULTS}", resultCount.value.totalResultCount.toString()),
        style = bodyStyle(),
    )
}

/** The search field. */
@Composable
fun ToggleRow(filter: State<WahlResultFilter>, onSearchTextChanged: (String) -> Unit) {
    // The field shows the filter's search text and passes each edit to onSearchTextChanged. New
    // input appears only after the caller updates the filter state.
    StyledTextField(
        modifier = Modifier,
        value = filter.value.searchText,
        onValueChanged = onSearchTextChanged,
        placeholder = stringResource(R.string.search),
        leadingIconRes = R.drawable.ic_search,
    )
}

/** The parties: "all" and one chip per party. */
@Composable
fun ListSection(filter: State<WahlResultFilter>, onAllParteienClicked: (Boolean) -> Unit, onParteiClicked: (Int) -> Unit) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // PartyListContent returns a function that is invoked with the BoxWithConstraints scope,
        // so the party content receives the box's constraints.
        PartyListContent(filter, onAllParteienClicked, onParteiClicked)(this)
    }
}

/** The cantons: "all", one chip per canton (those without results disabled), and the projections switch. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ResetBar(
    filter: State<WahlResultFilter>,
    onAllCantonsClicked: (Boolean) -> Unit,
    onCantonClicked: (Int) -> Unit,
    onShowHochrechnungenClicked: (Boolean) -> Unit,
) {
    val value = filter.value
    val selected = value.selectedCantonGeoLevelNumbers
    Column {
        // The all-cantons chip shows Off when nothing is selected, On when the selected count
        // equals the size of gewaehlteCantons, and Indeterminate otherwise. For example, with 26
        // in gewaehlteCantons, 26 selected gives On and 3 gives Indeterminate. An empty
        // gewaehlteCantons also gives Off, because the 0 branch comes first. On click, it passes
        // true unless the state it receives is On.
        IconChip(
            modifier = Modifier,
            icon = when (selected.size) {
                0 -> ToggleableState.Off
                value.gewaehlteCantons.size -> ToggleableState.On
                else -> ToggleableState.Indeterminate
            },
            label = stringResource(R.string.filter_tag_all_cantons_selected),
            onClick = { onAllCantonsClicked(it != ToggleableState.On) },
        )
        // FlowRow wraps the canton chips onto further lines as needed, in cantonMetadata order.
        // Cantons whose hasResults is false stay visible but are disabled.
        FlowRow {
            // Each canton chip is selected when its geoLevelnummer is in the filter's selection,
            // and a tap reports that number to onCantonClicked.
            value.cantonMetadata.forEach { info ->
                LabeledChip(
                    label = info.canton.shortName,
                    selected = info.canton.geoLevelnummer in selected,
                    enabled = info.hasResults,
                    onClick = { onCantonClicked(info.canton.geoLevelnummer) },
                )
            }
        }
        LabeledChip(
            label = stringResource(R.string.Hochrechnung),
            selected = value.showHochrechnungen,
            onClick = onShowHochrechnungenClicked,
        )
    }
}

/** Elected / not elected. */
@Composable
fun SwitchSettings(
    filter: State<WahlResultFilter>,
    onGewaehltClicked: (Boolean) -> Unit,
    onNichtGewaehltClicked: (Boolean) -> Unit,
) {
    // The two chips are independent, so both or neither may be selected. Each passes its callback
    // directly, so the caller receives whatever Boolean the chip reports.
    Row {
        LabeledChip(
            label = stringResource(R.string.filter_tag_gewaehlte_selected),
            selected = filter.value.isGewaehlteSelected,
            onClick = onGewaehltClicked,
        )
        LabeledChip(
            label = stringResource(R.string.filter_tag_nicht_gewaehlte_selected),
            selected = filter.value.isNichtGewaehlteSelected,
            onClick = onNichtGewaehltClicked,
        )
    }
}

/** Birth-year range slider over the histogram of the candidates' birth years. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AgeRangeFilter(
    filter: State<WahlResultFilter>,
    jahrgangHistogram: State<List<Int>>,
    onJahrgangFilterChanged: (Float, Float) -> Unit,
) {
    val value = filter.value
    // The displayed ends are local state keyed on the filter's values. Dragging moves only this
    // state, and a new minJahrgang or maxJahrgang from the filter resets it.
    val displayMin = remember(value.minJahrgang) { mutableIntStateOf(value.minJahrgang) }
    val displayMax = remember(value.maxJahrgang) { mutableIntStateOf(value.maxJahrgang) }
    // jahrgangRange sets the slider bounds and also gives the year of the histogram's first bar.
    val fullRange = value.jahrgangRange
    Column {
        Text(text = "${displayMin.intValue} - ${displayMax.intValue}", style = bodyStyle())
        // The bars are coloured by the local range, so the highlight follows the thumbs during a
        // drag.
        YearMarkers(jahrgangHistogram.value, fullRange, displayMin.intValue..displayMax.intValue)
        // onValueChange is a wrapper holding both local states. onValueChangeFinished is a wrapper
        // holding the callback and both states. Only the latter receives onJahrgangFilterChanged,
        // so the filter callback is only reachable when a drag ends.
        @Suppress("UNCHECKED_CAST")
        RangeSlider(
            value = displayMin.intValue.toFloat()..displayMax.intValue.toFloat(),
            onValueChange = MultiActionLambda(displayMin, 0, displayMax) as (ClosedFloatingPointRange<Float>) -> Unit,
            valueRange = fullRange.first.toFloat()..fullRange.last.toFloat(),
            onValueChangeFinished = JahrgangFilterAction(onJahrgangFilterChanged, displayMin, displayMax) as () -> Unit,
        )
    }
}

/** One bar per birth year, as high as its share of the candidates; years outside the selection are dimmed. */
@Composable
fun YearMarkers(histogram: List<Int>, fullRange: IntRange, selectionRange: IntRange) {
    // highest is 0 for an empty histogram or when all counts are zero. In that case the canvas
    // draws nothing, which also avoids a division by zero below.
    val highest = histogram.maxOrNull() ?: 0
    val selectedColor = accentColor()
    val otherColor = dividerColor()
    Canvas(Modifier.fillMaxWidth().height(40.dp)) {
        if (highest == 0) return@Canvas
        // All bars get equal width. Index 0 is the year fullRange.first, so with 1950 as first,
        // the bar at index 5 stands for 1955 and gets the accent colour only if 1955 is inside the
        // selection.
        val barWidth = size.width / histogram.size
        histogram.forEachIndexed { index, count ->
            val barHeight = size.height * count / highest
            // The rect's top is size.height minus barHeight, so bars grow upward from the bottom
            // edge.
            drawRect(
                if (fullRange.first + index in selectionRange) selectedColor else otherColor,
                Offset(index * barWidth, size.height - barHeight),
                Size(barWidth, barHeight),
            )
        }
    }
}
