/*
 * An address-book contact as built by ContactQuery, holding its display name.
 */
package com.lanvino.common.controller.contacts.local

class Contact(val displayName: String)
