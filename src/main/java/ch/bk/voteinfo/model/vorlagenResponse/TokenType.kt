/*
 * Enumerates the two token kinds; Vorlagen defaults to ERLAEUTERUNGEN.
 */
package ch.bk.voteinfo.model.vorlagenResponse

enum class TokenType {
    ERLAEUTERUNGEN,
    WAHL_RESULTAT
}
