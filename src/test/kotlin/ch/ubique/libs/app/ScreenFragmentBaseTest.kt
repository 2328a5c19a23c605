package ch.ubique.libs.app

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import ch.ubique.libs.utils.BundleBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenFragmentBaseTest {

    class TitleScreen : Fragment() {
        var shown = 0

        override fun onGetFragmentLayout() = android.R.layout.simple_list_item_1

        override fun onSetupViews(savedInstanceState: Bundle?) {
            val level = getArgument("geoLevelNummer", -1)
            findTextViewById(android.R.id.text1).text = "${getArgument<String>("title")} $level"
        }

        override fun onShow() {
            shown++
        }
    }

    @Test
    fun layoutComesFromOnGetFragmentLayout_viewsAreSetUpFromTheArguments_onShowRunsWhenShownAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = TitleScreen().apply { arguments = BundleBuilder().putString("title", "Bern").build() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        assertEquals("Bern -1", screen.findTextViewById(android.R.id.text1).text.toString())
        assertEquals(1, screen.shown)
        activity.supportFragmentManager.beginTransaction().hide(screen).commitNow()
        activity.supportFragmentManager.beginTransaction().show(screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, screen.shown)
    }
}
