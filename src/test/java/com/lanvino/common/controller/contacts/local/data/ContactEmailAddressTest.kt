/*
 * Checks that fromRawType maps raw email type codes 1 to 4 to HOME, WORK, OTHER and MOBILE, and
 * maps 5 to CUSTOM.
 */
package com.lanvino.common.controller.contacts.local.data

import org.junit.Assert.assertEquals
import org.junit.Test

class ContactEmailAddressTest {

    @Test
    fun rawTypesMapBackAndUnknownOnesToCustom() {
        // The bare Type expression is its companion object, which holds fromRawType.
        val types = ContactEmailAddress.Type

        assertEquals(listOf(ContactEmailAddress.Type.HOME, ContactEmailAddress.Type.WORK, ContactEmailAddress.Type.OTHER,
                ContactEmailAddress.Type.MOBILE, ContactEmailAddress.Type.CUSTOM), (1..5).map { types.fromRawType(it) })
    }
}
