/*
 * Tests V2FavoriteDataProvider against a fake FavoritesApi and a fake buddy observable. Both fakes
 * capture whatever the provider registers, so each test can fire favorite and presence callbacks
 * by hand. Each test first edits the shared favorites list and then sends the matching callback.
 * It checks the rows the provider shows and the notifications recorded by an attached listener.
 * The tests cover loading, additions, query filtering, removal by position, and per-row presence
 * updates.
 */
package com.lanvino.common.controller.contacts.local.favorites

import com.lanvino.common.controller.contacts.buddy.IBuddyCtrlObserver
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.uireusable.dataprovider.IExtendedFilterableDataProvider
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.util.IObservable

import org.junit.Assert.assertEquals
import org.junit.Test

class V2FavoriteDataProviderTest {

    /**
     * This one list backs every fake API call, so direct edits here are what the provider sees on
     * its next read.
     */
    private val favorites = arrayListOf<IPersonListItem>(FavoriteDataItem("1"), FavoriteDataItem("2"))
    /**
     * Set only when the provider calls addListener; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var favoritesListener: FavoritesApiListener
    private lateinit var buddyObserver: IBuddyCtrlObserver
    private val events = ArrayList<String>()

    private val provider = V2FavoriteDataProvider(object : FavoritesApi {
        override val listOfAllFavorite get() = favorites
        override fun addListener(listener: FavoritesApiListener) { favoritesListener = listener }
        // The query matches as a substring, so "2" matches both "2" and "12".
        override fun getListOfAllFavorite(query: String) = favorites.filter { it.uniqueIdentifier.contains(query) }
        // The Int id is turned back into a string, and only FavoriteDataItem rows can match.
        override fun getFavorite(id: Int) = favorites.filterIsInstance<FavoriteDataItem>().firstOrNull { it.uniqueIdentifier == "$id" }

        // Like a real removal, this drops the item and then reports it through the captured
        // listener, which is how the provider learns of it.
        override fun removeFavorite(item: FavoriteDataItem) {
            favorites.remove(item)
            favoritesListener.onFavoriteRemoved(item)
        }
    }, object : IObservable<IBuddyCtrlObserver> {
        override fun attachWeakObserver(observer: IBuddyCtrlObserver) { buddyObserver = observer }
        override fun detachObserver(observer: IBuddyCtrlObserver) {}
    })

    private val listener = object : IExtendedFilterableDataProvider {
        override fun onDataChanged() { events.add("changed") }
        override fun updatedItem(position: Int) { events.add("updated $position") }
    }

    /**
     * Reads the first count rows by position, in display order.
     */
    private fun shown(count: Int) = (0 until count).map { provider.getItemAt(it).uniqueIdentifier }

    @Test
    fun listFollowsFavoritesQueryAndRemovals() {
        provider.attachWeakListenerV2(listener)
        provider.initializeLoadingData()
        assertEquals(listOf("1", "2"), shown(2))

        val added = FavoriteDataItem("12")
        favorites.add(added)
        favoritesListener.onFavoriteAdded(added)
        assertEquals(listOf("1", "2", "12"), shown(3))

        provider.filterDataProvider("2")
        assertEquals(listOf("2", "12"), shown(2))

        // Position 0 of the filtered view ["2", "12"] is "2", so only "12" remains.
        provider.removeActiveItem(0)
        assertEquals(listOf("12"), shown(1))
        // Four notifications are expected in total across the load, the addition, the filter and
        // the removal.
        assertEquals(List(4) { "changed" }, events)
    }

    @Test
    fun removeActiveItemLooksUpOtherRowsByIdentifier() {
        val row = object : IPersonListItem {
            override val uniqueIdentifier = "2"
        }
        // The list becomes [row, FavoriteDataItem("2")]; the plain row shares the identifier "2"
        // but is not a FavoriteDataItem.
        favorites[0] = row
        provider.initializeLoadingData()

        provider.removeActiveItem(0)

        // Only the FavoriteDataItem with the matching identifier is removed, so the plain row
        // shown at position 0 stays.
        assertEquals(listOf(row), favorites)
    }

    @Test
    fun presenceChangeOfAShownBuddyUpdatesItsRow() {
        provider.initializeLoadingData()
        // No listener is attached yet, so this change records nothing.
        buddyObserver.onBuddyPresenceChanged(XmppBuddy("2"))

        provider.attachWeakListenerV2(listener)
        buddyObserver.onBuddyPresenceChanged(XmppBuddy("2"))
        // "3" is not a shown row, so only the "2" change at position 1 is recorded.
        buddyObserver.onBuddyPresenceChanged(XmppBuddy("3"))

        assertEquals(listOf("updated 1"), events)
    }
}
