/*
 * Renders the election results screen with Jetpack Compose: a top bar with a back button, and
 * below it a full-size box holding a scrolling result list and a floating search button. The State
 * holders are passed down unread from ResultsPanel through ParticipationSection and ResultsCard
 * into ResultsColumn, so `.value` is read only by the code that uses it. AreaSubtitle picks a
 * heading from the filter: a Swiss-wide line, a single-party line, a single-canton line, or else
 * the tag row built by FilterTags. Back and search taps are handed straight to the callbacks.
 */
@file:JvmName("ResultsScreen")

package app.results.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.canton.map.EmptyResults
import app.canton.map.ProjectionText
import app.canton.map.SwitchedInvoker
import app.canton.map.SwitchedSupplier
import app.election.results.WahlResultFilter
import localization.localize
import theme.accentColor
import theme.backgroundColor
import theme.bodyStyle
import theme.smallStyle
import theme.surfaceColor
import theme.themed
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.Gender
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatKantoneResponse

/**
 * Stacks the app bar above the results section; the back icon calls onBackClicked and nothing
 * else.
 */
@Composable
internal fun ResultsPanel(
    hochrechnungsCantons: State<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: State<Wahlbeteiligung?>,
    filter: State<WahlResultFilter>,
    results: State<List<AreaResult>>,
    onBackClicked: SwitchedSupplier,
    onFilterClicked: SwitchedInvoker
) {
    Column {
        TopAppBar(
            title = { Text(stringResource(R.string.title_search)) },
            navigationIcon = {
                IconButton(onClick = { onBackClicked() }) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        ParticipationSection(
            hochrechnungsCantons = hochrechnungsCantons,
            wahlbeteiligung = wahlbeteiligung,
            filter = filter,
            results = results,
            onFilterClicked = onFilterClicked
        )
    }
}

@Composable
internal fun ParticipationSection(
    hochrechnungsCantons: State<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: State<Wahlbeteiligung?>,
    filter: State<WahlResultFilter>,
    results: State<List<AreaResult>>,
    onFilterClicked: SwitchedInvoker
) {
    // The Box layers the floating button over the result list, bottom-centred and raised 20dp, so
    // the button covers part of the list rather than taking space from it.
    Box(modifier = Modifier.fillMaxSize().background(backgroundColor())) {
        ResultsCard(
            hochrechnungsCantons = hochrechnungsCantons,
            wahlbeteiligung = wahlbeteiligung,
            filter = filter,
            results = results
        )
        FloatingActionButton(
            onClick = { onFilterClicked() },
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
            backgroundColor = accentColor()
        ) {
            Icon(imageVector = Icons.Filled.Search, contentDescription = null)
        }
    }
}

/**
 * Turns the current filter into readable tag labels and lays them out as wrapping chips.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FilterTags(filter: State<WahlResultFilter>) {
    val context = LocalContext.current
    // Keyed on filter.value, so the labels are rebuilt only when a filter value unequal to the
    // last one arrives, not on every recomposition.
    val tags = remember(filter.value) {
        buildList {
            // The search tag appears only for non-empty search text, which replaces the
            // {SEARCH_TEXT} placeholder.
            if (filter.value.searchText != "") {
                add(context.getString(R.string.filter_tag_search_text).replace("{SEARCH_TEXT}", filter.value.searchText))
            }
            // The year range is always shown; for example, minJahrgang 1960 and maxJahrgang 1990
            // give "1960-1990" in place of {YEARS}.
            add(context.getString(R.string.filter_tag_years).replace("{YEARS}", "${filter.value.minJahrgang}-${filter.value.maxJahrgang}"))
            if (filter.value.isGewaehlteSelected) {
                add(context.getString(R.string.filter_tag_gewaehlte_selected))
            }
            if (filter.value.isNichtGewaehlteSelected) {
                add(context.getString(R.string.filter_tag_nicht_gewaehlte_selected))
            }
            // Only M and W add a tag; any other gender value adds nothing.
            filter.value.selectedGenders.forEach { gender ->
                when (gender) {
                    Gender.M -> {
                        add(context.getString(R.string.filter_tag_man_selected))
                    }
                    Gender.W -> {
                        add(context.getString(R.string.filter_tag_woman_selected))
                    }
                    else -> {}
                }
            }
            // Only counts are compared. When the number of selected cantons differs from
            // gewaehlteCantons, each selected canton's short name is listed, and geo numbers with
            // no match in cantonMetadata are skipped. Equal counts give the single "all cantons"
            // tag.
            if (filter.value.selectedCantonGeoLevelNumbers.size != filter.value.gewaehlteCantons.size) {
                filter.value.selectedCantonGeoLevelNumbers.forEach { geo ->
                    filter.value.cantonMetadata.find { result ->
                        result.canton.geoLevelnummer == geo
                    }?.canton?.let { canton ->
                        add(canton.shortName)
                    }
                }
            }
            else {
                add(context.getString(R.string.filter_tag_all_cantons_selected))
            }
            // The same count rule applies to parties against parteiMetadata. Listed party names
            // are localized, and ids with no metadata are dropped.
            if (filter.value.selectedParteiIds.size != filter.value.parteiMetadata.size) {
                filter.value.selectedParteiIds.forEach { selectedParteiId ->
                    filter.value.parteiMetadata.find { parteiM ->
                        parteiM.id == selectedParteiId
                    }?.let { parteiMetadaten ->
                        add(localize(context, parteiMetadaten.name))
                    }
                }
            } else {
                add(context.getString(R.string.filter_tag_all_parties_selected))
            }
        }
    }
    // FlowRow wraps the chips onto new lines as needed, with 10dp between chips and 5dp of
    // vertical padding around each one.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        tags.forEach { tag ->
            Box(
                modifier = Modifier.padding(vertical = 5.dp)
            ) {
                Text(
                    text = tag,
                    style = smallStyle().themed(),
                    modifier = Modifier.background(surfaceColor(), RoundedCornerShape(5.dp)).padding(5.dp)
                )
            }
        }
    }
}

/**
 * Reads the Context here because ResultsColumn is a plain LazyListScope extension, not a
 * composable, and cannot read LocalContext itself.
 */
@Composable
internal fun ResultsCard(
    hochrechnungsCantons: State<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: State<Wahlbeteiligung?>,
    filter: State<WahlResultFilter>,
    results: State<List<AreaResult>>
) {
    val context = LocalContext.current
    // The 96dp bottom padding lets the last rows scroll clear of the floating search button.
    LazyColumn(
        contentPadding = PaddingValues(bottom = 96.dp)
    ) {
        ResultsColumn(results = results, hochrechnungsCantons = hochrechnungsCantons, wahlbeteiligung = wahlbeteiligung, filter = filter, context = context)
    }
}

/**
 * The branches are tried in order, so isAllSelected wins over the narrower default-filter cases.
 * Whatever matches none of them falls through to the tag row.
 */
@Composable
internal fun AreaSubtitle(
    hochrechnungsCantons: State<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: State<Wahlbeteiligung?>,
    filter: State<WahlResultFilter>
) {
    Column(modifier = Modifier.padding(20.dp, 10.dp)) {
        // The participation projection line is added under the Swiss heading only when
        // wahlbeteiligung is non-null.
        if (filter.value.isAllSelected()) {
            Text(text = stringResource(R.string.label_ergebnisse_swiss), style = bodyStyle())
            wahlbeteiligung.value?.let { info ->
                ProjectionText(info.prozent, info.letzteProzent, false)
            }
        }
        else if (filter.value.isDefaultFilter() && filter.value.selectedParteiIds.size == 1 && filter.value.selectedCantonGeoLevelNumbers.size == filter.value.gewaehlteCantons.size) {
            // This branch needs a default filter, exactly one party and, by count, every canton.
            // singleOrNull yields null for zero or duplicate matches, so the party name becomes an
            // empty string.
            Text(
                text = stringResource(R.string.label_default_parteien_filter_selected).replace(
                    "{PARTEI}",
                    filter.value.parteiMetadata.singleOrNull { parteiM ->
                        parteiM.id == filter.value.selectedParteiIds.first()
                    }?.name?.let { name -> localize(LocalContext.current, name) } ?: ""
                ), style = bodyStyle()
            )
        }
        else if (filter.value.isDefaultFilter() && filter.value.selectedCantonGeoLevelNumbers.size == 1 && filter.value.selectedParteiIds.size == filter.value.parteiMetadata.size) {
            // This branch needs a default filter, exactly one canton and, by count, every party.
            // The canton name falls back to an empty string in the same way.
            val context = LocalContext.current
            val cantonName = filter.value.cantonMetadata.singleOrNull { result ->
                result.canton.geoLevelnummer == filter.value.selectedCantonGeoLevelNumbers.first()
            }?.canton?.getAreaName(context) ?: ""
            val cantonResultLabel = stringResource(R.string.label_default_canton_filter_selected).replace("{KANTON}", cantonName)
            // Projection data exists for the selected canton
            val isCantonalResult = hochrechnungsCantons.value.any { cantonResult ->
                cantonResult.geoLevelNummer == filter.value.selectedCantonGeoLevelNumbers.first()
            }
            // When projection rows exist for the selected canton, the label gets the "waiting"
            // text appended after a comma.
            Text(
                text = if (isCantonalResult) "$cantonResultLabel, ${stringResource(R.string.label_result_waiting)}" else cantonResultLabel,
                style = bodyStyle()
            )
            // The participation projection is shown only for cantons without projection rows, so
            // the two never appear together.
            if (!isCantonalResult) {
                wahlbeteiligung.value?.let { info ->
                    ProjectionText(info.prozent, info.letzteProzent, false)
                }
            }
        } else {
            // Any other combination, such as several cantons with a subset of parties, is
            // described by the tag chips instead of a sentence.
            FilterTags(filter = filter)
        }
    }
}

/** The list of the candidate results: the subtitle, then each result (or the empty notice). */
internal fun LazyListScope.ResultsColumn(
    results: State<List<AreaResult>>,
    hochrechnungsCantons: State<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: State<Wahlbeteiligung?>,
    filter: State<WahlResultFilter>,
    context: Context,
) {
    // The subtitle content is always the first list item, even when there are no results.
    item(content = resultsItemContent(hochrechnungsCantons, wahlbeteiligung, filter))
    // For an empty list the notice follows the subtitle; items() then adds nothing.
    if (results.value.isEmpty()) {
        item { EmptyResults() }
    }
    // AreaResultItem(it, context) returns a value that is invoked with the item scope to emit each
    // row.
    items(results.value) { AreaResultItem(it, context)(this) }
}
