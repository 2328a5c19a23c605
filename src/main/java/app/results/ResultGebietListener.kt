package app.results

import ch.bk.voteinfo.model.resultResponse.ResultGebiet

/** Opens the result page of a region tapped in a results list. */
fun interface ResultGebietListener {
    fun navigateToResult(resultGebiet: ResultGebiet)
}
