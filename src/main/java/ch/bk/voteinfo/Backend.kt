package ch.bk.voteinfo

/**
 * The one setting every base URL of the app reads: the host of the backend, from the system property
 * `voteinfo.backend` (this machine by default). Each caller keeps its own path part, e.g. `Backend.url("v5/")`.
 */
object Backend {
    const val PROPERTY = "voteinfo.backend"

    @JvmStatic
    fun url(path: String = ""): String = System.getProperty(PROPERTY, "http://localhost:8080/").trimEnd('/') + "/" + path
}
