/*
 * Gives its users one read-only member, the BroadWorks controller.
 */
package com.lanvino.common.controller

import com.lanvino.common.controller.broadworks.BroadworksCtrl

interface IController {
    val broadworksCtrl: BroadworksCtrl
}
