/*
 * Shows the favorite cantons and municipalities in one reorderable list and saves removals and
 * moves. onViewCreated builds the rows in a fixed order and wires one removal listener, one add
 * listener and one move listener into FavoriteKantoneAdapter. The listeners write to
 * KantonFavoritenStorage (JSON under "AreaInformationKantone") and GemeindeFavoritenStorage, and
 * mirror removals in the adapter. Each removal sets favoritesChanged on the activity-scoped
 * SearchViewModel, and onPause turns that flag into one push subscription refresh.
 */
package ch.bk.voteinfo.favoriten

import list.AddFavoritItem
import list.BorderedTextItem
import list.FavoriteList
import list.ValueCallbackHolder
import list.FavoriteMoveCallback
import list.OnAddFavoritClickListener
import list.OnFavoritMovedListener
import list.OnFavoritRemovedListener

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import navigation.NavControllerProvider

import viewmodel.SearchViewModel

import android.os.Bundle
import android.view.View

import ch.bk.voteinfo.Application
import ch.bk.voteinfo.R
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.push.PushService
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.gson.Gson
import ch.ubique.libs.view.recycler.BasicItem

import java.util.Collections

class SetupFavoritenKantoneFragment : Fragment(R.layout.app_setup_favoriten_fragment) {
    private lateinit var favoriteKantoneAdapter: FavoriteKantoneAdapter
    private lateinit var gemeindeFavoritenStorage: GemeindeFavoritenStorage
    private lateinit var kantonFavoritenStorage: KantonFavoritenStorage
    private val viewModel by activityViewModels<SearchViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gemeindeFavoritenStorage = GemeindeFavoritenStorage.get(requireContext())
        kantonFavoritenStorage = KantonFavoritenStorage.get(requireContext())
    }

    /**
     * The refresh runs only when a removal here, or an addition in AddFavoritenKantoneFragment
     * through the same activity-scoped view model, set the flag. Clearing the flag first stops a
     * later pause from refreshing again when nothing has changed.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.favoritesChanged) {
            viewModel.favoritesChanged = false
            PushService.refreshSubscriptions(Application.getAppContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.favoriten_setup_toolbar)
        toolbar.setNavigationIcon(R.drawable.app_ic_arrow_back)
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        toolbar.setTitle(R.string.app_add_kantone)

        val kantonRemovalListener = object : OnFavoritRemovedListener {

            override fun onKantonRemoved(kanton: AreaInformation) {
                viewModel.favoritesChanged = true
                val kantonList = kantonFavoritenStorage.loadFavoriteKantone()
                kantonList.remove(kanton)
                val json = Gson().toJson(kantonList)
                val editor = kantonFavoritenStorage.preferences.edit()
                editor.putString("AreaInformationKantone", json)
                editor.apply()

                // The stored list is already updated at this point. Only the first Kanton row with
                // a matching geoLevelnummer is taken out of the adapter.
                for (i in 0 until favoriteKantoneAdapter.getItemCount()) {
                    val item: BasicItem = favoriteKantoneAdapter.getItem(i)

                    if (item is ValueCallbackHolder) {
                        if (item.areaInformation.geoLevelnummer == kanton.geoLevelnummer) {
                            favoriteKantoneAdapter.removeItem(i)
                            break
                        }
                    }
                }
                // Without cantons the "no canton" row stands first, as when the screen opens (the Gemeinde rows' offset counts it)
                if (kantonList.isEmpty()) favoriteKantoneAdapter.addItem(BorderedTextItem(GeoLevelType.KANTONAL), 0)
            }

            override fun onGemeindeRemoved(bfsNumber: Int) {
                viewModel.favoritesChanged = true
                val gemeindenList = gemeindeFavoritenStorage.loadFavoriteIds()
                gemeindenList.remove(bfsNumber)
                gemeindeFavoritenStorage.saveFavoriteIds(gemeindenList)

                // Gemeinde rows are matched by bfsNumber, and only the first match is taken out of
                // the adapter.
                for (i in 0 until favoriteKantoneAdapter.getItemCount()) {
                    val item: BasicItem = favoriteKantoneAdapter.getItem(i)

                    if (item is FavoriteList) {
                        if (item.gemeinde.bfsNumber == bfsNumber) {
                            favoriteKantoneAdapter.removeItem(i)
                            break
                        }
                    }
                }
            }
        }

        val geoLevelType = object : OnAddFavoritClickListener {
            override fun onAddClicked(geoLevelType: GeoLevelType) {
                // GEMEINDE opens navigation_add_favoriten_gemeinden. Any other type, KANTONAL
                // included, opens navigation_add_favoriten_kanton.
                if (GeoLevelType.GEMEINDE == geoLevelType) {
                    NavControllerProvider.findNavController(requireActivity()).navigate(R.id.navigation_add_favoriten_gemeinden, null, null)
                } else {
                    NavControllerProvider.findNavController(requireActivity()).navigate(R.id.navigation_add_favoriten_kanton, null, null)
                }
            }
        }

        val orderChangedListener = object : OnFavoritMovedListener {
            override fun onKantonMoved(fromPosition: Int, toPosition: Int) {
                val kantone = kantonFavoritenStorage.loadFavoriteKantone()

                // Adapter positions serve directly as indexes into the stored list, because Kanton
                // rows start at position 0 whenever any exist. Example: with [A, B, C], moving
                // from 1 to 0 gives [B, A, C]. If either position is out of range, the order stays
                // the same but the list is still written back.
                if (fromPosition < kantone.size && toPosition < kantone.size) {
                    Collections.swap(kantone,toPosition,fromPosition)
                }

                val json = Gson().toJson(kantone)
                kantonFavoritenStorage.preferences.edit().putString("AreaInformationKantone", json).apply()
            }

            override fun onListMoved(fromPosition: Int, toPosition: Int) {
                val gemeindenList = gemeindeFavoritenStorage.loadFavoriteIds()
                // Gemeinde rows start after all Kanton rows (or the "no canton" row) and the Kanton add row
                val kantonCount = KantonFavoritenStorage.get(gemeindeFavoritenStorage.context).loadFavoriteKantone().size
                // Example: with 2 cantons, 3 rows come before the first Gemeinde row (two Kanton
                // rows and the add row), so a move from position 4 to 3 moves the stored id from
                // index 1 to 0. With no cantons, the placeholder and the add row give 2.
                val heightOfKantone = if (kantonCount == 0) 2 else kantonCount + 1
                val indexOfGemeinden = fromPosition - heightOfKantone
                val newIndexOfGemeinden = toPosition -  heightOfKantone

                // A negative index means a row above the Gemeinde section was involved, and such a
                // move is not saved.
                if (newIndexOfGemeinden >= 0 && indexOfGemeinden >= 0) {
                    // Removing the id and inserting it again shifts every id in between by one.
                    // Cantons are swapped instead.
                    val bfsNumber = gemeindenList[indexOfGemeinden]
                    gemeindenList.removeAt(indexOfGemeinden)
                    gemeindenList.add(newIndexOfGemeinden, bfsNumber)
                    gemeindeFavoritenStorage.saveFavoriteIds(gemeindenList)
                }
            }
        }

        favoriteKantoneAdapter = FavoriteKantoneAdapter(
            requireContext(),
            kantonRemovalListener,
            geoLevelType,
            orderChangedListener
        )

        val touchHelper = ItemTouchHelper(FavoriteMoveCallback(favoriteKantoneAdapter))
        // th has to be set before the rows are built, since every Kanton and Gemeinde row reads it
        // with !!.
        favoriteKantoneAdapter.th = touchHelper

        val recyclerView: RecyclerView = findViewById(R.id.favoriten_setup_recycler_view)
        recyclerView.adapter = favoriteKantoneAdapter
        touchHelper.attachToRecyclerView(recyclerView)

        val kantone = kantonFavoritenStorage.loadFavoriteKantone()
        val gemeinden = gemeindeFavoritenStorage.loadFavoriteGemeinden()
        val list = mutableListOf<BasicItem>()

        // Row order is: the Kanton placeholder or the Kanton rows, the Kanton add row, the
        // Gemeinde placeholder or the Gemeinde rows, then the Gemeinde add row. onKantonMoved's
        // indexing and onListMoved's offset both rely on this order.
        if (kantone.isEmpty()) {
            list.add(BorderedTextItem(GeoLevelType.KANTONAL))
        }

        for (kanton in kantone) {
            list.add(ValueCallbackHolder(favoriteKantoneAdapter.th!!, kanton, kantonRemovalListener))
        }

        list.add(AddFavoritItem(GeoLevelType.KANTONAL, geoLevelType))

        if (gemeinden.isEmpty()) {
            list.add(BorderedTextItem(GeoLevelType.GEMEINDE))
        }

        for (gemeinde in gemeinden) {
            // Gemeinde rows get the same removal listener as the Kanton rows, and their removals
            // reach its onGemeindeRemoved.
            list.add(FavoriteList(favoriteKantoneAdapter.th!!, gemeinde, kantonRemovalListener))
        }

        list.add(AddFavoritItem(GeoLevelType.GEMEINDE, geoLevelType))

        // The built list replaces all adapter items in a single call.
        favoriteKantoneAdapter.replaceAll(list)
    }
}
