/*
 * Builds the "Meine Vorlagen" screen. When its view is created, it sends users who have not
 * finished onboarding to the onboarding activity, opens a Vorlage passed in through the toShow
 * argument, and then collects the view model's combined elections-and-votes flow into a flat list
 * of adapter items. The list always starts with a FavoriteWahlItem, followed either by a
 * no-favorites item or by election rows and then vote rows grouped by voting day and region. The
 * view model belongs to the activity, so the filter flag and the loaded data outlive this view.
 * Returning from the favorites editor triggers a refresh.
 */
package ch.bk.voteinfo.meinevorlagen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import app.analytics.Analytics
import app.archive.ui.FavoriteClickListener
import app.archive.ui.MultiCallback
import app.favorites.FavoriteWahlItem
import app.favorites.FavoritesToWahlenArgs
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.ui2.ColorblindPrefs
import app.vote.items.DateItem
import app.vote.items.HeaderItem
import app.vote.items.RegionTitleItem
import app.vote.items.SpacerItem
import app.vote.items.StichfrageGemeindeHeaderItem
import app.vote.items.StichfrageHeaderItem
import app.vote.items.StichfrageVorlageItem
import app.vote.items.VorlageGeoItem
import app.vote.items.VorlageItem
import app.vote.overview.CantonItem
import app.vote.overview.ElectionMapItem
import app.vote.overview.ElectionTypeItem
import app.vote.overview.MultiFunction
import app.vote.overview.WahlClickListener
import app.vote.overview.WahlResultItem
import app.votes.viewmodel.VorlagenViewModel
import ch.bk.voteinfo.Application
import ch.bk.voteinfo.R
import ch.bk.voteinfo.favoriten.FavoritenActivity
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenGruppen
import ch.bk.voteinfo.model.wahlen.overview.WahlGruppe
import ch.bk.voteinfo.model.wahlen.overview.WahlState
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.onboarding.OnboardingActivity
import ch.bk.voteinfo.vorlagen.VorlagenActivity
import ch.ubique.libs.kt.extensions.collectWhenStarted
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenType
import pushdata.PushNotificationData

class FavoritesFragment : BaseScreenFragment() {

    /**
     * Scoped to the hosting activity, so other fragments of the same activity share these loads
     * and this filter state.
     */
    val viewModel: VorlagenViewModel by activityViewModels()

    /**
     * The listener fields are set by property initializers at construction, so they already exist
     * whenever the base class asks for the adapter.
     */
    override fun createAdapter(): BasicRecyclerViewAdapter {
        val context = requireContext()
        return FavoritesAdapter(context, favoriteClickListener, sectionListener, wahlListener)
    }

    /**
     * Any tap on a favorite turns the shared filter flag on; onStart also turns it on each time
     * the screen starts.
     */
    private val favoriteClickListener = FavoriteClickListener {
        viewModel.filterEnabled.value = true

    }

    private val sectionListener = MultiCallback(1, this)

    /**
     * Both callbacks navigate with the current view's NavController and FavoritesToWahlenArgs. The
     * map variant never expands on open, but it adds the chosen geoLevelNumber to the args.
     */
    private val wahlListener = object : WahlClickListener {
        override fun onWahlResultClicked(wahlId: Int, wahlTyp: WahlTyp, wahltag: String, expandOnOpen: Boolean) {
            val direction = FavoritesToWahlenArgs(wahlId, wahlTyp, wahltag, expandOnOpen)
            Navigation.findNavController(requireView()).navigate(direction)
        }

        override fun onWahlClicked(wahlId: Int, wahlTyp: WahlTyp, wahltag: String, geoLevelNumber: Int) {
            val direction = FavoritesToWahlenArgs(wahlId, wahlTyp, wahltag, false)
            direction.args.put("geoLevelNumber", geoLevelNumber)
            Navigation.findNavController(requireView()).navigate(direction)
        }
    }


    override fun getToolbarTitle(): String {
        return getString(R.string.home_favorites)
    }

