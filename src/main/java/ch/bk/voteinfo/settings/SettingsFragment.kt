/*
 * Shows and edits the app's settings: push notification switches, accessibility switches,
 * language, design theme and a result type choice, plus a read-only list of favourite Kantone and
 * Gemeinden. onViewCreated looks up the views and seeds them from SharedPreferences, then gives
 * each control a listener object that receives this fragment so it can call back into it. Storage
 * work runs through the AsyncLoader fields, whose result callbacks are set in onCreate, so
 * onCreate must run before any control starts a load. scheduleSave debounces edits by delaying a
 * pending save task on a Handler, and onPause flushes that task when the view model is marked
 * dirty.
 */
package ch.bk.voteinfo.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.analytics.Analytics
import app.archive.ui.MultiCallback
import app.listener.ViewClickListener
import app.settings.listeners.AccessibilityPreferencesSaver
import app.settings.listeners.BackgroundLoader
import app.settings.listeners.CheckedChangeDispatcher
import app.settings.listeners.DesignClickListener
import app.settings.listeners.PendingSaveTask
import app.settings.listeners.ResultTypeRadioListener
import app.settings.listeners.SettingsCheckListener
import app.settings.listeners.SettingsMenuListener
import app.settings.listeners.SettingsRefreshListener
import app.settings.listeners.SettingsToggleListener
import app.ui2.ColorblindPrefs
import app.ui2.LanguageCode
import app.vote.overview.ViewClickHandler
import app.votes.viewmodel.SettingsViewModel
import app.votes.viewmodel.VorlagenViewModel
import ch.bk.voteinfo.Application
import ch.bk.voteinfo.R
import ch.bk.voteinfo.favoriten.FavoritenActivity
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.net.AsyncLoader
import ch.ubique.libs.net.Loader
import com.google.android.material.switchmaterial.SwitchMaterial
import filter.ResultTypeFilter

/**
 * onShow reads the favourite storages set in onCreate and the push views bound in onViewCreated,
 * so both must have run before it.
 */
class SettingsFragment : Fragment(R.layout.fragment_settings) {
    /**
     * Activity-scoped, so the instance and its dirty flag are shared with other fragments of the
     * same activity that request this view model; it is resolved through .value.
     */
    @JvmField
    val settingsViewModel: Lazy<SettingsViewModel> = activityViewModels()
    @JvmField
    val secondaryViewModel: Lazy<VorlagenViewModel> = activityViewModels()
    /**
     * Queue for the debounced save; scheduleSave and onPause both remove pendingSaveTask before
     * posting, so these paths leave at most one copy queued.
     */
    private val saveHandler = Handler()
    val stateLoader = AsyncLoader<Void, Loader<Void>>()
    /**
     * The same instance is posted and removed every time, which is what lets removeCallbacks
     * cancel an earlier delayed post.
     */
    private val pendingSaveTask = PendingSaveTask(6, this)

    private lateinit var scrollView: ScrollView
    lateinit var pushNewVideoSwitch: SwitchMaterial
    lateinit var pushNewAbstimmungsVorlagenSwitch: SwitchMaterial
    lateinit var pushVoteReminderSwitch: SwitchMaterial
    lateinit var pushFirstResultsSwitch: SwitchMaterial
    lateinit var pushFinalResultsSwitch: SwitchMaterial
    private lateinit var colorBlindSwitch: SwitchMaterial
    private lateinit var signLanguageSwitch: SwitchMaterial
    private lateinit var pushGrantedView: View
    private lateinit var pushNotGrantedView: View
    private lateinit var gemeindeFavoritenStorage: GemeindeFavoritenStorage
    private lateinit var kantonFavoritenStorage: KantonFavoritenStorage
    private lateinit var germanView: View
    private lateinit var frenchView: View
    private lateinit var italianView: View
    private lateinit var romanshView: View
    private lateinit var languageCheckedView: View
    private lateinit var hellDesignView: View
    private lateinit var darkDesignView: View
    private lateinit var systemDesignView: View
    private lateinit var designCheckedView: View
    /**
     * Runs the accessibility write; its result goes to the callback set in onCreate.
     */
    private val saveSettingsLoader = AsyncLoader<Void, Loader<Void>>()
    /**
     * Runs language changes; results go to the SettingsMenuListener set in onCreate.
     */
    private val languageLoader = AsyncLoader<Any, Loader<Any>>()

