package ch.bk.voteinfo.vorlagen

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.view.VoteView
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
        // linkedMapOf keeps the insertion order, so the chapters are tapped in this order and
        // "Argumente" is the one still selected when the PDF wait after the loop runs.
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
                // The same RecyclerView shows whichever chapter is selected, so it is looked up
                // once and reused for every chapter.
                val components = activity.findViewById<View>(R.id.vorlageRecyclerView)
                // The chapter list loads asynchronously, so the first title is awaited in the
                // whole window before anything is tapped.
                waitUntil { shownText(activity.window.decorView, "In Kürze") != null }
                for ((chapter, texts) in chapters) {
                    tap(activity.findViewById(R.id.chapterRecyclerView), chapter)
                    // The chapter counts as shown only once all of its texts are visible together
                    // in the component list.
                    waitUntil { texts.all { shownText(components, it) != null } }
                    if (chapter == "In Kürze") {
                        // the vote bars: each count's share of all votes (71, 122 and 5 of 198), labelled with the count
                        val bars = voteViews(components)
                        // voteViews walks the tree depth-first, so the bars come out in layout
                        // order, each labelled with its raw count.
                        assertEquals(listOf("71", "122", "5"), bars.map { field(it, "label") })
                        // Doubles are compared exactly, so the view must compute the share as
                        // count * 100.0 / total. For example, 71 * 100.0 / 198 ≈ 35.86, 122 gives
                        // ≈ 61.62 and 5 gives ≈ 2.53.
                        assertEquals(listOf(71, 122, 5).map { it * 100.0 / 198 }, bars.map { field(it, "percentage") })
                        tap(components, "Video abspielen")
                        // Robolectric records started activities instead of launching them; the
                        // recorded intent's data is the video URL.
                        assertEquals("http://www.youtube.com/watch?v=Xq3vB7mK9tP", shadowOf(activity).nextStartedActivity.dataString)
                    }
                    if (chapter == "Die Vorlage im Detail") {
                        // the vector image (an SVG) decoded and drawn: its green background fills the bitmap
                        val image = components.findViewById<ImageView>(R.id.vector_image)
                        // The SVG is decoded asynchronously, so the test waits until the ImageView
                        // holds a BitmapDrawable before reading the bitmap.
                        waitUntil { image.drawable is BitmapDrawable }
                        val bitmap = (image.drawable as BitmapDrawable).bitmap
                        // The colour literal is a Long because it exceeds Int.MAX_VALUE, and
                        // toInt() turns it into the signed ARGB value that getPixel returns.
                        assertEquals(0xFFE0F2E9.toInt(), bitmap.getPixel(1, 1))
                    }
                }
                // The PDF of the last chapter: downloaded, then one row per page.
                waitUntil { activity.findViewById<View>(R.id.pdf_page)?.isShown == true }
            }
        }
    }

    @Test
    fun aCantonalBallotsInformationShowsItsChapter() {
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(1107)).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
                val components = activity.findViewById<View>(R.id.vorlageRecyclerView)
                waitUntil { shownText(components, "Das Gesetz verlangt einen öffentlichen Weg entlang der Seeufer des Kantons.") != null }
                // Alongside the expected text, the load-error message must not appear anywhere in
                // the window.
                assertEquals(null, shownText(activity.window.decorView, activity.getString(R.string.list_load_error)))
            }
        }
    }

    /**
     * Recurses through ViewGroups but stops at a VoteView, so a VoteView's own children are never
     * searched.
     */
    private fun voteViews(root: View): List<VoteView> =
        if (root is VoteView) listOf(root) else if (root is ViewGroup) (0 until root.childCount).flatMap { voteViews(root.getChildAt(it)) } else emptyList()

    /**
     * Reads a private field by name; renaming it in VoteView breaks this test only when it runs,
     * not when it compiles.
     */
    private fun field(view: VoteView, name: String): Any? =
        VoteView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(view)

    @Test
    fun theVideoIsTheSignLanguageOneWhenChosenInTheSettings() {
        // commit() writes synchronously, before the launch, so the activity already sees the
        // sign-language choice when it builds the video component.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("accessibility", Context.MODE_PRIVATE)
            .edit().putBoolean("gebaerdenSprache", true).commit()
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(1001)).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
                waitUntil { shownText(activity.window.decorView, "Video abspielen") != null }
                tap(activity.window.decorView, "Video abspielen")
                // Same ballot and same button as the first test, but a different URL, because the
                // sign-language preference is set.
                assertEquals("http://www.youtube.com/watch?v=Lm4pQ8rT2sW", shadowOf(activity).nextStartedActivity.dataString)
            }
        }
    }
}
