package results.ui

/** The level switcher's choice below a results map; UNDECIDED until one is tapped. */
enum class ResultCallback {
    UNDECIDED,
    GEOLEVEL,
    RESULTATE,
    BETEILIGUNG,
}
