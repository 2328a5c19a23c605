package ch.bk.voteinfo.settings

import android.content.Context
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.onboardingDone
import ch.bk.voteinfo.view.TabbarView
import ch.bk.voteinfo.waitUntil

/** Starts the app as a returning user whose message was read, and opens the settings tab. */
fun launchSettings(): ActivityScenario<MainActivity> {
    onboardingDone()
    prefs("readMessages").edit().putBoolean("3", true).commit()
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    scenario.onActivity { activity ->
        activity.findViewById<TabbarView>(R.id.bottom_navigation)!!.tabViews[R.id.settingsFragment]!!.performClick()
        waitUntil { activity.settingsFragment() != null }
    }
    return scenario
}

/** The settings screen shown in the activity's nav host, if it is there. */
fun MainActivity.settingsFragment(): SettingsFragment? =
    if (findNavController(R.id.nav_host_fragment).currentDestination?.id != R.id.settingsFragment) null
    else supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as? SettingsFragment

fun prefs(name: String) = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(name, Context.MODE_PRIVATE)
