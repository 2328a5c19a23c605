/*
 * Immutable candidate record; every field except fullName and isBisher may be null.
 */
package renlalin

import ch.bk.voteinfo.shared.gemeinden.Gemeinde

data class WahlKandidierender(
    val listNumber: String?,
    val fullName: String,
    val isBisher: Boolean,
    val wohnort: Gemeinde?,
    val yearOfBirth: Int?,
    val profession: String?
)
