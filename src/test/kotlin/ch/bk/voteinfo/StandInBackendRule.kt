package ch.bk.voteinfo

import org.junit.rules.ExternalResource
import stub.backend.StandInBackend
import java.nio.file.Paths

/**
 * Points the app's base-URL setting ([Backend]) at the stand-in backend (stubs/backend), which runs on a free port of
 * this machine, one server for the whole test run: the app keeps its service controllers (and their base URL) for the
 * life of the process, as on a device. [posts] gives the bodies the app has POSTed during this test (push
 * registration, usage events, crash reports).
 */
class StandInBackendRule : ExternalResource() {
    private val seen = mutableMapOf<String, Int>()

    override fun before() {
        System.setProperty(Backend.PROPERTY, server.url())
        for (path in listOf("/v1/push/register", "/v1/event", "/v1/crash")) seen[path] = server.posts(path).size
    }

    /** Bodies POSTed to [path] (e.g. "/v1/push/register", "/v1/event") since this test began, oldest first. */
    fun posts(path: String): List<String> = server.posts(path).drop(seen[path] ?: 0)

    companion object {
        val server: StandInBackend by lazy { StandInBackend(Paths.get("stubs/backend/data"), 0, null) }
    }
}
