/*
 * Push-registration reference to one Vorlage by its id, held in a private property.
 */
package ch.bk.voteinfo.model.pushRegistration

data class Vorlage(
    private val vorlagenId: Int) {
}
