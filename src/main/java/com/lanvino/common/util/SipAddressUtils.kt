package com.lanvino.common.util

object SipAddressUtils {

    /**
     * The user part: no "sip:" and nothing from '@'.
     */
    fun removeDomain(address: String) = address.removePrefix("sip:").substringBefore('@')

    /**
     * "user@domain", or the user as given where it has a domain already or the domain is empty.
     */
    fun getAddress(user: String, domain: String, withSipScheme: Boolean): String {
        // Any '@' in user counts as a domain: "bob@a" with domain "b" stays "bob@a".
        val address = if (user.contains('@') || domain.isEmpty()) user else "$user@$domain"
        return if (withSipScheme) "sip:$address" else address
    }

    /**
     * "host:5060" gives "host".
     */
    fun removePort(address: String) = address.replace(Regex(":\\d+$"), "")
}
