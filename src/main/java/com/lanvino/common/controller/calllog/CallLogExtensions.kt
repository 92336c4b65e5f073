/*
 * Extension helpers that derive display names, contact-lookup numbers and comparison keys for call
 * log entries, reading settings and the phone controller through Controllers.get(). Names prefer a
 * matched contact, then the remote name, then a formatted number.
 */
package com.lanvino.common.controller.calllog

import com.lanvino.common.controller.Controllers
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Validator

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

@JvmOverloads
fun CallLogEntity.getContactDisplayName(defaultDisplayName: String = getDefaultDisplayName()): String =
        getAssociatedContact()
                .subscribeOn(Schedulers.io())
                .map { it.displayName }
                .blockingGet(defaultDisplayName) ?: ""

fun CallLogEntity.getDefaultDisplayName(): String {
    return if (remoteName.isNotEmpty()) {
        remoteName
    } else {
        getFormattedNumber()
    }
}

/**
 * Looks up the contact matching this entry's number with domain and its remote name.
 */
fun CallLogEntity.getAssociatedContact(): Maybe<Contact> = Controllers.get().contacts.contactsApi.contact.byNumber(getNumberWithDomain()).andDisplayName(remoteName).asMaybe()

/**
 * The bare number is used when the setting is on or when the part without the domain is all
 * digits; otherwise the domain is kept.
 */
fun CallLogEntity.getNumberForContacts(): String {
    val numberWithoutDomain = SipAddressUtils.removeDomain(number)
    return if (Controllers.get().settings.getBool(ESetting.RemoveFullyQualifiedNameFromContacts)
            || Validator.isNumeric(numberWithoutDomain)) {
        numberWithoutDomain
    } else {
        getNumberWithDomain()
    }
}

/**
 * With ShowUriDomain on, the domain may be kept; otherwise the phone controller formats the bare
 * number. Metaswitch formatting is applied on top in either case.
 */
fun CallLogEntity.getFormattedNumber(): String {
    var formattedNumber = if (Controllers.get().settings.getBool(ESetting.ShowUriDomain)) {
        getNumberForContacts()
    } else {
        Controllers.get().phone.getFormattedNumber(SipAddressUtils.removeDomain(number), false)
    }
    if(CallLogUtils.isMetaswitchBrand()){
        formattedNumber=Validator.getMetaswitchFormattedNumber(formattedNumber)
    }
    return formattedNumber
}

/**
 * Combines the number with the remote domain, or the account domain when the remote domain is empty.
 */
fun CallLogEntity.getNumberWithDomain() = SipAddressUtils.getAddress(number, getDomain(), false)
/**
 * The remote domain wins when present, and the port is stripped either way.
 */
fun CallLogEntity.getDomain() = SipAddressUtils.removePort(if (remoteDomain.isNotEmpty()) remoteDomain else accountDomain)

/**
 * Converts the other entry the same way, so both sides being compared include a domain.
 */
fun CallLogEntity.compareNumber(other: CallLogEntity): Boolean = compareNumber(other.getNumberWithDomain())
fun CallLogEntity.compareNumber(otherNumber: String): Boolean = CallLogUtils.compareNumbers(getNumberWithDomain(), otherNumber)
