/*
 * Holds one contact email with its type and optional label; every field is mutable.
 */
package com.lanvino.common.controller.contacts.local.data

data class ContactEmailAddress @JvmOverloads constructor(
    var email: String,
    var type: Type = Type.HOME,
    var label: String? = null
) {
    enum class Type(val rawType: Int) {
        HOME(1),
        WORK(2),
        OTHER(3),
        MOBILE(4),
        CUSTOM(0);

        companion object {
            /**
             * Maps each raw number to its Type, so fromRawType returns CUSTOM for unknown numbers,
             * e.g. 7.
             */
            private val map = values().associateBy(Type::rawType)
            @JvmStatic
            fun fromRawType(type: Int): Type = map[type] ?: CUSTOM
        }
    }
}
