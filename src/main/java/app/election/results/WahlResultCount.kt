/*
 * Holds the total, gewaehlte and nichtGewaehlte counts, all defaulting to zero.
 */
package app.election.results

data class WahlResultCount(
    val totalResultCount: Int = 0,
    val gewaehlteCount: Int = 0,
    val nichtGewaehlteCount: Int = 0
)