    override fun hasNavigationIcon(): Boolean {
        return false;
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Prepare Onboarding
        val prefOnboarding = "prefOnbaording";
        val prefDone = "prefKeyOnbaordingDone"
        val accessibilityPreferences = "accessibility";

        val prefs = Application.getAppContext().getSharedPreferences(prefOnboarding, Context.MODE_PRIVATE);
        // A missing flag reads as false, so on a fresh install the activity is replaced by
        // OnboardingActivity. The method then returns before any observer, analytics call or base
        // setup runs.
        if (!prefs.getBoolean(prefDone, false)) {
            startActivity(Intent(context, OnboardingActivity::class.java));
            requireActivity().finish();
            return
        }

        //Handle Intent extras
        val gebaerdenSpracheEnabled = requireContext().getSharedPreferences(accessibilityPreferences, Context.MODE_PRIVATE).getBoolean("gebaerdenSprache", false)
        // toShow carries push notification data. A vorlageId of 0 is treated as "nothing to open".
        val toShow = getArgument<PushNotificationData?>("toShow", null)
        toShow?.let { argument ->
            if (argument.vorlageId != 0L) {
                val date = argument.date
                val expanded = argument.zusammenfassung
                // With sign language enabled and a non-empty videoUrlGe, that URL replaces
                // youtubeId. For example, if the preference is on but videoUrlGe is empty,
                // youtubeId is used. If the chosen value is null or empty, no activity starts.
                var youtubeId = if (gebaerdenSpracheEnabled && !argument.videoUrlGe.isNullOrEmpty()) argument.videoUrlGe else argument.youtubeId;
                if (!TextUtils.isEmpty(youtubeId)) {
                    val intent = VorlagenActivity.IntentFactory.createIntent(requireContext(), argument.vorlageId.toInt(), expanded, argument.geoLevel, date, argument.hasResult, argument.containsErlaeuterung, youtubeId, VorlagenType.ABSTIMMUNG)
                    startActivity(intent)
                }
            }
        }
        // Each vorlagen load state is forwarded to this handler for as long as the view lifecycle
        // lasts.
        val stateObserver = MultiFunction(2, this)
        viewModel.vorlagen.observe(viewLifecycleOwner) { stateObserver.invoke(it) }

        // Runs on each emitted (elections, votes) pair while the view is at least started. The
        // whole list is rebuilt and replaced each time, never patched.
        viewLifecycleOwner.collectWhenStarted(viewModel.wahlenAndVorlagen) { result ->
            val favoriteAdapter = this.adapter as FavoritesAdapter?;
            val wahlen = result.first;
            val vorlagen = result.second;

            // If the adapter does not exist yet, the emission produces no rows and is not kept for
            // later.
            if (favoriteAdapter != null) {
                val data = mutableListOf<BasicItem>()
                data.add(FavoriteWahlItem(MultiCallback(1, this)))

                // For example, no elections and no votes give the list FavoriteWahlItem followed
                // by NoFavoritesItem.
                if (wahlen.isEmpty() && vorlagen.isEmpty()) {
                    data.add(NoFavoritesItem)
                } else {
                    val wahlenItems = mutableListOf<BasicItem>()
                    if (wahlen.isNotEmpty()) {
                        wahlenItems.add(HeaderItem(favoriteAdapter.context.getString(R.string.map_header_elections)))
                    }
                    // Each WahlState becomes one row: Before becomes a type row, During a live map
                    // with counted against total seats, After the seat results, and
                    // WeitererWahlgang a canton row with its subtitle.
                    wahlen.forEach { gruppe: WahlGruppe ->
                        gruppe.wahlStates.forEach { wahlState: WahlState ->
                            when (wahlState) {
                                is WahlState.Before -> {
                                    wahlenItems.add(ElectionTypeItem(wahlState.wahlId, wahlState.wahlTyp, wahlState.wahltag, favoriteAdapter.wahlListener))
                                }
                                is WahlState.During -> {
                                    wahlenItems.add(
                                        ElectionMapItem(wahlState.wahlId, wahlState.wahlTyp, wahlState.wahltag, wahlState.countedSeats, wahlState.totalSeats, wahlState.hasWeitereWahlgaenge, wahlState.mapData, favoriteAdapter.wahlListener)
                                    )
                                }
                                is WahlState.After -> {
                                    wahlenItems.add(WahlResultItem(wahlState.wahlId, wahlState.wahlTyp, wahlState.wahltag, wahlState.totalSeatCount, wahlState.seatCounts, favoriteAdapter.wahlListener))
                                }
                                is WahlState.WeitererWahlgang -> {
                                    wahlenItems.add(
                                        CantonItem(wahlState.wahlId, wahlState.wahltag, wahlState.geoLevelNumber, wahlState.subtitle, wahlState.isLastEntry, favoriteAdapter.wahlListener)
                                    )
                                }
                            }
                        }
                    }
                    data.addAll(wahlenItems.toList())

                    val vorlagenItems = mutableListOf<BasicItem>()
                    // These hold the previous voting day and which region titles that day already
                    // has. They reset whenever the day changes, so if the groups of one day are
                    // not next to each other, its date and titles appear again.
                    var lastTitle = ""
                    var didShowKanton = false;
                    var didShowGemeinden = false
                    var didShowWahlkreise = false
                    vorlagen.forEach { gruppen: VorlagenGruppen ->
                        // each section header is shown once per voting day
                        if (lastTitle != gruppen.abstimmtag) {
                            vorlagenItems.add(DateItem(gruppen.abstimmtag, -1, -1))
                            lastTitle = gruppen.abstimmtag
                            didShowKanton = false
                            didShowGemeinden = false
                            didShowWahlkreise = false
                        }
                        // The three region checks are independent, so one group can add more than
                        // one title. For example, the first group of a day with level 0 and type
                        // KANTONAL adds both the kantonal and the mitabex title.
                        if (gruppen.geoLevelLevel == 0 && !didShowKanton) {
                            vorlagenItems.add(RegionTitleItem(R.string.abstimmung_type_kantonal, gruppen.geoLevelLevel.toString()))
                            didShowKanton = true
                        }
                        if (gruppen.geoLevelType == GeoLevelType.KANTONAL && !didShowWahlkreise) {
                            vorlagenItems.add(RegionTitleItem(R.string.abstimmung_type_mitabex, gruppen.geoLevelLevel.toString()))
                            didShowWahlkreise = true
                        }
                        if (gruppen.geoLevelType == GeoLevelType.GEMEINDE && !didShowGemeinden) {
                            vorlagenItems.add(RegionTitleItem(R.string.abstimmung_type_gemeindeabstimmungen, gruppen.geoLevelLevel.toString()))
                            didShowGemeinden = true;
                        }

                        // A group with several Vorlagen shows a header built from its first
                        // Vorlage and title, then every Vorlage in order. The flag is false only
                        // for the last one, so three Vorlagen give true, true, false.
                        if (gruppen.vorlagen.size > 1) {
                            if (GeoLevelType.GEMEINDE != gruppen.geoLevelType) {
                                vorlagenItems.add(StichfrageHeaderItem(gruppen.vorlagen[0], gruppen.gruppenTitel, favoriteAdapter.vorlagenClickListener))
                            } else {
                                vorlagenItems.add(StichfrageGemeindeHeaderItem(gruppen.vorlagen[0], gruppen.gruppenTitel))
                            }
                            for (i in gruppen.vorlagen.indices) {
                                vorlagenItems.add(StichfrageVorlageItem(gruppen.vorlagen[i], favoriteAdapter.vorlagenClickListener, i != gruppen.vorlagen.size - 1))
                            }
                        } else {
                            // A single Vorlage uses the geo item only in Gemeinde groups.
                            if (GeoLevelType.GEMEINDE != gruppen.geoLevelType) {
                                vorlagenItems.add(VorlageItem(gruppen.vorlagen[0], favoriteAdapter.vorlagenClickListener))
                            } else {
                                vorlagenItems.add(VorlageGeoItem(gruppen.vorlagen[0], favoriteAdapter.vorlagenClickListener))
                            }
                        }

                        // Every group ends with a spacer, whatever its type.
                        vorlagenItems.add(SpacerItem())
                    }

                    // In colorblind mode, one SectionItem holding the adapter's comapreColor is
                    // appended after all vote rows.
                    if (ColorblindPrefs.isColorBlindMode(favoriteAdapter.context)) {
                        vorlagenItems.add(SectionItem(favoriteAdapter.comapreColor))
                    }

                    data.addAll(vorlagenItems)
                }

                favoriteAdapter.replaceAll(data.toList())
            }

            // Runs even when the adapter was missing. Only emissions that contain elections scroll
            // back to the top.
            if (wahlen.isNotEmpty()) recyclerView?.scrollToPosition(0)
        }
        Analytics.trackScreen("Meine Vorlagen")

        // The base class setup runs only after the observers above are registered.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Falls back first to the current vorlagen state and only then to LOADING; for example,
     * refresh(null) with a stored state reloads in that state. All three loads get the same state,
     * in this order.
     */
    override fun refresh(loadState: LoadState?) {
        val newLoadState = loadState ?: viewModel.vorlagen.value ?: LoadState.LOADING

        viewModel.loadVorlagen(newLoadState)
        viewModel.loadMeineVorlagen(newLoadState)
        viewModel.loadMeineGemeindeVorlagen(newLoadState)
    }

    /**
     * Clears the neverAddedFavorites flag before opening the editor, then waits for its result
     * under REQUEST_GET_FAVORITES.
     */
    fun openFavoritesEditor() {
        val context = requireContext();
        context.getSharedPreferences("favorites", Context.MODE_PRIVATE).edit().putBoolean("neverAddedFavorites", false).apply()
        val intent = Intent(getContext(), FavoritenActivity::class.java)
        startActivityForResult(intent, REQUEST_GET_FAVORITES)
    }

    /**
     * Any result for this request, including a cancel, reloads with LOADING. Other request codes
     * cause nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_GET_FAVORITES) {
            refresh(LoadState.LOADING)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.filterEnabled.value = true
    }

    companion object {
        /**
         * Used only to recognize the favorites editor's result in onActivityResult.
         */
        private const val REQUEST_GET_FAVORITES = 10
    }
}
