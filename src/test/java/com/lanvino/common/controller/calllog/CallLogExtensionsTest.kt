/*
 * Checks how call-log entries are named, formatted, turned into a contacts number and compared,
 * against a stub address book of three contacts.
 */
package com.lanvino.common.controller.calllog

import android.content.ContentValues
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone

import com.lanvino.common.controller.Controller
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import stubs.AddressBookProvider

@RunWith(RobolectricTestRunner::class)
class CallLogExtensionsTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(AddressBookProvider::class.java, ContactsContract.AUTHORITY)
        // Built for its side effect of setting BriaGraph.settings, which the settings test below
        // changes.
        Controller(app)
        // Alice and Alicia share one number, so the remote name decides between them.
        listOf("Alice" to "6135550123", "Alicia" to "6135550123", "Bob" to "bob@host").forEach {
            app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put(Phone.DISPLAY_NAME, it.first)
                put(Phone.NUMBER, it.second)
            })
        }
    }

    @Test
    fun entriesAreNamedByContactRemoteNameOrNumber() {
        // Al matches neither name, so the first matching contact, Alice, wins.
        assertEquals("Alice", CallLogEntity("6135550123", remoteName = "Al", remoteDomain = "host").getContactDisplayName())
        assertEquals("Alicia", CallLogEntity("6135550123", remoteName = "Alicia").getContactDisplayName())
        // The user's case and the domain's case and port differ from bob@host, yet it still
        // matches.
        assertEquals("Bob", CallLogEntity("BOB", remoteDomain = "HOST:5060").getContactDisplayName())
        // No contact has this number, so remoteName is used.
        assertEquals("Carol", CallLogEntity("6135550199", remoteName = "Carol").getContactDisplayName())
        // Without a contact or remote name, the ten digits are expected in the bracketed form.
        assertEquals("(613) 555-0199", CallLogEntity("6135550199").getContactDisplayName())
        // The domain is dropped before formatting.
        assertEquals("(613) 555-0199", CallLogEntity("6135550199@host").getFormattedNumber())
    }

    @Test
    fun numberForContactsDropsTheDomainOfNumbersOrWhenSet() {
        assertEquals("1234", CallLogEntity("1234", accountDomain = "host").getNumberForContacts())
        // remoteDomain wins over accountDomain, and its port is removed.
        assertEquals("alice@host", CallLogEntity("alice", remoteDomain = "host:5060", accountDomain = "other").getNumberForContacts())

        BriaGraph.settings.set(ESetting.RemoveFullyQualifiedNameFromContacts, true)
        // With this setting on, names lose their domain too.
        assertEquals("alice", CallLogEntity("alice", remoteDomain = "host").getNumberForContacts())
    }

    @Test
    fun compareNumberMatchesUserAndDomain() {
        val entry = CallLogEntity("1234", remoteDomain = "host")
        // A number with no domain matches whatever domain the entry has.
        assertTrue(entry.compareNumber("1234"))
        assertTrue(entry.compareNumber("1234@host:5060"))
        assertFalse(entry.compareNumber("1235"))
        // Same user, other domain: no match.
        assertFalse(entry.compareNumber("1234@other"))
    }
}
