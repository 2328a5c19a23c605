/*
 * The first test writes one canton favourite as raw JSON into the canton storage. It expects that
 * favourite's name among the favourites container's visible texts, and expects the favourites row
 * to start FavoritenActivity. The second test sets the language code to rm so that its
 * registration post can be recognised. It then checks the not-granted hint, the notification
 * settings intent started by the permission button, and the granted state after the permission is
 * granted and the activity resumes.
 */
package ch.bk.voteinfo.settings

import android.Manifest
import android.app.Application
import android.provider.Settings
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.favoriten.FavoritenActivity
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.visibleTexts
import ch.bk.voteinfo.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The settings list the favourites and open their editor; they show the notification permission and its button. */
@RunWith(AppTestRunner::class)
class SettingsFavouritesAndPermissionTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun favouritesSummaryOpensTheEditor() {
        // through the storage: it keeps the context of the first test's application for the rest of the run
        KantonFavoritenStorage.get(ApplicationProvider.getApplicationContext()).preferences.edit()
            .putString("AreaInformationKantone", """[{"geoLevelnummer":1}]""").commit()
        // The single favourite, geoLevelnummer 1, must appear by the name Zürich among the
        // container's visible texts.
        launchSettings().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(visibleTexts(activity.findViewById(R.id.favorite_container)).contains("Zürich"))
                // Clicking the favourites row must open the editor, FavoritenActivity.
                activity.findViewById<View>(R.id.favorites).performClick()
                assertEquals(FavoritenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun permissionButtonOpensNotificationSettingsAndGrantIsShownOnReturn() {
        prefs("language").edit().putString("languageCode", "rm").commit()  // marks this test's registration
        launchSettings().use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.push_not_granted).visibility)
                activity.findViewById<View>(R.id.push_permission).performClick()
                val next = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
                // Only the intent's action is checked, not its target or extras.
                assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.action)
                // The stored code rm must reach the registration body in upper case, as RM.
                waitUntil { backend.posts("/v1/push/register").any { "\"language\":\"RM\"" in it } }
            }
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // Going from RESUMED to STARTED pauses the activity, and moving back to RESUMED runs
            // onResume, which must read the permission state again.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { activity ->
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.push_already_granted).visibility)
                assertEquals(View.GONE, activity.findViewById<View>(R.id.push_not_granted).visibility)
            }
        }
    }
}
