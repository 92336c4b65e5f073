/*
 * A data listener that is also told which single position changed.
 */
package com.lanvino.common.uireusable.dataprovider

interface IExtendedFilterableDataProvider : IFilterableDataProvider.DataProviderListener {
    fun updatedItem(position: Int)
}
