/*
 * Builds the address-book access from the given Context's content resolver.
 */
package com.lanvino.common.controller.contacts

import android.content.Context

class ContactsCtrl(context: Context) {
    val contactsApi = ContactsApi(context.contentResolver)
}
