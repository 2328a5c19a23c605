package ch.bk.voteinfo.vorlagen

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.screen.base.LoadState
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenType
import ch.bk.voteinfo.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The result tab of a ballot without a result shows "no result yet", whether the list or the backend says so. */
@RunWith(AppTestRunner::class)
class NoResultYetTest {
    @get:Rule
    val backend = StandInBackendRule()

    private fun noResultShown(activity: VorlagenActivity): Boolean {
        val pending = activity.findViewById<View>(R.id.textResultatePending) ?: return false
        return pending.isShown && !(pending.parent as View).findViewById<View>(R.id.retry_layout).isShown
    }

    @Test
    fun aBallotTheListShowsWithoutResult() {
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(1003)).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
                waitUntil { noResultShown(activity) }
            }
        }
    }

    @Test
    fun aResultTheBackendDoesNotHaveYet() {
        // The list said there is a result; the backend answers 404, which the view model reports as no result.
        val intent = VorlagenActivity.IntentFactory.createIntent(
            ApplicationProvider.getApplicationContext(), 1003, "Wasserreserven", 0, "20261129", true, false, null, VorlagenType.ABSTIMMUNG,
        )
        ActivityScenario.launch<VorlagenActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { activity.viewModel.updateState.value == LoadState.NO_RESULT }
                assertFalse(activity.viewModel.hasError)
                waitUntil { noResultShown(activity) }
            }
        }
    }
}
