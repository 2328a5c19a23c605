/*
 * An immutable snapshot of the election-result filter settings, with derived values used to tell
 * whether the filter still matches its defaults.
 */
package app.election.results

import ch.bk.voteinfo.model.wahlen.Gender
import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse

data class WahlResultFilter(
    val year: Int = 0,
    val parteiMetadata: List<ParteiMetadatenResponse> = emptyList(),
    val cantonMetadata: List<WahlResultCantonInfo> = emptyList(),
    val selectedParteiIds: List<Int> = emptyList(),
    val selectedCantonGeoLevelNumbers: List<Int> = emptyList(),
    val showHochrechnungen: Boolean = false,
    val selectedGenders: List<Gender> = emptyList(),
    val minJahrgang: Int = 0,
    val maxJahrgang: Int = 0,
    val isGewaehlteSelected: Boolean = true,
    val isNichtGewaehlteSelected: Boolean = false,
    val searchText: String = "",
) {
    /**
     * Computed once at construction; only cantons with results count toward the all-selected
     * check.
     */
    val gewaehlteCantons = cantonMetadata.filter { it.hasResults }

    /**
     * Birth years for ages 18 to 100 in the election year: for year 2023 this is 1923..2005, and
     * for the default year 0 it is -100..-18.
     */
    val jahrgangRange = (year - 100)..(year - 18)

    /**
     * Parties, cantons and Hochrechnungen are not checked here. Genders must equal exactly M
     * followed by W, since list equality depends on order.
     */
    fun isDefaultFilter() =
        minJahrgang == jahrgangRange.first &&
                maxJahrgang == jahrgangRange.last &&
                selectedGenders == listOf(Gender.M, Gender.W) &&
                isGewaehlteSelected &&
                !isNichtGewaehlteSelected &&
                searchText == ""

    /**
     * Compares only list sizes, not which ids are selected.
     */
    fun isAllSelected() =
        isDefaultFilter() &&
                selectedCantonGeoLevelNumbers.size == gewaehlteCantons.size &&
                selectedParteiIds.size == parteiMetadata.size
}
