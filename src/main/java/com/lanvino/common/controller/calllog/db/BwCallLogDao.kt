package com.lanvino.common.controller.calllog.db

import com.lanvino.common.controller.IController

/**
 * The BroadWorks enterprise call log, which the controller's BroadWorks part keeps.
 */
class BwCallLogDao(controller: IController) : CallLogDao by controller.broadworksCtrl.callLog
