/*
 * Shows the results of one area of a majority election, picked by the geo level number in the
 * navigation arguments, inside a Compose view under a collapsing toolbar. onCreateView inflates
 * the layout and builds a ScreenBinding only when every required child view exists. onViewCreated
 * then reads that binding, so it must run after a successful onCreateView and before onDestroyView
 * clears it. Both the content and the title follow the activity-scoped vorlage: the Compose tree
 * recomposes from its state, while a separate observer leaves the screen once the chosen area is
 * gone.
 */
package ch.bk.voteinfo.vorlagen.results.majorzwahl

import app.binding.ScreenBinding
import app.canton.map.ClickHandler
import app.canton.map.DispatchLambda
import app.canton.map.SwitchedFunction

import majorzwahlgebiet.GebietResults
import majorzwahlgebiet.GeoLevelArgs

import theme.AppTheme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import app.compose.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import ch.bk.voteinfo.view.NestedCoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import app.votes.viewmodel.VorlagenDetailViewModel

class ResultateMajorzwahlGebietFragment : Fragment() {

    /**
     * activityViewModels shares one instance with the host activity, so this screen observes the
     * same vorlage as the activity's other screens.
     */
    private val viewModel: VorlagenDetailViewModel by activityViewModels()
    /**
     * Reads the navigation arguments lazily; only geoLevelNummer is used here, to find the
     * matching area in the vorlage.
     */
    @JvmField
    val geoLevelViewModel: Lazy<GeoLevelArgs> = navArgs()
    /**
     * Non-null only between a successful onCreateView and onDestroyView, which clears it so the
     * fragment holds no destroyed views.
     */
    @JvmField
    var binding: ScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492923, container, false)
        // Every required child view must be present; the first missing one is reported by its id.
        var missingId = 2131296367
        // Because the checks are nested, missingId always names the view whose lookup failed; if
        // every lookup succeeds, the root is returned before the throw.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296367) != null) {
            missingId = 2131296425
            val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131296425)
            if (composeView != null) {
                missingId = 2131296442
                if (ViewBindings.findChildViewById<NestedCoordinatorLayout>(view, 2131296442) != null) {
                    missingId = 2131296735
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131296735)
                    if (toolbar != null) {
                        missingId = 2131296736
                        if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, 2131296736) != null) {
                            missingId = 2131296737
                            val titleView = ViewBindings.findChildViewById<TextView>(view, 2131296737)
                            if (titleView != null) {
                                missingId = 2131296738
                                val subtitleView = ViewBindings.findChildViewById<TextView>(view, 2131296738)
                                if (subtitleView != null) {
                                    // The cast requires the inflated root to be a
                                    // CoordinatorLayout; any other root type throws
                                    // ClassCastException.
                                    val root = view as CoordinatorLayout
                                    binding = ScreenBinding(root, composeView, toolbar, titleView, subtitleView)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into a readable
        // name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was set by onCreateView, which runs first, so the !! fails only if the view came
        // from somewhere else.
        val b = binding!!
        b.toolbar.setNavigationOnClickListener(ClickHandler(11, this))
        val showInfo = DispatchLambda(6, this)

        (b.content as ComposeView).setContent {
            AppTheme {
                val vorlage by viewModel.vorlage.observeAsState()
                // firstOrNull picks the first area whose geoLevelnummer matches, so with duplicate
                // numbers only the first is shown; a null vorlage, result or list gives null.
                val geoLevel = vorlage?.resultatMajorzwahl?.gebiete?.gebiete?.firstOrNull { it.geoLevelnummer == geoLevelViewModel.value.geoLevelNummer }
                val parteien = vorlage?.resultatMajorzwahl?.parteien
                // Nothing is drawn until both the area and the parties are known, for example
                // while vorlage is still null.
                if (geoLevel != null && parteien != null) {
                    GebietResults(geoLevel = geoLevel, parteien = parteien, onResultInfoClicked = {
                        showInfo.invoke()
                    })
                }
            }
        }
        val titleObserver = SwitchedFunction(8, this)
        // viewLifecycleOwner ties this observer to the view's lifetime, so it is removed when the
        // view is destroyed.
        viewModel.vorlage.observe(viewLifecycleOwner) { vorlage ->
            if (vorlage?.resultatMajorzwahl?.gebiete?.gebiete?.find { it.geoLevelnummer == geoLevelViewModel.value.geoLevelNummer } == null) {
                // When a vorlage arrives without the requested area, or arrives as null, the
                // screen pops itself instead of showing an empty page.
                parentFragmentManager.popBackStack()
            } else {
                titleObserver.invoke(vorlage)
            }
        }
    }
}
