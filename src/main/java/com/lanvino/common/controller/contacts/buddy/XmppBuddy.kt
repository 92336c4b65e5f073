/*
 * An XMPP buddy; it adds nothing to Buddy beyond its own type.
 */
package com.lanvino.common.controller.contacts.buddy

class XmppBuddy(uniqueIdentifier: String?) : Buddy(uniqueIdentifier)
