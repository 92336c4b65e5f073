package com.lanvino.common.controller.contacts

import android.content.ContentResolver
import android.provider.ContactsContract.CommonDataKinds.Phone

import com.lanvino.common.controller.calllog.CallLogUtils
import com.lanvino.common.controller.contacts.local.Contact

import io.reactivex.Maybe

/**
 * The phone's address book.
 */
class ContactsApi(private val contentResolver: ContentResolver) {

    /**
     * A fresh query on each access, so filters never carry over.
     */
    val contact: ContactQuery
        get() = ContactQuery(contentResolver)
}

class ContactQuery(private val contentResolver: ContentResolver) {

    private var mNumber = ""
    private var mDisplayName = ""

    fun byNumber(number: String) = apply { mNumber = number }

    fun andDisplayName(displayName: String) = apply { mDisplayName = displayName }

    /**
     * Reads the address book when subscribed. Among the contacts whose number matches, the one with
     * the display name wins, else the first; no match is empty.
     */
    fun asMaybe(): Maybe<Contact> = Maybe.fromCallable {
        val matches = ArrayList<Contact>()
        // Every phone row is read and matched in code, since compareNumbers is more than SQL
        // equality; a null cursor gives no match.
        contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use {
            while (it.moveToNext()) {
                if (CallLogUtils.compareNumbers(it.getString(1), mNumber)) matches.add(Contact(it.getString(0)))
            }
        }
        // The display name must match exactly, case included.
        matches.firstOrNull { it.displayName == mDisplayName } ?: matches.firstOrNull()
    }
}
