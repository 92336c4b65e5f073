/*
 * Told when one favourite is updated, added or removed, or all are cleared.
 */
package com.lanvino.common.controller.contacts.local.favorites

interface FavoritesApiListener {
    fun onFavoriteUpdated(favorite: FavoriteDataItem)
    fun onFavoriteAdded(favorite: FavoriteDataItem)
    fun onFavoriteRemoved(favorite: FavoriteDataItem)
    fun onFavoritesCleared()
}