    /**
     * Moves the single check mark to the chosen design row by re-anchoring its top constraint, so
     * only one row looks selected. The design views must already be bound by onViewCreated, or the
     * lateinit fields throw.
     */
    fun updateDesignIndicator() {
        val layoutParams = designCheckedView.layoutParams as ConstraintLayout.LayoutParams
        val context = requireContext()
        // Follow the system theme by default where the platform supports it
        val defaultMode: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            -1
        } else {
            1
        }
        // With nothing stored, the platform default applies: on Android 9 the read yields 1 and
        // the mark sits on the hell row, on Android 10 and later it yields -1 and falls to the
        // else branch.
        val design: Int = context.getSharedPreferences("DESIGN", Context.MODE_PRIVATE).getInt("DESIGN_NAME", defaultMode)

        // Any value other than 1 or 2, including the -1 written by the system row, anchors to the
        // system row.
        when (design) {
            1 -> layoutParams.topToTop = hellDesignView.id
            2 -> layoutParams.topToTop = darkDesignView.id
            else -> layoutParams.topToTop = systemDesignView.id
        }
        // Assigning layoutParams back makes the view request a new layout; mutating the object
        // alone would not move the mark.
        designCheckedView.layoutParams = layoutParams
    }

    /**
     * Both switches are read at call time, so the saved pair reflects both current states even
     * when only one was toggled.
     */
    fun saveAccessibilitySettings() {
        val colorBlindChecked: Boolean = colorBlindSwitch.isChecked
        val signLanguageChecked: Boolean = signLanguageSwitch.isChecked
        val loader = AccessibilityPreferencesSaver(
            this,
            colorBlindChecked,
            signLanguageChecked
        )
        saveSettingsLoader.load(loader)
    }

    /**
     * Each call marks the view model dirty and restarts a 2000 ms delay. Toggles at 0, 500 and
     * 1000 ms therefore lead to one run of pendingSaveTask at about 3000 ms.
     */
    fun scheduleSave() {
        settingsViewModel.value.dirty = true
        saveHandler.removeCallbacks(pendingSaveTask)
        saveHandler.postDelayed(pendingSaveTask, 2000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked once per fragment creation, not on each onShow.
        Analytics.trackScreen("Einstellungen")

        // Callbacks are set before any view exists, so a load started by a listener from
        // onViewCreated already has its callback in place.
        stateLoader.setResultCallback(MultiCallback(9, this))
        val onError3 = MultiCallback(14, this)
        saveSettingsLoader.setResultCallback(onError3)
        languageLoader.setResultCallback(SettingsMenuListener(this))

        // Fetched once per fragment instance and read again on each onShow.
        gemeindeFavoritenStorage = GemeindeFavoritenStorage.get(requireContext())
        kantonFavoritenStorage = KantonFavoritenStorage.get(requireContext())
    }

    /**
     * If edits are still waiting out the 2 s delay, the delayed post is cancelled and the task is
     * posted to run next, so leaving the screen does not wait for the delay. When dirty is false
     * nothing is queued.
     */
    override fun onPause() {
        super.onPause()
        if (settingsViewModel.value.dirty) {
            saveHandler.removeCallbacks(pendingSaveTask)
            saveHandler.post(pendingSaveTask)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::scrollView.isInitialized) outState.putInt("scrollPosition", scrollView.scrollY)  // no view while behind the imprint after a restart
    }

    /**
     * Rebuilds the favourites list from storage each time it runs, so changes made elsewhere
     * appear on the next show. removeAllViews comes first so rows do not pile up across shows.
     */
    override fun onShow() {
        super.onShow()

        val kantone = kantonFavoritenStorage.loadFavoriteKantone()
        val favoritenContainer = findViewById<LinearLayout>(R.id.favorite_container)
        favoritenContainer.removeAllViews()

        // Kantone come first, each row showing a name and an image.
        for (info in kantone) {
            val view = View.inflate(context, R.layout.v_favorite_small, null)
            val textView = view.findViewById<TextView>(R.id.textView)
            textView.text = info.getAreaName(context)

            val imageView = view.findViewById<ImageView>(R.id.imageView)
            imageView.setImageResource(info.getImageIdentifier(context))
            favoritenContainer.addView(view)
        }

        // Gemeinde rows reuse the same layout with the image hidden, since only a name is set.
        for (gemeinde in gemeindeFavoritenStorage.loadFavoriteGemeinden()) {
            val view = View.inflate(context, R.layout.v_favorite_small, null)
            val imageView = view.findViewById<ImageView>(R.id.imageView)
            imageView.visibility = View.GONE
            val textView = view.findViewById<TextView>(R.id.textView)
            textView.text = gemeinde.getName()
            favoritenContainer.addView(view)
        }

        // 0 is PackageManager.PERMISSION_GRANTED. The check is redone on every show, so a
        // permission granted meanwhile is reflected.
        val pushGranted = ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") == 0

        // Exactly one of the two views is visible at a time.
        pushGrantedView.visibility = if (pushGranted) View.VISIBLE else View.GONE
        pushNotGrantedView.visibility = if (!pushGranted) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.label_settings)
        toolbar.inflateMenu(R.menu.help_menu)
        // The toolbar and languageLoader use separate SettingsMenuListener instances.
        toolbar.setOnMenuItemClickListener(SettingsMenuListener(this))

        val btnFavorites = findViewById<View>(R.id.favorites)
        btnFavorites.setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                startActivity(Intent(context, FavoritenActivity::class.java))
            }
        })

        scrollView = findViewById<ScrollView>(R.id.scroll_view)
        pushNewVideoSwitch = findViewById<SwitchMaterial>(R.id.push_new_video_switch)
        pushNewAbstimmungsVorlagenSwitch = findViewById<SwitchMaterial>(R.id.push_no_vorlage_detail_switch)
        pushVoteReminderSwitch = findViewById<SwitchMaterial>(R.id.push_vote_reminder_switch)
        pushFirstResultsSwitch = findViewById<SwitchMaterial>(R.id.push_no_anteil_switch)
        pushFinalResultsSwitch = findViewById<SwitchMaterial>(R.id.push_verbindliche_resultate_switch)
        pushGrantedView = findViewById<View>(R.id.push_already_granted)
        pushNotGrantedView = findViewById<View>(R.id.push_not_granted)

        val btnPushSettings = findViewById<android.widget.Button>(R.id.push_permission)
        btnPushSettings.setOnClickListener(ViewClickHandler(7, this))

        // Push preferences come from the application context's "push" file; each switch defaults
        // to on when nothing is stored.
        val prefs = Application.getAppContext()
            .getSharedPreferences("push", Context.MODE_PRIVATE)

        pushNewVideoSwitch.isChecked = prefs.getBoolean("newVideo", true)
        pushNewAbstimmungsVorlagenSwitch.isChecked = prefs.getBoolean("newAbstimmungsVorlagen", true)
        pushVoteReminderSwitch.isChecked = prefs.getBoolean("pushVoteReminder", true)
        pushFirstResultsSwitch.isChecked = prefs.getBoolean("pushFirstResults", true)
        pushFinalResultsSwitch.isChecked = prefs.getBoolean("pushFinalResults", true)

        // Listeners are attached only after the initial isChecked values are set, so seeding the
        // switches does not fire them.
        pushNewVideoSwitch.setOnCheckedChangeListener(SettingsCheckListener(this, 0))
        pushNewAbstimmungsVorlagenSwitch.setOnCheckedChangeListener(SettingsToggleListener(this, 0))
        pushVoteReminderSwitch.setOnCheckedChangeListener(CheckedChangeDispatcher(0, this))
        pushFirstResultsSwitch.setOnCheckedChangeListener(SettingsRefreshListener(this))
        pushFinalResultsSwitch.setOnCheckedChangeListener(SettingsCheckListener(this, 1))

        colorBlindSwitch = findViewById<SwitchMaterial>(R.id.accessibility_colorblind_switch)
        signLanguageSwitch = findViewById<SwitchMaterial>(R.id.accessibility_sign_language_switch)

        // Colour-blind state comes from ColorblindPrefs, while sign language is read directly from
        // the "accessibility" file and defaults to off.
        val colorBlindContext = requireContext()
        colorBlindSwitch.isChecked = ColorblindPrefs.isColorBlindMode(colorBlindContext)

        val signLanguageContext = requireContext()
        val accessibilityPrefs = signLanguageContext.getSharedPreferences("accessibility", Context.MODE_PRIVATE)
        signLanguageSwitch.isChecked = accessibilityPrefs.getBoolean("gebaerdenSprache", false)

        colorBlindSwitch.setOnCheckedChangeListener(SettingsToggleListener(this, 1))
        signLanguageSwitch.setOnCheckedChangeListener(CheckedChangeDispatcher(1, this))

        germanView = findViewById<View>(R.id.check_german)
        frenchView = findViewById<View>(R.id.check_french)
        italianView = findViewById<View>(R.id.check_italian)
        romanshView = findViewById<View>(R.id.check_romansh)
        languageCheckedView = findViewById<View>(R.id.language_checked)

        // Only fr, it and rm move the mark; any other locale leaves it where the layout anchors
        // it.
        val appLocale = getString(R.string.app_locale)
        val languageLayoutParams = languageCheckedView.layoutParams as ConstraintLayout.LayoutParams
        when (appLocale) {
            "fr" -> languageLayoutParams.topToTop = frenchView.id
            "it" -> languageLayoutParams.topToTop = italianView.id
            "rm" -> languageLayoutParams.topToTop = romanshView.id
        }

        // Each language row starts a BackgroundLoader with its own LanguageCode through
        // languageLoader.
        germanView.setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                languageLoader.load(BackgroundLoader(this@SettingsFragment, 0, LanguageCode.DE))
            }
        })
        frenchView.setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                languageLoader.load(BackgroundLoader(this@SettingsFragment, 0, LanguageCode.FR))
            }
        })
        italianView.setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                languageLoader.load(BackgroundLoader(this@SettingsFragment, 0, LanguageCode.IT))
            }
        })
        romanshView.setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                languageLoader.load(BackgroundLoader(this@SettingsFragment, 0, LanguageCode.RM))
            }
        })

        // Runs only on re-creation. If the key is absent, for example because no view existed when
        // state was saved, getInt yields 0 and the list starts at the top.
        if (savedInstanceState != null) {
            scrollView.scrollTo(0, savedInstanceState.getInt("scrollPosition"))
        }

        // The group is hidden but is still seeded and wired.
        val resultTypeGroup = findViewById<RadioGroup>(R.id.result_types)
        resultTypeGroup.setVisibility(View.GONE)
        val wahlResultatTyp = ResultTypeFilter.selectedTyp

        val resultTypeId: Int
        // With no selection in ResultTypeFilter, result_first is checked. The when must cover
        // every WahlResultatTyp value for resultTypeId to be definitely assigned, so a new enum
        // value needs a branch here.
        if (wahlResultatTyp == null) {
            resultTypeId = R.id.result_first
        } else {
            when (wahlResultatTyp) {
                WahlResultatTyp.KEINE -> resultTypeId = R.id.result_none
                WahlResultatTyp.ZWISCHEN -> resultTypeId = R.id.result_zwischen_anteil
                WahlResultatTyp.END -> resultTypeId = R.id.result_end
                WahlResultatTyp.ZWISCHEN_WAHLGAENGEN -> resultTypeId = R.id.result_zwischen_wahlgaenge
            }
        }

        // The group is checked before its listener is attached, so seeding does not fire
        // ResultTypeRadioListener.
        resultTypeGroup.check(resultTypeId)
        resultTypeGroup.setOnCheckedChangeListener(ResultTypeRadioListener(this))

        hellDesignView = findViewById<View>(R.id.check_hell_theme)
        darkDesignView = findViewById<View>(R.id.check_dark_theme)
        systemDesignView = findViewById<View>(R.id.check_system_theme)
        designCheckedView = findViewById<View>(R.id.design_checked)

        // Called only after the four design views are bound; calling it earlier would throw on the
        // lateinit fields.
        updateDesignIndicator()

        // The codes passed match those updateDesignIndicator reads: 1 for hell, 2 for dark and -1
        // for system.
        hellDesignView.setOnClickListener(DesignClickListener(this, 1))
        darkDesignView.setOnClickListener(DesignClickListener(this, 2))
        systemDesignView.setOnClickListener(DesignClickListener(this, -1))
    }
}
