package com.lanvino.common.controller.calllog

import android.telephony.PhoneNumberUtils

import com.lanvino.common.BuildConfig
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Validator

object CallLogUtils {

    /**
     * True only in the build flavor named "metaswitch".
     */
    fun isMetaswitchBrand() = BuildConfig.FLAVOR == "metaswitch"

    /**
     * The same user part (phone numbers as phone numbers, names ignoring case) and the same domain
     * ignoring case and port, where a missing domain matches any.
     */
    fun compareNumbers(number: String, otherNumber: String): Boolean {
        val user = SipAddressUtils.removeDomain(number)
        val otherUser = SipAddressUtils.removeDomain(otherNumber)
        // Both users must be numeric to compare as phone numbers; otherwise the text must match
        // ignoring case.
        val sameUser = if (Validator.isNumeric(user) && Validator.isNumeric(otherUser)) PhoneNumberUtils.compare(user, otherUser)
                else user.equals(otherUser, ignoreCase = true)
        // No '@' gives an empty domain, which matches any: "1234" matches "1234@host:5060".
        val domain = SipAddressUtils.removePort(number.substringAfter('@', ""))
        val otherDomain = SipAddressUtils.removePort(otherNumber.substringAfter('@', ""))
        return sameUser && (domain.isEmpty() || otherDomain.isEmpty() || domain.equals(otherDomain, ignoreCase = true))
    }
}
