/*
 * Names the three kinds of buddy: SIP, XMPP or hardwired.
 */
package com.lanvino.common.controller.contacts.buddy.repository

enum class EBuddyType {
    SIP,
    XMPP,
    HARDWIRED
}
