/*
 * Exercises Settings under Robolectric with recording observers. Each observer registers for a set
 * of settings and a boolean flag. The test checks which change and owner callbacks reach which
 * observer, and in what order. It also checks that a repeated value raises no second event and
 * that detaching stops delivery. A second test writes values and reads them back through a new
 * Settings instance over the same application.
 */
package com.lanvino.common.controller.settings

import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val settings = Settings(RuntimeEnvironment.getApplication())

    /**
     * Logs each callback as text so that both the content and the order can be asserted.
     */
    private class Recorder : ISettingsObserver {
        val events = ArrayList<String>()

        override fun onSettingsChanged(changedSettings: MutableSet<ESetting>?) {
            events.add("changed $changedSettings")
        }

        override fun onOwnerChanged() {
            events.add("owner changed")
        }

        override fun onBeforeOwnerChange(newOwner: String?) {
            events.add("before $newOwner")
        }
    }

    @Test
    fun changesReachOnlyTheObserversThatAskedForThem() {
        val uriObserver = Recorder()
        val ownerObserver = Recorder()
        settings.attachWeakObserver(uriObserver, EnumSet.of(ESetting.ShowUriDomain), false)
        // Only this observer passes true, and only it receives owner callbacks.
        settings.attachWeakObserver(ownerObserver, EnumSet.of(ESetting.AppVersionRated), true)

        settings.set(ESetting.ShowUriDomain, true)
        // Setting the same value again must not notify a second time.
        settings.set(ESetting.ShowUriDomain, true)
        settings.owner = "alice"
        // Setting the same owner again must not repeat the owner callbacks.
        settings.owner = "alice"
        settings.detachObserver(uriObserver)
        // After detaching, this change must reach nobody.
        settings.set(ESetting.ShowUriDomain, false)

        assertEquals(listOf("changed [ShowUriDomain]"), uriObserver.events)
        assertEquals(listOf("before alice", "owner changed"), ownerObserver.events)
    }

    @Test
    fun valuesOutliveARestart() {
        settings.set(ESetting.AppRatingCallCounter, 3)
        settings.set(ESetting.AppVersionRated, "2.1")

        // A new instance reads the first instance's values, so they are not held only in memory.
        val restarted = Settings(RuntimeEnvironment.getApplication())
        assertEquals(3, restarted.getInt(ESetting.AppRatingCallCounter))
        assertEquals("2.1", restarted.getStr(ESetting.AppVersionRated))
    }
}
