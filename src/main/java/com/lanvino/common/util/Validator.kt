package com.lanvino.common.util

object Validator {

    /**
     * Digits, with a leading '+' allowed.
     */
    fun isNumeric(s: String) = s.matches(Regex("\\+?\\d+"))

    /**
     * A North American number, ten digits or eleven with a leading 1, as "(NPA) NXX-XXXX";
     * anything else as given.
     */
    fun getMetaswitchFormattedNumber(number: String): String {
        // The match is whole: "16135550123" gives "(613) 555-0123", while "+16135550123" stays as
        // given.
        val parts = Regex("1?(\\d{3})(\\d{3})(\\d{4})").matchEntire(number)?.groupValues ?: return number
        return "(${parts[1]}) ${parts[2]}-${parts[3]}"
    }
}
