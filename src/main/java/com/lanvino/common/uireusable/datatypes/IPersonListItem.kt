/*
 * Any row of a person list, known by a unique identifier string.
 */
package com.lanvino.common.uireusable.datatypes

interface IPersonListItem {
    val uniqueIdentifier: String
}
