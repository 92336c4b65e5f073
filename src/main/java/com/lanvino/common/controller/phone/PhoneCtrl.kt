package com.lanvino.common.controller.phone

import android.telephony.PhoneNumberUtils

import java.util.Locale

class PhoneCtrl {

    /**
     * The number formatted for display for the device's country, or in E.164; unchanged where it
     * can't be formatted.
     */
    fun getFormattedNumber(number: String, e164: Boolean): String {
        // The default locale's country, such as "US"; empty for a language-only locale.
        val country = Locale.getDefault().country
        // Both formatters return null where they can't format.
        return (if (e164) PhoneNumberUtils.formatNumberToE164(number, country) else PhoneNumberUtils.formatNumber(number, country)) ?: number
    }
}
