/*
 * Feeds a RemoteMessage that carries only string data straight into a PushService built by
 * Robolectric. The posted notification is then read back from the shadow NotificationManager. The
 * notification's content PendingIntent is unpacked to the intent it wraps and launched.
 * MainActivity must then forward at once to VorlagenActivity with the message's ballot id and
 * video id. A second test only checks that onDeletedMessages leads to a registration post.
 */
package ch.bk.voteinfo.push

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.vorlagen.VorlagenActivity
import ch.bk.voteinfo.waitUntil
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A push message becomes a notification that opens the announced ballot from the home tab. */
@RunWith(AppTestRunner::class)
class PushMessageTest {
    @get:Rule
    val backend = StandInBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun notificationOpensTheBallotOnTheHomeTab() {
        // Sets the onboarding flag first, so that MainActivity, launched from the notification,
        // opens the app instead of diverting to onboarding.
        onboardingDone()
        // create() runs the service's onCreate and returns the instance, whose callbacks are then
        // called directly without Firebase.
        val service = Robolectric.buildService(PushService::class.java).create().get()
        // Every value is a string, as in a data message, so the vorlageId "1001" must be converted
        // to the Int 1001 by the time it becomes an extra.
        service.onMessageReceived(RemoteMessage(mapOf(
            "msg" to "Neues Video", "date" to "20270307", "vorlageId" to "1001", "geoLevelLevel" to "0",
            "youtubeId" to "video1001", "expanded" to "Volksinitiative «Mehr Bäume in Städten»", "hasResult" to "true",
        ), null))

        // single() fails if the message posted no notification or more than one.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // "android.title" is the key of Notification.EXTRA_TITLE, so the message's msg value must
        // become the notification title.
        assertEquals("Neues Video", notification.extras.getString("android.title"))
        // savedIntents are the intents the PendingIntent wraps, and the last one is the intent
        // that would be delivered.
        val launch = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            scenario.onActivity { activity ->
                val opened = shadowOf(activity).nextStartedActivity
                assertEquals(VorlagenActivity::class.java.name, opened.component!!.className)
                assertEquals(1001, opened.getIntExtra("vorlagenId", -1))
                assertEquals("video1001", opened.getStringExtra("vorlagenYoutubeId"))
            }
        }
    }

    @Test
    fun deletedMessagesRefreshTheRegistration() {
        // onDeletedMessages runs on a freshly created service, and the test passes once any
        // registration post is seen.
        Robolectric.buildService(PushService::class.java).create().get().onDeletedMessages()
        waitUntil { backend.posts("/v1/push/register").isNotEmpty() }
    }
}
