package com.lanvino.common.controller.settings

/**
 * Unset values read as false, 0 and "".
 */
interface ISettings<T> {
    fun getBool(setting: T): Boolean
    fun getInt(setting: T): Int
    fun getStr(setting: T): String
    /**
     * Settings stores Booleans and Ints as such and any other value as text.
     */
    fun set(setting: T, value: Any)
}
