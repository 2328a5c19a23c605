package events

/**
 * An analytics event the app reports (category, action, name and value as the tracker takes them).
 */
sealed class TrackingEvent(val category: String, val action: String, val name: String?, val value: Long?) {
    /** How long a Vorlage page (label "Information" or "Resultat") was shown. */
    class ViewDuration(label: String, vorlageId: Long, level: Int, geoLevelNummer: Int, durationMs: Long) :
        TrackingEvent("Vorlage", label, "$vorlageId/$level/$geoLevelNummer", durationMs)
}
