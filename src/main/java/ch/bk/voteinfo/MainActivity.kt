/*
 * Hosts the navigation graph under a bottom tab bar of four top-level screens and shows one
 * configuration message. onCreate adds tabs for startFragment, alleVorlagenFragment,
 * archivOverviewFragment and settingsFragment in that order, links the bar to the NavController,
 * and then observes messageViewModel. showMessage builds a dialog whose dismiss and link buttons
 * hand the dialog, the activity and the message to listener objects.
 */
package ch.bk.voteinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import localization.localize
import app.canton.map.SwitchedInvoker
import app.main.MessageViewModel
import app.screen.base.BottomNavVisibilityListener
import app.screen.base.MessageDismissClickListener
import app.screen.base.MessageLinkClickListener
import app.settings.listeners.DesignClickListener
import ch.bk.voteinfo.model.data.Message
import ch.bk.voteinfo.view.TabbarView
import contextwrapper.wrapContext
import tabs.TabItem

/**
 * The launcher: hosts the app navigation graph with the bottom tab bar of its four top-level screens, and shows the
 * message of the app configuration once.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        @JvmField
        var initMarker = 0
    }

    /**
     * Created on first access in onCreate, in this activity's ViewModelStore. The factory is
     * whatever SwitchedInvoker(2, this).invoke() returns, cast to ViewModelProvider.Factory, so
     * any other type throws ClassCastException there.
     */
    @JvmField
    val messageViewModel: Lazy<MessageViewModel> = ViewModelLazy(
        MessageViewModel::class,
        { viewModelStore },
        { SwitchedInvoker(2, this).invoke() as ViewModelProvider.Factory },
        { defaultViewModelCreationExtras },
    )

    /**
     * Null until onCreate stores the tab bar in it.
     */
    @JvmField
    var bottomNavigationView: View? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so what it applies is in effect when the
        // layout is inflated.
        DesignClickListener.applyStoredDesign(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The cast throws if nav_host_fragment is not a NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val tabbar = findViewById<TabbarView>(R.id.bottom_navigation)
        bottomNavigationView = tabbar
        tabbar.addTab(TabItem(R.id.startFragment, getString(R.string.home_favorites), R.drawable.ic_tab_favorites))
        tabbar.addTab(TabItem(R.id.alleVorlagenFragment, getString(R.string.header_all_votings), R.drawable.ic_tab_all_votings))
        tabbar.addTab(TabItem(R.id.archivOverviewFragment, getString(R.string.vorlagenuebersicht_toolbar_title_archiv), R.drawable.ic_tab_archive))
        tabbar.addTab(TabItem(R.id.settingsFragment, getString(R.string.label_settings), R.drawable.ic_tab_settings))
        tabbar.setupWithNavController(navController)
        // These are the same four ids as the tabs, and the listener receives them together with
        // this activity.
        val topLevelDestinations = setOf(R.id.startFragment, R.id.alleVorlagenFragment, R.id.archivOverviewFragment, R.id.settingsFragment)
        navController.addOnDestinationChangedListener(BottomNavVisibilityListener(this, topLevelDestinations))
        val messages = messageViewModel.value
        // Each emission of a non-null message that is not yet read opens a new dialog; null values
        // and read messages are ignored.
        messages.message.observe(this) { message -> if (message != null && !messages.isRead(this, message.id)) showMessage(message) }
    }

    private fun showMessage(message: Message) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_message)
        dialog.findViewById<TextView>(R.id.message_title).text = localize(this, message.title)
        dialog.findViewById<TextView>(R.id.message_content).text = localize(this, message.content)
        dialog.findViewById<Button>(R.id.message_dismiss).setOnClickListener(MessageDismissClickListener(dialog, this, message))
        val link = dialog.findViewById<Button>(R.id.message_link)
        // Without a url the link button is hidden; with a url but no urlTitle, its text is set to
        // null.
        if (message.url != null) {
            link.text = message.urlTitle?.let { localize(this, it) }
            link.setOnClickListener(MessageLinkClickListener(dialog, this, message, message))
        } else {
            link.visibility = View.GONE
        }
        dialog.show()
    }
}
