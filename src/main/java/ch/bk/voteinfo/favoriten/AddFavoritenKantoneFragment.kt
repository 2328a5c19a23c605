/*
 * Lists the cantons that are not yet favorites and stores the tapped one as a favorite. onCreate
 * gets the canton repository and the favorite storage that onViewCreated needs. A tap sets
 * favoritesChanged on the activity-scoped SearchViewModel, appends the canton to the JSON list
 * kept in the storage's preferences, and navigates back up.
 */
package ch.bk.voteinfo.favoriten

import list.KantoneAdapter
import list.KantonItem
import list.KantonListener

import navigation.NavControllerProvider

import repository.CantonRepository

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import viewmodel.SearchViewModel

import android.os.Bundle
import android.view.View

import ch.bk.voteinfo.R
import ch.bk.voteinfo.kantone.AreaInformation
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.gson.Gson

class AddFavoritenKantoneFragment : Fragment(R.layout.app_favoriten_kantone_add_fragment)  {
    private lateinit var kantoneAdapter: KantoneAdapter
    private lateinit var cantonRepository: CantonRepository
    private lateinit var kantonFavoritenStorage: KantonFavoritenStorage
    private val viewModel by activityViewModels<SearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cantonRepository = CantonRepository.getInstance(requireContext().assets)
        kantonFavoritenStorage = KantonFavoritenStorage.get(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.kantone_add_toolbar)
        toolbar.setNavigationIcon(R.drawable.app_ic_arrow_back)
        toolbar.setNavigationOnClickListener {
            NavControllerProvider.findNavController(requireActivity()).navigateUp()
        }
        toolbar.setTitle(R.string.app_add_kanton)
        kantoneAdapter = KantoneAdapter(context, object : KantonListener {
            override fun onKantonClicked(kanton: AreaInformation) {
                // Set before the duplicate check, so a tap on a canton that is already stored
                // still counts as a change.
                viewModel.favoritesChanged = true
                val kantone = kantonFavoritenStorage.loadFavoriteKantone()
                // contains compares through AreaInformation's equals, and a canton found this way
                // is not written again.
                if (!kantone.contains(kanton)) {
                    kantone.add(kanton)
                    val json = Gson().toJson(kantone)
                    val editor = kantonFavoritenStorage.preferences.edit()
                    // SetupFavoritenKantoneFragment also writes the list under this key when it
                    // removes or reorders cantons.
                    editor.putString("AreaInformationKantone", json)
                    editor.apply()
                }
                NavControllerProvider.findNavController(requireActivity()).navigateUp()
            }
        })
        val recyclerView = findViewById(R.id.kantone_add_recycler_view) as RecyclerView
        recyclerView.adapter = kantoneAdapter
        val areas = cantonRepository.areas
        // Stored favorites are taken out of the repository's areas by equality, so only cantons
        // that can still be added get rows; if every canton is stored, the list has no rows.
        areas.removeAll(kantonFavoritenStorage.loadFavoriteKantone())
        kantoneAdapter.clearItems()
        for (area in areas) {
            kantoneAdapter.addItem(KantonItem(area, kantoneAdapter.callback))
        }
    }
}
