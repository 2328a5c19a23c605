package ch.bk.voteinfo

import org.junit.rules.ExternalResource
import stub.backend.StandInBackend
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Starts the stand-in backend (stubs/backend) on a free port of this machine for one test and points the app's
 * base-URL setting ([Backend]) at it; [posts] gives the bodies the app has POSTed so far (push registration,
 * usage events), which [postLog], when given, also receives.
 */
class StandInBackendRule(private val postLog: Path? = null) : ExternalResource() {
    lateinit var server: StandInBackend
        private set

    override fun before() {
        server = StandInBackend(Paths.get("stubs/backend/data"), 0, postLog)
        System.setProperty(Backend.PROPERTY, server.url())
    }

    override fun after() {
        System.clearProperty(Backend.PROPERTY)
        server.stop()
    }

    /** Bodies POSTed to [path] (e.g. "/v1/push/register", "/v1/event"), oldest first. */
    fun posts(path: String): List<String> = server.posts(path)
}
