package app.archive.ui

/**
 * Told when the favourites filter of the home screen is chosen.
 */
fun interface FavoriteClickListener {
    fun onFavoritesClicked()
}
