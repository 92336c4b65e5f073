package com.lanvino.common.modules

import com.lanvino.common.controller.settings.core.Settings

/**
 * What the process holds once; the Controller fills it.
 */
object BriaGraph {
    /**
     * Reading it before a Controller is built throws.
     */
    lateinit var settings: Settings
}
