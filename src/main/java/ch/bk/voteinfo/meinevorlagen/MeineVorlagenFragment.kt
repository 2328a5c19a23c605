/*
 * Shows the user's Vorlagen, grouped by a VorlagenViewModel scoped to the host activity, and
 * routes taps, push messages and favourites changes to other activities. When the view is created,
 * it first sends users who have not finished onboarding away. It then opens a VorlagenActivity
 * straight from a pending push message and subscribes to the view model's screen state and groups.
 * Loads go through updateLoadingState, and returning from FavoritenActivity with request code 10
 * starts a fresh LOADING pass. When the view model reports NO_VORLAGE, the empty-screen text
 * depends on whether any Kantone are favorited.
 */
package ch.bk.voteinfo.meinevorlagen

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import ch.bk.voteinfo.BaseLoadingFragment
import ch.bk.voteinfo.LoadingState
import ch.bk.voteinfo.R
import ch.bk.voteinfo.analytics.AnalyticsTracker
import ch.bk.voteinfo.favoriten.FavoritenActivity
import ch.bk.voteinfo.listener.ViewClickListener
import ch.bk.voteinfo.listener.VorlageClickListener
import ch.bk.voteinfo.settings.VoteInfoSettings
import ch.bk.voteinfo.viewmodel.VorlagenViewModel
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.onboarding.OnboardingActivity
import ch.bk.voteinfo.vorlagen.VorlagenActivity

class MeineVorlagenFragment : BaseLoadingFragment<MeineVorlagenAdapter>() {
    private val vorlagenViewModel by activityViewModels<VorlagenViewModel>()
    /**
     * Read from VoteInfoSettings in onViewCreated; it decides which video id a push message opens
     * with.
     */
    private var  isGebaerdensprache : Boolean = false
    override fun getToolbarTitle(): String = getString(R.string.tab_name_meinevorlagen)

    /**
     * Publishes the state before asking the view model to load, so observers of getScreenState see
     * the new state for this load.
     */
    override fun updateLoadingState(loadingState: LoadingState) {
        vorlagenViewModel.updateScreenState(loadingState);
        vorlagenViewModel.loadVorlagen(loadingState);
    }

    override fun createAdapter() = MeineVorlagenAdapter(requireContext(),
        object : VorlageClickListener() {
            override fun onVorlageClick(vorlageResponse: VorlageResponse) {
                openVorlage(vorlageResponse)
            }
        },
        object : MeineVorlagenAdapter.OnRetryListener {
            override fun onRetry() {
                openFavoriten()
            }
        }
    )

    /**
     * In this file, loads are started only through updateLoadingState, called from
     * onActivityResult.
     */
    override fun isAutoLoadEnabled(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns before super.onViewCreated, so neither the observers nor the base setup run for
        // a finishing activity.
        if(!OnboardingActivity.isOnboardingCompleted()) {
            //Nicht fertig installiert
            val intent = Intent(context, OnboardingActivity::class.java)
            startActivity(intent)
            requireActivity().finish()
            return
        }
        isGebaerdensprache =
            VoteInfoSettings.isGebaerdensprache(context)

        // A push is acted on only when it carries a non-zero vorlagenId and a non-empty video id;
        // otherwise nothing opens.
        val pushMessage = getPushMessage("toShow", null)
        if (pushMessage != null) {
            if (pushMessage.vorlagenId != 0L) {
                pushMessage.type
                // The sign-language id wins only when the setting is on and that id is present. If
                // it is missing, the regular youtubeId is used. If both are empty, no activity
                // starts.
                if (isGebaerdensprache && !TextUtils.isEmpty(pushMessage.gehoerlosenYoutubeId)) {
                    startVorlagenActivity(
                        pushMessage.vorlagenId,
                        pushMessage.expanded,
                        pushMessage.date,
                        pushMessage.gehoerlosenYoutubeId,
                        pushMessage.geoLevel,
                        pushMessage.hasResult,
                        pushMessage.hasResultatErlaeuterung
                    )
                } else if (!TextUtils.isEmpty(pushMessage.youtubeId)) {
                    startVorlagenActivity(
                        pushMessage.vorlagenId,
                        pushMessage.expanded,
                        pushMessage.date,
                        pushMessage.youtubeId,
                        pushMessage.geoLevel,
                        pushMessage.hasResult,
                        pushMessage.hasResultatErlaeuterung
                    )
                }
            }
        }
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // showNoVorlagen runs before showScreenState so the empty text is set before that state is
        // displayed.
        vorlagenViewModel.getScreenState().observe(viewLifecycleOwner) { state ->
            if (state == LoadingState.NO_VORLAGE) {
                showNoVorlagen()
            }
            showScreenState(state)
        }

        vorlagenViewModel.getVorlagenGruppen().observe(viewLifecycleOwner, Observer {
            // The safe call skips the update while no adapter exists yet.
            adapter?.setVorlagenGruppen(it)
        })

        AnalyticsTracker.trackScreen("Meine Vorlagen")

        // Called last, after the observers are registered.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun openFavoriten() {
        // The hint flag is cleared before the favourites screen opens.
        VoteInfoSettings.setShowFavoritenHint(context, false)
        val favoritenIntent = Intent(context, FavoritenActivity::class.java)
        // Request code 10 must match the check in onActivityResult.
        startActivityForResult(favoritenIntent, 10)
    }

    private fun openVorlage(vorlageResponse: VorlageResponse) {
        startActivity(
            VorlagenActivity.createIntent(
                requireContext(),
                vorlageResponse
            )
        )
    }

    private fun showNoVorlagen() {
        val noVorlagenText =
            requireView().findViewById<TextView>(R.id.no_vorlagen_text_view)

        // The button listener is set again on each NO_VORLAGE emission, replacing the previous
        // one.
        if (VoteInfoSettings.hasNoKantoneFavorited(context)) {
            noVorlagenText.setText(R.string.label_meine_vorlagen_no_federal_polls_only)

            val view = requireView().findViewById<View>(R.id.item_no_kanton_favorited_view)
            view.visibility = View.VISIBLE
            val openKantoneButton =
                requireView().findViewById<View>(R.id.item_no_kantone_favorited_button)
            openKantoneButton.setOnClickListener(object : ViewClickListener() {
                public override fun onViewClick(v: View) {
                    openFavoriten()
                }
            })
        } else {
            noVorlagenText.setText(R.string.label_meine_vorlagen_no_federal_polls_or_cantonal)

            val noKantoneFavoritedView =
                requireView().findViewById<View>(R.id.item_no_kanton_favorited_view)
            noKantoneFavoritedView.visibility = View.GONE
        }
    }

    private fun startVorlagenActivity(
        vorlagenId: Long,
        nameVorlage: String,
        abstimmungsTag: String,
        youtubeId: String,
        geoLevel: Int,
        showResult: Boolean,
        showAbstimmungslektionErlaeuterung: Boolean
    ) {
        startActivity(
            VorlagenActivity.createIntentFromPush(
                requireContext(),
                vorlagenId.toInt(),
                nameVorlage,
                geoLevel,
                abstimmungsTag,
                showResult,
                showAbstimmungslektionErlaeuterung,
                youtubeId
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked, so the list reloads even if the favourites screen was
        // cancelled.
        if (requestCode == 10) {
            updateLoadingState(LoadingState.LOADING);
        }
    }

    /**
     * Only delegates to the superclass; LiveData removes observers bound to viewLifecycleOwner on
     * its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
