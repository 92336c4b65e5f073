/*
 * Namespace for its nested listener interface; it declares no members itself.
 */
package com.lanvino.common.uireusable.dataprovider

interface IFilterableDataProvider {

    interface DataProviderListener {
        /**
         * The displayed rows changed.
         */
        fun onDataChanged()
    }
}
