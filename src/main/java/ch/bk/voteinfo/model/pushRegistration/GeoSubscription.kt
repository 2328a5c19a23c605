/*
 * Push-registration subscription to one geo level number, held in a private property.
 */
package ch.bk.voteinfo.model.pushRegistration

data class GeoSubscription(
    private val geoLevelnummer: Int) {
}
