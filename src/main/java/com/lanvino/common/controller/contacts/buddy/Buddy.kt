/*
 * Base buddy type, open for subclasses, holding an optional unique identifier.
 */
package com.lanvino.common.controller.contacts.buddy

open class Buddy(val uniqueIdentifier: String?)
