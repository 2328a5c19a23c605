/*
 * Fills the canton and Gemeinde favourite storages and two push switches, calls
 * PushService.refreshSubscriptions, and parses the JSON body recorded for the registration path.
 * The body's token, device id, platform tag, area lists and option flags are each checked. The
 * test then stores a different token and an eight-day-old lastReg, refreshes again, and expects a
 * second post with the current token, the token written back and lastReg set. The second test
 * attaches MultiCallback as a failure listener on a failed token task and expects the stored token
 * to be blanked.
 */
package ch.bk.voteinfo.push

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.archive.ui.MultiCallback
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.waitUntil
import ch.ubique.libs.gson.Gson
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import repository.CantonRepository
import java.io.IOException

/** Push registration: the push token and the user's favourites and push switches reach the backend. */
@RunWith(AppTestRunner::class)
class PushRegistrationTest {
    @get:Rule
    val backend = StandInBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * These preferences hold the switches together with firebaseToken, devideId and lastReg, which
     * the test both seeds and reads back.
     */
    private val push = context.getSharedPreferences("push", Context.MODE_PRIVATE)

    @Test
    fun refreshPostsFavouritesAndSwitchesAndRegistersAgainWithTheNewToken() {
        // Canton favourites are stored as Gson JSON of catalogue AreaInformation objects under the
        // key the storage reads, in the order 25 then 2.
        val catalogue = CantonRepository.getInstance(context.assets)
        KantonFavoritenStorage.get(context).preferences.edit()
            .putString("AreaInformationKantone", Gson().toJson(listOf(catalogue.getAreaInformation(25), catalogue.getAreaInformation(2))))
            .commit()
        // The Gemeinde ids must reach the body in the order they were saved, 351 then 243.
        GemeindeFavoritenStorage.get(context).saveFavoriteIds(arrayListOf(351, 243))
        // Only these two switches are set to false, and the other three stay unset.
        push.edit().putBoolean("newVideo", false).putBoolean("pushFinalResults", false).commit()

        PushService.refreshSubscriptions(context)
        waitUntil { backend.posts("/v1/push/register").isNotEmpty() }

        // single() fails if the first refresh posted more than once.
        val body = JSONObject(backend.posts("/v1/push/register").single())
        // The token is read after the first post, when the registration has stored it.
        val token = push.getString("firebaseToken", "")!!
        assertEquals(token, body.getString("pushToken"))
        assertEquals(push.getString("devideId", ""), body.getString("deviceId"))
        assertEquals("AND", body.getString("pushType"))
        // geoLevelnummer 0 must come first, ahead of the favourites 25 and 2, which keep their
        // stored order.
        assertEquals("[{\"geoLevelnummer\":0},{\"geoLevelnummer\":25},{\"geoLevelnummer\":2}]", body.getJSONArray("cantons").toString())
        assertEquals("[{\"geoLevelnummer\":351},{\"geoLevelnummer\":243}]", body.getJSONArray("gemeinden").toString())
        // newVideo and finalResults are false, while the three options whose switches were never
        // written register as true.
        assertEquals(
            "{\"vorlagenReady\":true,\"newVideo\":false,\"voteReminder\":true,\"firstResults\":true,\"finalResults\":false}",
            body.getJSONObject("options").toString(),
        )

        // A week later, or with another token stored, the next refresh registers again.
        push.edit().putString("firebaseToken", "an older token").putLong("lastReg", System.currentTimeMillis() - 8 * 86_400_000L).commit()
        // 8 × 86,400,000 ms is 691,200,000 ms, eight days, which puts lastReg past a week. The
        // stored token also differs from the current one.
        PushService.refreshSubscriptions(context)
        waitUntil { backend.posts("/v1/push/register").size == 2 }
        // Index 1 is the second post, and it must carry the current token, not the older one
        // stored just before.
        assertEquals(token, JSONObject(backend.posts("/v1/push/register")[1]).getString("pushToken"))
        // The stored token is written back asynchronously, which is why the test polls for it.
        waitUntil { push.getString("firebaseToken", "") == token }
        assertNotEquals(0L, push.getLong("lastReg", 0L))
    }

    @Test
    fun tokenFailureClearsTheStoredToken() {
        // A non-empty token is seeded first, so that the listener's change to it can be observed.
        push.edit().putString("firebaseToken", "stale").commit()
        // The failure listener the registration loader puts on the token task.
        Tasks.forException<String>(IOException("SERVICE_NOT_AVAILABLE")).addOnFailureListener(MultiCallback(6, push))
        // Tasks.forException gives a task that has already failed, so the listener runs without
        // any real token request. The null default keeps a removed key from passing the check.
        waitUntil { push.getString("firebaseToken", null) == "" }
    }
}
