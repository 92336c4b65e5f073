/*
 * Registers a stub address book with one contact, starts a Controller, stores three entries
 * through CallLogApiImpl and prints one snapshot of the list, one line of type, name and number
 * per entry.
 */
package com.lanvino.common

import android.content.ContentValues
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone

import com.lanvino.common.controller.Controller
import com.lanvino.common.controller.calllog.CallLogApiImpl
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.calllog.getContactDisplayName
import com.lanvino.common.controller.calllog.getFormattedNumber

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import stubs.AddressBookProvider

/**
 * The README's example: starts the library as an app would and prints a call log with its names.
 * It asserts nothing; run it with `mvn -B test -Dtest=CallLogExample`.
 */
@RunWith(RobolectricTestRunner::class)
class CallLogExample {

    @Test
    fun printCallLog() {
        val app = RuntimeEnvironment.getApplication()
        // The stub must be registered under the contacts authority before the insert, so that
        // Phone.CONTENT_URI reaches it.
        Robolectric.setupContentProvider(AddressBookProvider::class.java, ContactsContract.AUTHORITY)
        app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
            put(Phone.DISPLAY_NAME, "Alice Martin")
            // Stored with +1 while the missed call uses ten digits; compareNumbers sees both as
            // numeric and uses PhoneNumberUtils.compare.
            put(Phone.NUMBER, "+16135550123")
        })

        val callLog = CallLogApiImpl(app, Controller(app))
        // blockingGet waits for the store to finish before the read below.
        callLog.put(CallLogEntity("6135550123", remoteDomain = "sip.example.com", callType = CallType.Missed),
                CallLogEntity("bob", remoteName = "Bob Stone", remoteDomain = "sip.example.com"),
                CallLogEntity("2125550199", accountDomain = "sip.example.com", callType = CallType.Outgoing)).blockingGet()

        // blockingFirst takes only the first list emitted, so the loop runs once per entry, not
        // once per change.
        callLog.getAll().blockingFirst().forEach {
            println("${it.callType}\t${it.getContactDisplayName()}\t${it.getFormattedNumber()}")
        }
        callLog.destroy()
    }
}
