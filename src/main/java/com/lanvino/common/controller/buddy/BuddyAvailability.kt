/*
 * Four presence states a buddy can have, Available through Offline.
 */
package com.lanvino.common.controller.buddy

enum class BuddyAvailability {
    Available,
    Away,
    Busy,
    Offline
}
