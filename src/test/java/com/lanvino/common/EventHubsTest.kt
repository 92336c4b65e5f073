/*
 * Checks that instance hubs replay only their latest value to a late subscriber, that event hubs
 * pass on only what is sent after subscribing, and that one permissions result becomes one event
 * per permission.
 */
package com.lanvino.common

import android.content.pm.PackageManager

import com.lanvino.common.controller.Controller
import com.lanvino.common.controller.ControllerObservable
import com.lanvino.common.controller.buddy.XmppBuddyObservables
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.network.ConnectivityEvent
import com.lanvino.common.network.ConnectivityObservable
import com.lanvino.common.permission.PermissionsObservable
import com.lanvino.common.sdkwrapper.SipStackManager
import com.lanvino.common.sdkwrapper.SipStackManagerInstanceObservable

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventHubsTest {

    @Test
    fun instanceHubsReplayTheLatestValueAndEventHubsNothing() {
        // An earlier Controller that the assertion below must not see.
        Controller(RuntimeEnvironment.getApplication())
        val controller = Controller(RuntimeEnvironment.getApplication())
        val sipStackManager = SipStackManager()
        SipStackManagerInstanceObservable.notifyNewValue(sipStackManager)
        // Sent before anyone subscribes, so neither subscriber below may get it.
        XmppBuddyObservables.notifyNewBuddy(XmppBuddy("early"))
        ConnectivityObservable.notifyNewValue(ConnectivityEvent(false))

        // Each test() subscribes only now, after every value was sent.
        ControllerObservable.observable.test().assertValue(controller)
        SipStackManagerInstanceObservable.getObservable().test().assertValue(sipStackManager)
        val buddies = XmppBuddyObservables.observable.test()
        val connectivity = ConnectivityObservable.getObservable().test()
        val buddy = XmppBuddy("late")
        XmppBuddyObservables.notifyNewBuddy(buddy)
        ConnectivityObservable.notifyNewValue(ConnectivityEvent(true))

        // assertValue needs exactly one value, so the early ones were not replayed.
        buddies.assertValue(buddy)
        connectivity.assertValue(ConnectivityEvent(true))
    }

    @Test
    fun permissionsAreSplitIntoOneEventEach() {
        val permissions = PermissionsObservable.getObservable().test()

        // Names pair with grant results by index, under request code 7.
        PermissionsObservable.notify(7, arrayOf("a", "b"), intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))

        // GRANTED becomes true and DENIED false, in the order given.
        permissions.assertValues(PermissionsObservable.Permission(7, "a", true), PermissionsObservable.Permission(7, "b", false))
    }
}
