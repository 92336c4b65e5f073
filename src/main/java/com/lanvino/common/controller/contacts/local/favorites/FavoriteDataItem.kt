/*
 * A favourite row in person lists, known only by its unique identifier.
 */
package com.lanvino.common.controller.contacts.local.favorites

import com.lanvino.common.uireusable.datatypes.IPersonListItem

class FavoriteDataItem(override val uniqueIdentifier: String) : IPersonListItem
