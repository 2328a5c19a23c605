/*
 * Hosts election results in a two-page tab pager. The view model's result state drives a loading
 * indicator, pull-to-refresh, a stale-error panel and the content area. onCreate seeds the view
 * model with the id from the arguments and with the party list from the activity-scoped
 * VorlagenViewModel, then starts loading. onViewCreated wires up refresh, pager and tabs and
 * collects resultFlow while started. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.canton.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.resource.ResourceState
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatResponse
import ch.ubique.libs.kt.extensions.collectWhenStarted
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.ResultsBinding
import app.votes.viewmodel.VorlagenViewModel

class ResultsFragment : Fragment(R.layout.results) {
    
    private lateinit var tabAdapter: ResultsTabAdapter
    private var binding: ResultsBinding? = null
    private val viewModel: ResultsViewModel by viewModels()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The party list is read once from the shared model's current value. A missing selection
        // or missing metadata yields an empty list.
        val parteien = ViewModelProvider(requireActivity())
            .get<VorlagenViewModel>(VorlagenViewModel::class.java)
            .wahlSelectionFlow.value?.metadaten?.parteien ?: listOf()
        
        // A missing argument throws here. A value that is not an Int fails the cast.
        viewModel.selectedIndex = (arguments?.get("ARG_WAHL_ID")
            ?: throw IllegalArgumentException("Argument 'ARG_WAHL_ID' not found")) as Int
        viewModel.parteienState.value = parteien
        // Loading starts in onCreate, so it runs once per fragment instance rather than on every
        // view recreation. The refresh listener below passes true.
        viewModel.loadWahlen(false)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ResultsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // initialize SwipeRefreshLayout
        binding!!.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.app__red)
        )
        binding!!.swipeRefresh.setOnRefreshListener {
            viewModel.loadWahlen(refresh = true)
        }
        
        // set up ViewPager with fragments
        tabAdapter = ResultsTabAdapter(this)
        binding!!.tabContent.adapter = tabAdapter
        binding!!.tabContent.isUserInputEnabled = false // prevents a user swipe
        
        // attach tab selection to view pager
        TabLayoutMediator(binding!!.tabs, binding!!.tabContent, CallbackAdapter(0, this)).attach()
        
        // observe result
        viewLifecycleOwner.collectWhenStarted(viewModel.resultFlow) {
            showWahlenResult(it)
        }
    }
    
    private fun showWahlenResult(result: ResourceState<WahlenResultatResponse>) {
        binding!!.apply {
            // Non-forced loading shows the full indicator, while forced loading shows only the
            // swipe spinner, so the two never appear together.
            loadingIndicator.visibility = if (result is ResourceState.LoadingState && !result.forceLoad) View.VISIBLE else View.GONE
            swipeRefresh.isRefreshing = result is ResourceState.LoadingState && result.forceLoad
            staleError.root.visibility = if (result is ResourceState.StaleState) View.VISIBLE else View.GONE
            // The retry listener is rebound on every emission. In any state other than stale, a
            // click does nothing.
            staleError.btRetry.setOnClickListener { (result as? ResourceState.StaleState)?.retry?.invoke() }
            
            // Content is visible only on success, so the loading and stale states hide whatever
            // was shown before.
            content.visibility = if (result is ResourceState.SuccessState) View.VISIBLE else View.GONE
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        
        // Clearing the binding drops view references after the view is gone. Any later binding!!
        // access throws.
        binding = null
    }
    
    override fun onDestroy() {
        super.onDestroy()
        
        binding = null
    }
    
    /**
     * This adapter has two fixed pages. Position 0 is ComposeVoteFragment and every other position
     * is ComposeHostFragment.
     */
    class ResultsTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        
        override fun getItemCount(): Int = 2
        
        override fun createFragment(position: Int): Fragment =
            if (position == 0) ComposeVoteFragment()
            else ComposeHostFragment()
    }
}
