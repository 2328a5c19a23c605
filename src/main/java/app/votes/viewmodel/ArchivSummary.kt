/*
 * Plain value pair of a Vorlagen count and a years string per area.
 */
package app.votes.viewmodel

data class ArchivSummary(@JvmField val vorlagenCount: Int, @JvmField val years: String)
