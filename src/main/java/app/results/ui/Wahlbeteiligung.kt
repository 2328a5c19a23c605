package app.results.ui

/** Voter turnout in percent, now and at the last election. */
data class Wahlbeteiligung(val prozent: Double, val letzteProzent: Double)
