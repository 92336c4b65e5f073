/*
 * Supplies the favorites list to a filterable list view, taking all data from a FavoritesApi. On
 * construction it registers as a listener of that API and as a weak observer of buddy events.
 * Favorite changes and buddy list updates each trigger refilter(). Buddy presence changes instead
 * report the changed row's index to the listener set by attachWeakListenerV2. Removing a row
 * resolves it to a favorite and asks the API to delete it.
 */
package com.lanvino.common.controller.contacts.local.favorites

import android.text.TextUtils

import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.IBuddyCtrlEvents
import com.lanvino.common.controller.contacts.buddy.IBuddyCtrlObserver
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtendedFilterableDataProvider
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.util.IObservable

class V2FavoriteDataProvider (private val mFavoritesApi: FavoritesApi, iBuddyObservable: IObservable<IBuddyCtrlObserver>) : AbstractFilterableListDataProvider(), FavoritesApiListener, IContactActionDataProvider<IPersonListItem>, IBuddyCtrlObserver {

    /**
     * Set only by attachWeakListenerV2, and read solely in onBuddyPresenceChanged after an
     * isInitialized check.
     */
    private lateinit var iFavoriteDataProviderListener : IExtendedFilterableDataProvider

    init {
        mFavoritesApi.addListener(this)
        iBuddyObservable.attachWeakObserver(this)
    }

    override fun initializeLoadingData() {
        initialize()
    }

    /**
     * Copies the API's list, so later changes there leave the returned set as it was.
     */
    override fun provideFullDataSet(): List<IPersonListItem> = ArrayList(mFavoritesApi.listOfAllFavorite)

    /**
     * Ignores fullDataSet; the API does the matching for the query.
     */
    override fun provideFilteredDataSet(fullDataSet: MutableList<IPersonListItem>, query: String): List<IPersonListItem> = ArrayList(mFavoritesApi.getListOfAllFavorite(query))

    override fun filterDataProvider(query: CharSequence) = filterData(query)

    override fun onFavoriteUpdated(favorite: FavoriteDataItem) {
        refilter()
    }

    override fun onFavoriteAdded(favorite: FavoriteDataItem) {
        refilter()
    }

    override fun onFavoriteRemoved(favorite: FavoriteDataItem) {
        refilter()
    }

    override fun onFavoritesCleared() {
        refilter()
    }

    override fun onBuddyFilterChanged(aBuddyFilterType: IBuddyCtrlEvents.EBuddyFilterType?) {
    }

    override fun removeActiveItem(position: Int?) {
        // A non-favorite item falls back to the lookup below; position must not be null.
        var item: FavoriteDataItem? = getItemAt(position!!) as? FavoriteDataItem
        if (item == null) {
            // Fall back to looking the favorite up by its identifier
            val uniqueIdentifier: String = getItemAt(position).uniqueIdentifier
            // An empty identifier becomes -1; otherwise it is parsed, e.g. "42" gives 42, and
            // non-numeric text throws NumberFormatException.
            val favoriteId = if (TextUtils.isEmpty(uniqueIdentifier)) { -1 } else { Integer.valueOf(uniqueIdentifier) }
            item = mFavoritesApi.getFavorite(favoriteId)
        }
        // Throws if neither the row nor the lookup yields a favorite.
        mFavoritesApi.removeFavorite(item!!)
    }

    /**
     * Registers the listener with the base class and also keeps it for presence updates.
     */
    override fun attachWeakListenerV2(iExtendedFilterableDataProvider: IExtendedFilterableDataProvider) {
        attachWeakListener(iExtendedFilterableDataProvider)
        iFavoriteDataProviderListener = iExtendedFilterableDataProvider
    }

    override fun onBuddyListUpdated() {
        refilter()
    }

    override fun onBuddyPresenceChanged(buddy: Buddy?) {
        val uid = buddy?.uniqueIdentifier

        // A null buddy or identifier matches no row, and only the first matching row is used.
        val item = mDisplayedData.firstOrNull {
            uid?.let { uid -> it.uniqueIdentifier ==  uid}  ?: false
        }

        // Before attachWeakListenerV2 has set the listener, there is nobody to tell.
        if (item != null && this::iFavoriteDataProviderListener.isInitialized) iFavoriteDataProviderListener.updatedItem(mDisplayedData.indexOf(item))
    }

    override fun filterDataProvider(subFilter: BuddyAvailability) {

    }

    companion object {
        private const val TAG = "FavoriteDataProviderV2"
    }
}
