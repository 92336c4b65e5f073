package com.lanvino.common.uireusable.dataprovider

import com.lanvino.common.uireusable.datatypes.IPersonListItem

import java.util.Collections
import java.util.WeakHashMap

/**
 * A list shown filtered by the current query; every change of the shown rows tells the listeners,
 * which are held weakly.
 */
abstract class AbstractFilterableListDataProvider : IFilterableDataProvider {

    protected var mDisplayedData: List<IPersonListItem> = emptyList()

    private var mQuery = ""
    /**
     * Listeners are held weakly: one referenced nowhere else stops hearing.
     */
    private val mListeners = Collections.newSetFromMap(WeakHashMap<IFilterableDataProvider.DataProviderListener, Boolean>())

    abstract fun provideFullDataSet(): List<IPersonListItem>

    abstract fun provideFilteredDataSet(fullDataSet: MutableList<IPersonListItem>, query: String): List<IPersonListItem>

    fun initialize() = filterData("")

    fun filterData(query: CharSequence) {
        mQuery = query.toString()
        refilter()
    }

    /**
     * Runs the current query again on fresh data.
     */
    fun refilter() {
        val fullDataSet = provideFullDataSet().toMutableList()
        // An empty query skips the filter; the filter gets a mutable copy of the data.
        mDisplayedData = if (mQuery.isEmpty()) fullDataSet else provideFilteredDataSet(fullDataSet, mQuery)
        // A copy, so that a listener may attach another inside its callback.
        mListeners.toList().forEach { it.onDataChanged() }
    }

    /**
     * Positions count in the shown, filtered rows.
     */
    fun getItemAt(position: Int) = mDisplayedData[position]

    fun attachWeakListener(listener: IFilterableDataProvider.DataProviderListener) {
        mListeners.add(listener)
    }
}
