/*
 * Drives a first start through Robolectric: MainActivity, launched without the onboarding flag, is
 * expected to finish at once and hand off to OnboardingActivity. The captured intent is then
 * launched on its own, and the pager is stepped through by clicking buttons inside each page's
 * fragment. The push page's permission request is answered by calling onRequestPermissionsResult
 * with the request Robolectric recorded, since no system dialog exists. Success is checked through
 * the recorded registration post, the onboarding preference flag, the five push keys, and a
 * relaunch of MainActivity that must not return to onboarding.
 */
package ch.bk.voteinfo.onboarding

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.favoriten.FavoritenActivity
import ch.bk.voteinfo.waitUntil
import com.google.android.material.tabs.TabLayout
import onboarding.FavoritesOnboardingFragment
import onboarding.PushOnboardingFragment
import onboarding.WelcomeOnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A first start leads through the onboarding pages into the app; the push page asks for the notification permission. */
@RunWith(AppTestRunner::class)
class FirstStartOnboardingTest {
    /**
     * Supplies backend.posts(path), the request bodies posted to a path, which the test polls to
     * see that a push registration happened.
     */
    @get:Rule
    val backend = StandInBackendRule()

    /**
     * The application context reads the same shared preferences the app writes, because the test
     * and the app run in one process.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Waits until a fragment of type F is attached and has a view, then clicks the view with the
     * given id inside that fragment. Searching inside the fragment matters because onboarding_next
     * exists on more than one page. A click by id on the whole activity could hit the wrong page's
     * button.
     */
    private inline fun <reified F : Fragment> OnboardingActivity.click(id: Int) {
        waitUntil { supportFragmentManager.fragments.any { it is F && it.view != null } }
        // first picks the first attached fragment of type F, and requireView throws if that
        // fragment has no view at this point.
        supportFragmentManager.fragments.first { it is F }.requireView().findViewById<View>(id).performClick()
    }

    /**
     * Sends a complete back press, key down followed by key up, through the activity's key
     * dispatch. The test then expects the pager to step back from item 1 to item 0.
     */
    private fun OnboardingActivity.pressBack() {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Reads the flag that onboarding writes when it finishes. The file and key names must match
     * the app's strings character for character, and a missing flag reads as false.
     */
    private fun onboardingDone() =
        app.getSharedPreferences("prefOnbaording", Context.MODE_PRIVATE).getBoolean("prefKeyOnbaordingDone", false)

    @Test
    fun firstStartShowsOnboardingAndEndsInTheApp() {
        // lateinit vars carry the captured intents out of the onActivity lambdas, so they can be
        // checked after each scenario is closed.
        lateinit var started: Intent
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { main ->
                assertTrue(main.isFinishing)
                // nextStartedActivity takes the next recorded intent from Robolectric's queue.
                started = shadowOf(main).nextStartedActivity
            }
        }
        // The check compares the component's class name, and the !! makes the test fail if the
        // intent has no explicit component.
        assertEquals(OnboardingActivity::class.java.name, started.component!!.className)

        lateinit var toApp: Intent
        // Launching with the captured intent keeps any extras MainActivity put into it.
        ActivityScenario.launch<OnboardingActivity>(started).use { scenario ->
            scenario.onActivity { onboarding ->
                val pager = onboarding.viewPager
                assertEquals(3, onboarding.findViewById<TabLayout>(R.id.tab_layout).tabCount)  // SDK 35: three dots
                // Next on the welcome page moves to item 1, back returns to item 0, and Next moves
                // to item 1 again before the favourites page is used.
                onboarding.click<WelcomeOnboardingFragment>(R.id.onboarding_next)
                assertEquals(1, pager.currentItem)
                onboarding.pressBack()
                assertEquals(0, pager.currentItem)
                onboarding.click<WelcomeOnboardingFragment>(R.id.onboarding_next)
                // The favourites button must start FavoritenActivity without moving the pager.
                // Only the following Next moves on to item 2, the push page.
                onboarding.click<FavoritesOnboardingFragment>(R.id.onboarding_favorites)
                assertEquals(FavoritenActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
                onboarding.click<FavoritesOnboardingFragment>(R.id.onboarding_next)
                assertEquals(2, pager.currentItem)

                // The push button must request exactly POST_NOTIFICATIONS, which Robolectric
                // records instead of showing a dialog.
                onboarding.click<PushOnboardingFragment>(R.id.onboarding_push)
                val request = shadowOf(onboarding).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
                // The permission is granted on the application shadow before the result is
                // delivered, so a permission check inside the result handler also sees it as
                // granted.
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                // Passing the recorded requestCode back lets the activity recognise the result as
                // the answer to its own request.
                onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

                // The grant is expected to trigger a registration post in the background, and the
                // test checks that the activity is finishing only after that post has arrived.
                waitUntil { backend.posts("/v1/push/register").isNotEmpty() }
                assertTrue(onboarding.isFinishing)
                toApp = shadowOf(onboarding).nextStartedActivity
            }
        }
        assertEquals(MainActivity::class.java.name, toApp.component!!.className)
        assertTrue(onboardingDone())
        val push = app.getSharedPreferences("push", Context.MODE_PRIVATE)
        // All five push keys must read true, and the default of false makes a missing key fail the
        // check.
        assertTrue(listOf("newVideo", "newAbstimmungsVorlagen", "pushVoteReminder", "pushFirstResults", "pushFinalResults").all { push.getBoolean(it, false) })

        // Relaunching with the intent onboarding sent must leave MainActivity open.
        // nextStartedActivity may be null here, which is why the calls are null-safe.
        ActivityScenario.launch<MainActivity>(toApp).use { scenario ->
            scenario.onActivity { main ->
                assertFalse(main.isFinishing)
                assertNotEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
            }
        }
    }

    @Test
    fun deniedPermissionLeavesTheUserOnThePushPage() {
        // Launching OnboardingActivity directly skips MainActivity, and setting currentItem to 2
        // jumps straight to the push page.
        ActivityScenario.launch(OnboardingActivity::class.java).use { scenario ->
            scenario.onActivity { onboarding ->
                onboarding.viewPager.currentItem = 2
                onboarding.click<PushOnboardingFragment>(R.id.onboarding_push)
                val request = shadowOf(onboarding).lastRequestedPermission
                // A denied result must not finish the activity, must not move the pager and must
                // not set the done flag.
                onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
                assertFalse(onboarding.isFinishing)
                assertEquals(2, onboarding.viewPager.currentItem)
                assertFalse(onboardingDone())
            }
        }
    }
}
