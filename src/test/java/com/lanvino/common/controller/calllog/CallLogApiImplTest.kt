/*
 * Runs CallLogApiImpl against a new Controller. It checks that answers are limited to the current
 * owner and that an owner change switches the list. It also checks that the BroadWorks log
 * replaces the local one only while both BroadWorks settings are on.
 */
package com.lanvino.common.controller.calllog

import com.lanvino.common.controller.Controller
import com.lanvino.common.controller.calllog.db.CallLogDatabase
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallLogApiImplTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test, so each test gets its own Controller.
     */
    private val api = CallLogApiImpl(app, Controller(app))

    @After
    fun tearDown() {
        api.destroy()
    }

    @Test
    fun storeAnswersForTheCurrentOwner() {
        val missed = CallLogEntity("1001", callType = CallType.Missed)
        val outgoing = CallLogEntity("1002", callType = CallType.Outgoing)
        // Owner bob, while the current owner is "", so this entry stays out of every answer below.
        val bobs = CallLogEntity("2001", callType = CallType.Missed, owner = "bob")
        api.put(missed, outgoing, bobs).blockingGet()

        // Newest first: outgoing was stored after missed, so its id is higher.
        assertEquals(listOf(outgoing, missed), api.getAll().blockingFirst())
        assertEquals(missed, api.get(missed.id).blockingGet())
        assertNull(api.get(bobs.id).blockingGet())
        assertNull(api.get(999).blockingGet())
        assertEquals(missed, api.getLast(CallType.Missed).blockingGet())
        assertEquals(2, api.getCount().blockingGet())

        assertEquals(1, api.getCountOfUnreadMissedCalls().blockingFirst())
        api.markAllRead().blockingGet()
        assertEquals(0, api.getCountOfUnreadMissedCalls().blockingFirst())

        api.delete(outgoing).blockingGet()
        // Expected as read now, since markAllRead changed the stored row, not this object.
        assertEquals(listOf(missed.copy(read = true)), api.getAll().blockingFirst())
        // outgoing keeps its id, so this stores it back under the same id.
        api.put(outgoing).blockingGet()
        api.delete(CallType.Missed).blockingGet()
        assertEquals(listOf(outgoing), api.getAll().blockingFirst())
        api.deleteAll().blockingGet()
        assertEquals(0, api.getCount().blockingGet())
    }

    @Test
    fun ownerChangeShowsTheNewOwnersEntries() {
        val bobs = CallLogEntity("2001", owner = "bob")
        api.put(CallLogEntity("1001"), bobs).blockingGet()

        // The same api object must now answer for bob.
        BriaGraph.settings.owner = "bob"

        assertEquals(listOf(bobs), api.getAll().blockingFirst())
    }

    @Test
    fun broadWorksLogIsUsedWhileItIsOn() {
        val local = CallLogEntity("1001")
        api.put(local).blockingGet()

        // BroadWorksEnabled alone leaves the local log in use.
        BriaGraph.settings.set(ESetting.BroadWorksEnabled, true)
        assertEquals(listOf(local), api.getAll().blockingFirst())
        // With the enterprise log on too, puts and reads go to the in-memory BroadWorks log.
        BriaGraph.settings.set(ESetting.BroadWorksEnterpriseCallLog, true)
        val remote = CallLogEntity("3001")
        api.put(remote).blockingGet()

        assertEquals(listOf(remote), api.getAll().blockingFirst())
        // The file database, read for the default owner, still holds only the local entry.
        assertEquals(listOf(local), CallLogDatabase.get(app).callLogDao().getAll("").blockingFirst())

        BriaGraph.settings.set(ESetting.BroadWorksEnterpriseCallLog, false)
        assertEquals(listOf(local), api.getAll().blockingFirst())
    }
}
