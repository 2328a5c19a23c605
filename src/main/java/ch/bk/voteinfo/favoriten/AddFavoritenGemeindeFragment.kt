/*
 * Lets the user choose a municipality and add it to the stored favourites. Each search text change
 * queries the repository, passing the current favourites, and refills the adapter with the
 * results. Selecting an entry sets favoritesChanged on the activity-scoped SearchViewModel, stores
 * the bfsNumber if it is not already present, hides the keyboard and navigates up. The repository
 * and storage are fetched in onCreate and must exist before onViewCreated uses them.
 */
package ch.bk.voteinfo.favoriten

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.shared.gemeinden.Gemeinde
import ch.bk.voteinfo.view.SearchView
import ch.ubique.libs.app.Fragment
import list.GemeindeAdapter
import list.GemeindeClickListener
import list.GemeindeItem
import navigation.NavControllerProvider
import repository.GemeindeRepository
import app.screen.base.ClickDispatcher
import viewmodel.SearchViewModel

class AddFavoritenGemeindeFragment : Fragment(R.layout.add_favorite) {

    private val viewModel: SearchViewModel by activityViewModels()
    private lateinit var gemeindeRepository: GemeindeRepository
    private lateinit var gemeindeAdapter: GemeindeAdapter
    private lateinit var gemeindeFavoritenStorage: GemeindeFavoritenStorage


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gemeindeRepository = GemeindeRepository.getInstance(requireContext())
        gemeindeFavoritenStorage = GemeindeFavoritenStorage.get(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = findViewById(R.id.toolbar2)
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left)
        toolbar.setNavigationOnClickListener(ClickDispatcher(4, this))
        toolbar.setTitle(R.string.screen_add_favorits)

        gemeindeAdapter = GemeindeAdapter(
                requireContext(),
                object : GemeindeClickListener {

                    override fun onGemeindeSelected(gemeinde: Gemeinde) {
                        // The flag is set even when the municipality was already a favourite.
                        viewModel.favoritesChanged = true

                        val bfsNumber = gemeinde.bfsNumber
                        // The ID list is only saved when the number is new, so each bfsNumber
                        // appears once; for example, with IDs [351, 261], selecting 351 saves
                        // nothing.
                        val favoriteIds = gemeindeFavoritenStorage.loadFavoriteIds()
                        if (!favoriteIds.contains(bfsNumber)) {
                            favoriteIds.add(bfsNumber)
                            gemeindeFavoritenStorage.saveFavoriteIds(favoriteIds)
                        }
                        hideKeyboard()
                        // Leaves this screen right after the selection, so only one municipality
                        // is added per visit.
                        NavControllerProvider.findNavController(requireActivity()).navigateUp()
                    }
                })

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view2)
        recyclerView.setAdapter(gemeindeAdapter)

        // Loaded once each time the view is created and reused for every search on this screen.
        val favorites = gemeindeFavoritenStorage.loadFavoriteGemeinden()
        val searchView = findViewById<SearchView>(R.id.search_view)
        searchView.searchTextListeners.add(object : SearchView.SearchTextListener {
            override fun onSearchTextChanged(text: String?) {
                // A null text is searched as an empty string.
                val result = gemeindeRepository.source.search(text ?: "", favorites)
                // The list is cleared first, so each search replaces the previous results instead
                // of adding to them.
                gemeindeAdapter.clearItems()
                for (gemeinde in result) {
                    gemeindeAdapter.addItem(GemeindeItem(gemeinde, gemeindeAdapter.clickListener))
                }
            }
        })
    }

    /**
     * Clean-up here consists only of hiding the keyboard.
     */
    fun cleanUp() = hideKeyboard()

    fun hideKeyboard() {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses a new View when nothing has focus, so there is always a view to take a window token
        // from.
        val view = requireActivity().currentFocus ?: View(activity)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
