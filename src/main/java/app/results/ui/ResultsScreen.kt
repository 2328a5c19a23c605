package app.results.ui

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.canton.map.Bar
import app.canton.map.SwitchedInvoker
import app.canton.map.SwitchedSupplier
import app.election.results.WahlResultFilter
import app.ui.color.themedColor
import app.ui.theme.AccentColor
import app.ui.theme.AccentColorDark
import app.ui.theme.backgroundColor
import app.ui.theme.defaultTextStyle
import app.ui.theme.labelTextStyle
import app.ui.theme.surfaceColor
import app.ui.theme.themedTextStyle
import app.util.localizedText
import app.widget.SearchBar
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.Gender
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatKantoneResponse

@Composable
internal fun ResultsPanel(
    hochrechnungsCantons: MutableState<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: MutableState<CantonResultInfo?>,
    filter: MutableState<WahlResultFilter>,
    results: MutableState<List<WahlenResultatKantoneResponse>>,
    searchText: SwitchedSupplier,
    onTextChanged: SwitchedInvoker
) {
    Column {
        SearchBar(
            null,
            stringResource(R.string.title_search),
            false,
            null,
            searchText
        )
        ParticipationSection(
            hochrechnungsCantons = hochrechnungsCantons,
            wahlbeteiligung = wahlbeteiligung,
            filter = filter,
            results = results,
            onTextChanged = onTextChanged
        )
    }
}

@Composable
private fun ParticipationSection(
    hochrechnungsCantons: MutableState<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: MutableState<CantonResultInfo?>,
    filter: MutableState<WahlResultFilter>,
    results: MutableState<List<WahlenResultatKantoneResponse>>,
    onTextChanged: SwitchedInvoker
) {
    Box(modifier = Modifier.fillMaxSize().background(backgroundColor())) {
        ResultsCard(
            hochrechnungsCantons = hochrechnungsCantons,
            wahlbeteiligung = wahlbeteiligung,
            filter = filter,
            results = results
        )
        FloatingActionButton(
            onClick = onTextChanged,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
            backgroundColor = themedColor(AccentColor, AccentColorDark)
        ) {
            Icon(imageVector = Icons.Filled.Search, contentDescription = null)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterTags(filter: MutableState<WahlResultFilter>) {
    val context = LocalContext.current
    val tags = remember(filter.value) {
        buildList {
            if (filter.value.searchText != "") {
                add(context.getString(R.string.filter_tag_search_text).replace("{SEARCH_TEXT}", filter.value.searchText))
            }
            add(context.getString(R.string.filter_tag_years).replace("{YEARS}", "${filter.value.jahrgangRange.first}-${filter.value.jahrgangRange.last}"))
            if (filter.value.isGewaehlteSelected) {
                add(context.getString(R.string.filter_tag_gewaehlte_selected))
            }
            if (filter.value.isNichtGewaehlteSelected) {
                add(context.getString(R.string.filter_tag_nicht_gewaehlte_selected))
            }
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
            if (filter.value.selectedParteiIds.size != filter.value.parteiMetadata.size) {
                filter.value.selectedParteiIds.forEach { selectedParteiId ->
                    filter.value.parteiMetadata.find { parteiM ->
                        parteiM.id == selectedParteiId
                    }?.let { parteiMetadaten ->
                        add(localizedText(context, parteiMetadaten.name))
                    }
                }
            } else {
                add(context.getString(R.string.filter_tag_all_parties_selected))
            }
        }
    }
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        tags.forEach { tag ->
            Box(
                modifier = Modifier.padding(vertical = 5.dp)
            ) {
                Text(
                    text = tag,
                    style = themedTextStyle(labelTextStyle()),
                    modifier = Modifier.background(surfaceColor(), RoundedCornerShape(5.dp)).padding(5.dp)
                )
            }
        }
    }
}

@Composable
private fun ResultsCard(
    hochrechnungsCantons: MutableState<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: MutableState<CantonResultInfo?>,
    filter: MutableState<WahlResultFilter>,
    results: MutableState<List<WahlenResultatKantoneResponse>>
) {
    val context = LocalContext.current
    LazyColumn(
        contentPadding = PaddingValues(bottom = 96.dp)
    ) {
        ResultsColumn(results = results, hochrechnungsCantons = hochrechnungsCantons, wahlbeteiligung = wahlbeteiligung, filter = filter, context = context)
    }
}

@Composable
private fun AreaSubtitle(
    hochrechnungsCantons: MutableState<List<WahlenResultatKantoneResponse>>,
    wahlbeteiligung: MutableState<CantonResultInfo?>,
    filter: MutableState<WahlResultFilter>
) {
    Column(modifier = Modifier.padding(20.dp, 10.dp)) {
        if (filter.value.isAllSelected) {
            Text(text = stringResource(R.string.label_ergebnisse_swiss), style = defaultTextStyle())
            wahlbeteiligung.value?.let { info ->
                Bar(info.label, info.percentage, false)
            }
        }
        else if (filter.value.isDefaultFilter && filter.value.selectedParteiIds.size == 1 && filter.value.selectedCantonGeoLevelNumbers.size == filter.value.gewaehlteCantons.size) {
            Text(
                text = stringResource(R.string.label_default_parteien_filter_selected).replace(
                    "{PARTEI}",
                    filter.value.parteiMetadata.singleOrNull { parteiM ->
                        parteiM.id == filter.value.selectedParteiIds.first()
                    }?.name?.let { name -> localizedText(LocalContext.current, name) } ?: ""
                ), style = defaultTextStyle()
            )
        }
        else if (filter.value.isDefaultFilter && filter.value.selectedCantonGeoLevelNumbers.size == 1 && filter.value.selectedParteiIds.size == filter.value.parteiMetadata.size) {
            val context = LocalContext.current
            val cantonName = filter.value.cantonMetadata.singleOrNull { result ->
                result.canton.geoLevelnummer == filter.value.selectedCantonGeoLevelNumbers.first()
            }?.canton?.getAreaName(context) ?: ""
            val cantonResultLabel = stringResource(R.string.label_default_canton_filter_selected).replace("{KANTON}", cantonName)
            // Projection data exists for the selected canton
            val isCantonalResult = hochrechnungsCantons.value.any { cantonResult ->
                cantonResult.geoLevelNummer == filter.value.selectedCantonGeoLevelNumbers.first()
            }
            Text(
                text = if (isCantonalResult) "$cantonResultLabel, ${stringResource(R.string.label_result_waiting)}" else cantonResultLabel,
                style = defaultTextStyle()
            )
            if (!isCantonalResult) {
                wahlbeteiligung.value?.let { info ->
                    Bar(info.label, info.percentage, false)
                }
            }
        } else {
            FilterTags(filter = filter)
        }
    }
}
