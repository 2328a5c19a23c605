/*
 * Shows the detail screen for one vote item, filled from the launch extras that IntentFactory
 * writes. onCreate copies those extras and two accessibility settings into the activity-scoped
 * VorlagenDetailViewModel, then inflates the layout. After that it marks the loading state as
 * LOADING, starts a coroutine that fetches the item information, and asks for results or
 * explanation results only when the matching flag is set. onRestart asks for results again using
 * the update state already stored in the view model. IntentFactory's keys and onCreate's keys must
 * stay in step, because nothing else links the two.
 */
package ch.bk.voteinfo.vorlagen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.ui2.ColorblindPrefs
import app.ui2.TextFormatter
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenType
import contextwrapper.wrapContext
import kotlinx.coroutines.launch
import app.screen.base.LoadState
import app.votes.viewmodel.updateVorlageInformation
import app.votes.viewmodel.VorlagenDetailViewModel

class VorlagenActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Scoped to this activity, so the instance outlives configuration changes, and onCreate writes
     * all of these fields again on every creation.
     */
    val viewModel by viewModels<VorlagenDetailViewModel>()

    override fun attachBaseContext(newBase: Context) {
        // The base context is swapped for the wrapped one before any resources or theme are
        // resolved.
        super.attachBaseContext(newBase.wrapContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val hasResult = ColorblindPrefs.isColorBlindMode(applicationContext)
        val prefs = applicationContext.getSharedPreferences("accessibility", Context.MODE_PRIVATE)
        // Defaults to false when the key was never stored; it is handed to the view model as
        // isRefreshing.
        val isGebaerdenSprache: Boolean = prefs.getBoolean("gebaerdenSprache", false)


        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.ResultsList_Label_Style, typedValue, true)
        theme.resolveAttribute(R.attr.Page_TextAppearanceStyle, typedValue, true)



        val bundle = intent
        // A missing id reads as -1 and becomes -1L.
        val vorlagenId = bundle.getIntExtra("vorlagenId", -1).toLong()
        val vorlagenTitle = bundle.getStringExtra("vorlagenTitle")
        val vorlagenCode = bundle.getStringExtra("vorlagenAbstimmTag")
        // A missing level reads as 0, which the mapping below turns into NATIONAL.
        val geoLevelLevel = bundle.getIntExtra("geoLevelLevel", DEFAULT_ZERO)
        val loadingMessage = bundle.getStringExtra("vorlagenYoutubeId")
        val hasError = bundle.getBooleanExtra("hasNoResult", false)
        // An id that fromTypeId does not know gives null and falls back to ABSTIMMUNG.
        val vorlagenType =
            VorlagenType.fromTypeId(bundle.getIntExtra("vorlagenType", DEFAULT_ZERO))
                ?: VorlagenType.ABSTIMMUNG

        val isLoadingErlaeuterungenResponse = bundle.getBooleanExtra("isHasErlaeuterungenResultat", false)
        viewModel.apply {
            this.vorlageId = vorlagenId
            this.vorlageTitle = vorlagenTitle
            this.vorlageCode = vorlagenCode
            this.hasResult = hasResult
            this.isRefreshing = isGebaerdenSprache
            // Only levels 0 to 3 are accepted; any other value throws and ends onCreate.
            this.geoLevelType = when (geoLevelLevel) {
                0 -> GeoLevelType.NATIONAL
                1 -> GeoLevelType.KANTONAL
                2 -> GeoLevelType.BEZIRK
                3 -> GeoLevelType.GEMEINDE
                else -> throw IllegalArgumentException("no geo level defined ")
            }

            this.loadingMessage = loadingMessage
            this.vorlagenType = vorlagenType
            this.hasError = hasError
            this.isLoadingErlaeuterungen = isLoadingErlaeuterungenResponse
            // When neither flag is set, updateState starts at NO_RESULT; onRestart later passes
            // that value back when reloading.
            if (!hasError && !isLoadingErlaeuterungenResponse) {
                mutableUpdateState.value = LoadState.NO_RESULT
            }
        }

        setContentView(R.layout.vorlage_result_detail_activity)

        viewModel.mutableLoadingState.value = LoadState.LOADING

        viewModel.also {
            // Runs in viewModelScope, so the fetch is tied to the view model's lifetime rather
            // than this activity instance.
            it.viewModelScope.launch { it.updateVorlageInformation(vorlagenId) }
        }

        // hasError holds the "hasNoResult" extra, which createIntentFromResponse fills from
        // isHasResult, so results are requested when that response flag is true.
        if (viewModel.hasError) viewModel.updateVorlageResult(vorlagenId, LoadState.LOADING)
        if (viewModel.isLoadingErlaeuterungen) viewModel.updateVorlageResultErlaeuterungen(vorlagenId)
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads results each time the activity returns from the stopped state, reusing the last
        // update state.
        viewModel.updateVorlageResult(viewModel.vorlageId, viewModel.updateState.value)
    }

    /**
     * Builds the launch intent, putting each argument under the key that onCreate reads.
     */
    object IntentFactory {
        @JvmStatic
        fun createIntent(
            context: Context?,
            vorlagenId: Int,
            vorlagenTitel: String,
            geoLevelLevel: Int,
            abstimmtag: String,
            hasError: Boolean,
            geloescht: Boolean,
            loadingMessage: String?,
            vorlagenType: VorlagenType
        ): Intent {
            val intent = Intent(context, VorlagenActivity::class.java)
            intent.putExtra("vorlagenId", vorlagenId)
            intent.putExtra("vorlagenTitle", vorlagenTitel)
            intent.putExtra("geoLevelLevel", geoLevelLevel)
            intent.putExtra("vorlagenAbstimmTag", abstimmtag)
            intent.putExtra("hasNoResult", hasError)
            intent.putExtra("vorlagenYoutubeId", loadingMessage)
            // The geloescht argument is stored under the key that onCreate reads as the
            // explanation-results flag.
            intent.putExtra("isHasErlaeuterungenResultat", geloescht)
            // Only the numeric typeId is stored; onCreate turns it back into a VorlagenType with
            // fromTypeId.
            intent.putExtra("vorlagenType", vorlagenType.typeId)

            return intent
        }

        @JvmStatic
        fun createIntentFromResponse(context: Context?, vorlageResponse: VorlageResponse): Intent {
            // Non-null context is required here because the title is formatted with it; the
            // loading message is always null on this path.
            return createIntent(
                context,
                vorlageResponse.vorlagenId,
                TextFormatter.format(context!!, vorlageResponse.vorlagenTitel),
                vorlageResponse.geoLevelLevel,
                vorlageResponse.abstimmtag,
                vorlageResponse.isHasResult,
                vorlageResponse.isHasResultatErlaeuterung,
                null,
                vorlageResponse.type,
            )
        }
    }
}
