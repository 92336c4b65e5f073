/*
 * Feeds a prefixed, namespaced airtime document through AirTimeSharingDataHandler and checks all
 * three fields.
 */
package com.lanvino.common.airtimesharing

import org.junit.Assert.assertEquals
import org.junit.Test

import javax.xml.parsers.SAXParserFactory

class AirTimeSharingDataHandlerTest {

    @Test
    fun namespaceAwareParseKeepsEachElementsWholeText() {
        // SAX may hand the amount's text over in pieces around &#160;, so the assertion needs it
        // joined, and minutes is expected in time.
        val xml = """<a:airtime xmlns:a="urn:airtime"><a:currency>EUR</a:currency><a:amount>1&#160;000</a:amount>
            |<a:minutes>30</a:minutes></a:airtime>""".trimMargin()
        val data = AirTimeSharingData()

        SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser()
                .parse(xml.byteInputStream(), AirTimeSharingDataHandler(data))

        assertEquals(listOf("EUR", "1\u00a0000", "30"), listOf(data.currency, data.amount, data.time))
    }
}
