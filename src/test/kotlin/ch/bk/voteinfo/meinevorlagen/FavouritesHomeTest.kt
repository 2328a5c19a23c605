/*
 * Tests the home tab of the main activity against the backend rule. Most tests mark onboarding as
 * done, set the favourites through a shared helper, launch MainActivity and wait for a known row
 * before reading the list. Each row is read as the list of its texts. Positions of texts in that
 * order are used to check grouping by voting day and level. Tap tests follow what the tap starts,
 * either a recorded intent or the navigation back stack. The last test checks the redirect when
 * onboarding has not been done.
 */
package ch.bk.voteinfo.meinevorlagen

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.currentScreen
import ch.bk.voteinfo.favoriten.FavoritenActivity
import ch.bk.voteinfo.favourites
import ch.bk.voteinfo.findText
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.navController
import ch.bk.voteinfo.onboarding.OnboardingActivity
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.push.PushService
import ch.bk.voteinfo.rowTexts
import ch.bk.voteinfo.showRow
import ch.bk.voteinfo.tapRow
import ch.bk.voteinfo.vorlagen.VorlagenActivity
import ch.bk.voteinfo.waitForRow
import ch.bk.voteinfo.waitUntil
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home tab: elections and the favourite areas' ballots, and what its rows and buttons open. */
@RunWith(AppTestRunner::class)
class FavouritesHomeTest {
    /**
     * Answers the home tab's backend requests for every test in the class.
     */
    @get:Rule
    val backend = StandInBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Casts the current screen to FavoritesFragment, so this fails if another screen is on top.
     * The recycler view is taken as non-null.
     */
    private fun homeList(activity: Activity): RecyclerView =
        (currentScreen(activity as MainActivity) as FavoritesFragment).recyclerView!!

    /**
     * Empties both favourite lists after each test, so favourites set here do not reach other test
     * classes in the same process.
     */
    @After
    fun noFavouritesLeft() = favourites(listOf(), listOf())

    private companion object {
        const val BAEUME = "Volksinitiative «Mehr Bäume in Städten»"  // the last federal ballot
    }

