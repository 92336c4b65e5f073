package com.lanvino.common.controller

import com.lanvino.common.controller.contacts.ContactsCtrl
import com.lanvino.common.controller.phone.PhoneCtrl
import com.lanvino.common.controller.settings.core.Settings

/**
 * The sub-controllers that the Controller built; get() hands out the latest.
 */
class Controllers(val settings: Settings, val phone: PhoneCtrl, val contacts: ContactsCtrl) {

    companion object {
        /**
         * Each new Controllers replaces the last; get() before any is built throws.
         */
        private lateinit var sInstance: Controllers

        @JvmStatic
        fun get() = sInstance
    }

    init {
        sInstance = this
    }
}
