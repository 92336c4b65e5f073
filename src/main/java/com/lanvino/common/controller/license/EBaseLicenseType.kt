/*
 * Two base license kinds: through the Android market or direct.
 */
package com.lanvino.common.controller.license

enum class EBaseLicenseType {
    eAndroidMarket,
    eDirect
}
