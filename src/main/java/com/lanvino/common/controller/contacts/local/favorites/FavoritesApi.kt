package com.lanvino.common.controller.contacts.local.favorites

import com.lanvino.common.uireusable.datatypes.IPersonListItem

/**
 * The favourites store, which the caller hands in. Its lists may hold rows of other kinds too.
 */
interface FavoritesApi {
    val listOfAllFavorite: List<IPersonListItem>

    fun addListener(listener: FavoritesApiListener)
    fun getListOfAllFavorite(query: String): List<IPersonListItem>
    /**
     * Null where no favourite has that id.
     */
    fun getFavorite(id: Int): FavoriteDataItem?
    fun removeFavorite(item: FavoriteDataItem)
}
