package sampling

/** How often an event is counted at most: once per [days] days (0: every time). */
enum class BackdatingMode(val days: Int) {
    INSTANT(0),
    WEEKLY(7),
}