    /** A finger pulling the list down from its top; the layout starts its spinner and, when that has moved in, refreshes. */
    private fun pull(swiper: SwipeRefreshLayout) {
        // The gesture starts at the horizontal middle, 10 px from the top, then moves down 100 px
        // every 10 ms for ten steps, ending 1000 px lower.
        val x = swiper.width / 2f
        val t = SystemClock.uptimeMillis()
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (i in 1..10) swiper.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10f + 100 * i, 0))
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 1010f, 0))
        // The release must already have set refreshing, before any animation has run.
        assertTrue(swiper.isRefreshing)
        // Robolectric draws no frames, so the spinner's animation never ends by itself: end it as the last frame would
        val spinner = (0 until swiper.childCount).map(swiper::getChildAt).single { it.animation != null }
        // onAnimationEnd is not public on View, so reflection makes it accessible before it is
        // invoked on the spinner.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun listsElectionsAndTheFavouriteAreasBallotsByVotingDayAndLevel() {
        onboardingDone()
        favourites(cantons = listOf(3, 2), gemeinden = listOf(1059))  // Luzern, Bern, Kriens
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitForRow(homeList(activity), "Neubau des Hallenbads Kleinfeld")
                // Rows without visible text are dropped, so the indices below count only rows that
                // show text.
                val rows = rowTexts(homeList(activity)).filter { it.isNotEmpty() }
                // Gives the index of the first row containing the text, or -1 if there is none; -1
                // makes the order checks below fail.
                fun row(text: String) = rows.indexOfFirst { text in it }
                // the elections first, then each voting day once, newest first, its ballots under the heading of their level
                val days = listOf("7. März 2027", "29. November 2026", "27. September 2026")
                // A day heading is a row holding only that text. The three days must each appear
                // once, newest first.
                assertEquals(days, rows.filter { it.size == 1 && it[0] in days }.map { it[0] })
                assertTrue(row("Nationalratswahlen") < row(days[0]))
                val headings = listOf("Eidgenössische Vorlagen", "Kantonale Vorlagen", "Gemeindeabstimmungen")
                // Takes the rows from one day's heading up to the next heading, or to the end for
                // the last day, and keeps the level headings found there in order.
                fun headingsOf(day: Int) = rows.subList(row(days[day]), if (day < 2) row(days[day + 1]) else rows.size)
                    .filter { it.size == 1 && it[0] in headings }.map { it[0] }
                assertEquals(headings, headingsOf(0))
                // The second day has federal and cantonal ballots but no municipal one, so only
                // the first two headings are expected.
                assertEquals(headings.take(2), headingsOf(1))
                assertEquals(listOf("Kantonale Vorlagen"), rows[row("Kantonales Gesetz über die Volksschulbildung") - 1])
                assertEquals(listOf("Gemeindeabstimmungen"), rows[row("Neubau des Hallenbads Kleinfeld") - 1])
                val bern = row("Sonnenenergie auf jedes Dach")
                assertEquals(listOf("Kantonale Vorlagen"), rows[bern - 1])
                // Bern's ballot is followed directly by three rows whose first texts name its
                // parts: initiative, counter-proposal and tie-break question.
                assertEquals(listOf("Initiative", "Gegenvorschlag", "Stichfrage"), rows.subList(bern + 1, bern + 4).map { it[0] })
                // Luzern's ballot after Bern's on that day, without a result: no other row's result word or winner star
                val seeuferwege = row("Luzerner Gesetz über die Seeuferwege")
                // Luzern's ballot must come after Bern's three part rows and before the third
                // day's heading.
                assertTrue(seeuferwege in bern + 4 until row(days[2]))
                // The row holds only the title, so no result text was drawn into it.
                assertEquals(listOf("Luzerner Gesetz über die Seeuferwege"), rows[seeuferwege])
                val list = homeList(activity)
                // Walks the positions until a row shown for one of them contains the title, then
                // takes that row's trophy star. showRow may give null, and firstNotNullOf throws
                // if no row matches.
                val star = (0 until list.adapter!!.itemCount).firstNotNullOf { pos ->
                    showRow(list, pos)?.takeIf { findText(it, rows[seeuferwege][0]) != null }?.findViewById<View>(R.id.trophy_star)
                }
                // isShown is false when the star itself or any of its parents is not visible.
                assertFalse(star.isShown)
                // only the favourite areas: neither Zürich's nor Vaud's ballots; no colour-blind legend
                val texts = rows.flatten()
                // These are substring checks, so a matching word anywhere in any row's text fails
                // the test.
                assertFalse(texts.any { "Musikschulen" in it || "accueil" in it || "Farbenblinde" in it })
            }
        }
    }

    @Test
    fun favouritesWithNothingCurrentSayThatTheyHaveNoCurrentBallots() {
        onboardingDone()
        favourites(cantons = listOf(4), gemeinden = listOf(9003))  // Uri and Riedikon: no ballots of their own
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitForRow(homeList(activity), BAEUME)
                // Both waits make sure the model's selections are filled before they are edited;
                // vorlageSelection is read with !!.
                waitForRow(homeList(activity), "Nationalratswahlen")
                // a time without federal ballots and elections
                val model = (currentScreen(activity) as FavoritesFragment).viewModel
                // Keeps only ballots whose geoLevelLevel is not 0, which drops the federal ones.
                // Uri and Riedikon have no ballots of their own, so nothing is left.
                model.vorlageSelection.value = model.vorlageSelection.value!!.filter { it.geoLevelLevel != 0 }
                // Setting the election flow to null removes the elections too, leaving no ballot
                // or election rows and only the empty-state text.
                model.wahlSelectionFlow.value = null
                waitForRow(homeList(activity), "Für Ihre Favoriten gibt es keine aktuellen Vorlagen.")
            }
        }
    }

    @Test
    fun colourBlindModeAddsTheLegend() {
        onboardingDone()
        favourites(listOf(), listOf())
        // Colour-blind mode is switched on in the accessibility preferences before launch, so the
        // home tab finds it when it builds the list.
        context.getSharedPreferences("accessibility", Context.MODE_PRIVATE).edit().putBoolean("farbenBlinde", true).commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitForRow(homeList(activity), BAEUME)
                // The legend must be the last row and must hold only the legend text.
                assertEquals(listOf(context.getString(R.string.colorblind_legend)), rowTexts(homeList(activity)).last())
            }
        }
    }

    @Test
    fun pullToRefreshLoadsAgain() {
        onboardingDone()
        favourites(listOf(), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitForRow(homeList(activity), BAEUME)
                // The new favourite is saved while the list is already shown, so it appears only
                // after the refresh reloads.
                favourites(listOf(1), listOf())
                val swiper = activity.findViewById<SwipeRefreshLayout>(R.id.swiper)
                // Scrolls the list to its top, because a pull starts a refresh only when the list
                // cannot scroll further up.
                showRow(homeList(activity), 0)
                pull(swiper)
                // Canton 1's ballot appearing shows that the reload used the favourite saved after
                // launch.
                waitForRow(homeList(activity), "Kantonales Gesetz über die Musikschulen")
                // The spinner must also stop once loading has ended.
                waitUntil { !swiper.isRefreshing }
            }
        }
    }

    @Test
    fun tappingABallotOpensItsPage() {
        onboardingDone()
        favourites(listOf(), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitForRow(homeList(activity), "Nachtzüge")
                // Tapping the ballot's row starts its page; Robolectric records that intent
                // instead of launching it.
                tapRow(homeList(activity), "Nachtzüge")
                val intent = shadowOf(activity).nextStartedActivity
                assertEquals(VorlagenActivity::class.java.name, intent.component!!.className)
                // The ballot's id and voting day are passed as extras, the day as an eight-digit
                // string.
                assertEquals(1002, intent.getIntExtra("vorlagenId", 0))
                assertEquals("20261129", intent.getStringExtra("vorlagenAbstimmTag"))
            }
        }
    }

    @Test
    fun tappingAnElectionOpensTheElectionScreen() {
        onboardingDone()
        favourites(listOf(), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitForRow(homeList(activity), "Ständeratswahlen")
                tapRow(homeList(activity), "Ständeratswahlen")
                // An election opens a destination inside the main activity, so the test reads the
                // navigation back stack, not a started intent.
                val entry = navController(activity).currentBackStackEntry!!
                assertEquals(R.id.wahlenFragment, entry.destination.id)
                val args = entry.arguments!!
                assertEquals(502, args.getInt("wahlId"))
                assertEquals(WahlTyp.STAENDERAT, args.getSerializable("wahlTyp"))
                assertEquals("20261025", args.getString("wahltag"))
                // The election screen opens on its overview, not on the results.
                assertFalse(args.getBoolean("openResults"))
            }
        }
    }

    @Test
    fun editOpensTheFavouritesEditorAndTheListReloadsOnReturn() {
        onboardingDone()
        favourites(listOf(), listOf())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitForRow(homeList(activity), BAEUME)
                tapRow(homeList(activity), "Favoriten bearbeiten")
                // The editor is started for a result, which the home tab answers by reloading.
                val started = shadowOf(activity).nextStartedActivityForResult
                assertEquals(FavoritenActivity::class.java.name, started.intent.component!!.className)
                // Tapping edit also stores neverAddedFavorites as false; the default of true given
                // here would make the check fail if the key were missing.
                assertFalse(context.getSharedPreferences("favorites", Context.MODE_PRIVATE).getBoolean("neverAddedFavorites", true))

                favourites(listOf(), listOf(9001))  // what the editor saves
                // Even a cancel result without data makes the home tab reload and show the
                // municipality's ballot.
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
                waitForRow(homeList(activity), "Kredit für die Sanierung des Schulhauses Seefeld")
            }
        }
    }

    // the push message opening its ballot is PushMessageTest's (push -> notification -> home tab -> ballot)
    @Test
    fun aPushMessageOpensItsBallotWithTheSignLanguageVideoWhenThatIsOn() {
        onboardingDone()
        favourites(listOf(), listOf())
        // The sign-language setting is switched on before the push arrives.
        context.getSharedPreferences("accessibility", Context.MODE_PRIVATE).edit().putBoolean("gebaerdenSprache", true).commit()
        // A RemoteMessage built from a data map is handed straight to the service's
        // onMessageReceived, with no Firebase delivery involved.
        Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(
            "msg" to "Neue Vorlage", "date" to "20261129", "vorlageId" to "1002", "geoLevelLevel" to "0",
            "youtubeId" to "nachtzug", "gehoerlosenYoutubeId" to "nachtzug-gebaerden", "expanded" to "Nachtzüge",
        ), null))
        // single fails unless exactly one notification was posted.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The notification's PendingIntent is not fired; the last intent saved in it launches the
        // main activity directly.
        ActivityScenario.launch<MainActivity>(shadowOf(notification.contentIntent).savedIntents.last()).use { scenario ->
            scenario.onActivity { activity ->
                val intent = shadowOf(activity).nextStartedActivity
                assertEquals(1002, intent.getIntExtra("vorlagenId", 0))
                // Opening from the push goes straight to the ballot's page and passes the
                // sign-language video id instead of the regular one.
                assertEquals("nachtzug-gebaerden", intent.getStringExtra("vorlagenYoutubeId"))
            }
        }
    }

    @Test
    fun aFirstTimeUserIsSentToTheOnboarding() {
        // Onboarding is not marked as done here, so the main activity sees a first start.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
                // After starting the onboarding, the main activity finishes itself.
                assertTrue(activity.isFinishing)
            }
        }
    }
}
