package com.lanvino.common.controller.broadworks

import com.lanvino.common.controller.calllog.db.CallLogDatabase
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings

/**
 * The BroadWorks controller. Its enterprise call log is kept in memory for the life of the
 * controller, since no BroadWorks server call is made here.
 */
class BroadworksCtrl(settings: ISettings<ESetting>) {

    val events = BroadworksCtrlEvents(settings)

    /**
     * Built on first use; each controller has its own in-memory log, empty at start.
     */
    val callLog by lazy { CallLogDatabase.inMemory().callLogDao() }
}

class BroadworksCtrlEvents(private val settings: ISettings<ESetting>) {

    /**
     * Read anew on each access, so a changed setting shows at once.
     */
    val isBroadworksEnabled: Boolean
        get() = settings.getBool(ESetting.BroadWorksEnabled)
}
