package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state of the search fields: the archive search text, and whether the favourites were changed
 * by adding a Gemeinde.
 */
class SearchViewModel : ViewModel() {
    var searchText: String = ""
    var favoritesChanged: Boolean = false
}
