package ch.bk.voteinfo.vorlagen

import android.content.Context
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The information tab: its chapters, each showing its components, of every kind the stand-in's ballot 1001 uses; the
 * video opens in a viewer (in sign language when chosen in the settings).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class BallotInformationTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun eachChapterShowsItsComponents() {
        val chapters = linkedMapOf(
            "In Kürze" to listOf(
                "Das Wichtigste in Kürze", // title
                "Die Initiative verlangt, dass Städte ihre Grünflächen bis 2040 verdoppeln.", // text
                "Grünflächen heute", // image caption
                "Bundesrat und Parlament empfehlen, die Initiative abzulehnen.", // parole
                "Abstimmung im Nationalrat", "Enthaltungen", // vote bars
                "Video abspielen", // youtube
            ),
            "Die Vorlage im Detail" to listOf(
                "Was ändert sich?", // subtitle
                "Gemeinden ab 10 000 Einwohnern müssen einen Plan vorlegen.", // bordered text
                "Die Massnahmen", "1. Bäume pflanzen", // numbered list
                "Betroffene Städte", // vector caption
                "Gesetzestext", // link
            ),
            "Argumente" to listOf(
                "• Mehr Schatten im Sommer", // list
                "Die Argumente stammen vom Initiativkomitee.", // disclaimer
            ),
        )
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(1001)).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
                val components = activity.findViewById<View>(R.id.vorlageRecyclerView)
                waitUntil { shownText(activity.window.decorView, "In Kürze") != null }
                for ((chapter, texts) in chapters) {
                    tap(activity.findViewById(R.id.chapterRecyclerView), chapter)
                    waitUntil { texts.all { shownText(components, it) != null } }
                    if (chapter == "In Kürze") {
                        tap(components, "Video abspielen")
                        assertEquals("http://www.youtube.com/watch?v=Xq3vB7mK9tP", shadowOf(activity).nextStartedActivity.dataString)
                    }
                }
                // The PDF of the last chapter: downloaded, then one row per page.
                waitUntil { activity.findViewById<View>(R.id.pdf_page)?.isShown == true }
            }
        }
    }

    @Test
    fun theVideoIsTheSignLanguageOneWhenChosenInTheSettings() {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("accessibility", Context.MODE_PRIVATE)
            .edit().putBoolean("gebaerdenSprache", true).commit()
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(1001)).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
                waitUntil { shownText(activity.window.decorView, "Video abspielen") != null }
                tap(activity.window.decorView, "Video abspielen")
                assertEquals("http://www.youtube.com/watch?v=Lm4pQ8rT2sW", shadowOf(activity).nextStartedActivity.dataString)
            }
        }
    }
}
