package com.lanvino.common.controller

import android.content.Context

import com.lanvino.common.controller.broadworks.BroadworksCtrl
import com.lanvino.common.controller.contacts.ContactsCtrl
import com.lanvino.common.controller.phone.PhoneCtrl
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph

/**
 * The library's start: built from the app's Context, it creates the settings and the
 * sub-controllers, then publishes itself.
 */
class Controller(context: Context) : IController {

    /**
     * Settings is built and put in BriaGraph before the other sub-controllers, so code they run
     * may already read BriaGraph.settings.
     */
    val controllers = Controllers(Settings(context).also { BriaGraph.settings = it }, PhoneCtrl(), ContactsCtrl(context))

    override val broadworksCtrl = BroadworksCtrl(controllers.settings)

    init {
        // Published last, once every property is set, so observers never see a half-built
        // controller.
        ControllerObservable.notifyNewValue(this)
    }
}
