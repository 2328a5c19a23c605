/*
 * Connects the filter UI to the view model. The filter and both count flows are collected as
 * Compose state and handed to FilterContent. Each search, toggle and range callback from
 * FilterContent is forwarded to a matching view-model setter. Showing the result dismisses the
 * fragment, and reset is delegated to the view model.
 */
package app.election.results

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
fun FilterScreenContent(fragment: FilterFragment) {
    // Runs on every composition; after the first access, the lazy delegate returns the same
    // instance.
    val vm = FilterFragment.getViewModel(fragment)
    // collectAsState recomposes whenever a flow emits, so the filter and the two counts always
    // show the view model's latest values.
    val filterState = vm.filterFlow.collectAsState()
    val candidateCounts = vm.candidateCounts.collectAsState()
    val seatCounts = vm.seatCounts.collectAsState()
    // The State objects themselves are passed rather than their values, so the reads happen inside
    // FilterContent, where the recomposition happens.
    FilterContent(
        wahlResultFilterFlow = filterState,
        candidateCounts = candidateCounts,
        seatCounts = seatCounts,
        onSearchTextChanged = { searchText ->
            vm.setSearchText(searchText)
        },
        onToggleAllParteien = { selectSet ->
            vm.toggleAllSelectedParteien(selectSet)
        },
        onTogglePartei = { parteiNumber ->
            vm.toggleSelectedPartei(parteiNumber)
        },
        onToggleAllCantons = { selectSet ->
            vm.toggleAllSelectedCantons(selectSet)
        },
        onToggleSelectedCanton = { geoLevelNumber ->
            vm.toggleSelectedCanton(geoLevelNumber)
        },
        onToggleShowHochrechnungen = { show ->
            vm.setShowHochrechnungen(show)
        },
        onSelectedGenderChanged = { gender ->
            vm.toggleGender(gender)
        },
        onGewaehlteSelectedChanged = { selected ->
            vm.setGewaehlteSelected(selected)
        },
        onNichtGewaehlteSelectedChanged = { selected ->
            vm.setNichtGewaehlteSelected(selected)
        },
        onJahrgangFilterChange = { min, max ->
            vm.setJahrgangFilter(min, max)
        },
        onShowShowResult = {
            fragment.dismiss()
        },
        onResetFilter = {
            vm.resetFilters()
        },
    )
}
