/*
 * Contact list contract: loading, filtering by text or availability, removing by position and
 * attaching a listener.
 */
package com.lanvino.common.uireusable.dataprovider

import com.lanvino.common.controller.buddy.BuddyAvailability

interface IContactActionDataProvider<T> {
    fun initializeLoadingData()
    fun filterDataProvider(query: CharSequence)
    fun filterDataProvider(subFilter: BuddyAvailability)
    fun removeActiveItem(position: Int?)
    fun attachWeakListenerV2(iExtendedFilterableDataProvider: IExtendedFilterableDataProvider)
}
