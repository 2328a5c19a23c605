package ch.bk.voteinfo

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Not a test: starts the app for a person (its name is outside Surefire's default includes, so `mvn test` skips it).
 *   mvn -B test -Dtest=AppLauncher [-Dlauncher.out=DIR] [-Dlauncher.firstStart=true]
 * Starts the stand-in backend, launches MainActivity (as a returning user, or on a first start with the onboarding),
 * prints the view tree and writes DIR/main.txt and the screenshot DIR/main.png.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun launch() {
        val out = File(System.getProperty("launcher.out", "target/launch"))
        if (System.getProperty("launcher.firstStart") != "true") onboardingDone()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            runCatching { waitUntil(3_000) { false } }  // lets the screen load from the stand-in backend
            scenario.onActivity { main ->
                // An activity the launcher hands on to (the onboarding on a first start) is what the screen shows.
                val next = shadowOf(main.application).nextStartedActivity
                val activity = if (next == null) main else
                    Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
                runCatching { waitUntil(2_000) { false } }
                val tree = dumpViews(activity.window.decorView).toString()
                println(tree)
                out.mkdirs()
                File(out, "main.txt").writeText(tree)
                screenshot(activity, File(out, "main.png"))
                println("AppLauncher: wrote ${out.absolutePath}/main.{txt,png}")
            }
        }
    }
}
