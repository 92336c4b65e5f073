/*
 * Outcomes that adding an XMPP buddy can report, success included.
 */
package com.lanvino.common.controller.contacts.buddy

enum class AddNewXmppBuddyResult {
    OK,
    AccountNotFound,
    AccountNotRegistered,
    BuddyAlreadyExists,
    OtherError
}
