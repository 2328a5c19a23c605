package ch.bk.voteinfo.vorlagen

import android.view.MotionEvent
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.view.map.MapView
import ch.bk.voteinfo.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The result map opens from the result tab; a tap on a region shows its result in the bottom sheet. */
@RunWith(AppTestRunner::class)
class BallotResultMapTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun aTapOnACantonShowsItsResult() {
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(1001)).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { shownText(activity.window.decorView, "Karte") != null }
                tap(activity.window.decorView, "Karte")
                waitUntil { activity.findViewById<MapView>(R.id.map_view)?.isLaidOut == true }
                val map = activity.findViewById<MapView>(R.id.map_view)
                // Robolectric gives the TextureView no surface, so no GL thread reports its size: do as that thread does.
                map.onSurfaceChanged(null, map.width, map.height)

                // The map shows Switzerland (3490 x 2210 map units) fitted into the view; Bern lies at (1150, 960).
                val scale = minOf(map.width / 3490f, map.height / 2210f)
                val x = (map.width - 3490 * scale) / 2 + 1150 * scale
                val y = (map.height - 2210 * scale) / 2 + 960 * scale
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
                }
                val name = activity.findViewById<TextView>(R.id.region_name)
                waitUntil { name.text.toString() == "Bern" }
                assertEquals("52,30% angenommen", activity.findViewById<TextView>(R.id.region_result).text.toString())
            }
        }
    }
}
