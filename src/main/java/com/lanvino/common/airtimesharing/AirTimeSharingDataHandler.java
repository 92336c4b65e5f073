/*
 * Fills the given AirTimeSharingData from SAX events, copying the text of currency, amount and
 * minutes elements into its setters. startElement empties the shared text buffer and raises the
 * flag for a matching element, characters appends text and pushes it through each raised flag, and
 * endElement lowers all flags.
 */
package com.lanvino.common.airtimesharing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AirTimeSharingDataHandler extends DefaultHandler
{
	private AirTimeSharingData mAirTimeSharingData;
	private boolean currency = false;
	private boolean amount = false;
	private boolean time = false;
	private final StringBuilder text = new StringBuilder();
	
	public  AirTimeSharingDataHandler(AirTimeSharingData aAirTimeSharingData)
	{
		this.mAirTimeSharingData = aAirTimeSharingData;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		// Emptying the buffer at each start tag keeps an earlier element's text out of the next
		// value.
		this.text.setLength(0);
		if(localName.equals("currency"))
		{
			this.currency = true;
		}
		if(localName.equals("amount"))
		{
			this.amount = true;
		}
		// Text of a minutes element goes to setTime.
		if(localName.equals("minutes"))
		{
			this.time = true;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);
		
		// The parser may split an element's text across several callbacks, so the text is gathered
		// until the element ends.
		this.text.append(ch, start, length);
		// Each chunk resends the whole text gathered so far, so the last call leaves the complete
		// value.
		if (this.currency)
		{
			this.mAirTimeSharingData.setCurrency(this.text.toString());
		}
		
		if (this.amount)
		{
			this.mAirTimeSharingData.setAmount(this.text.toString());
		}
		
		if(this.time)
		{
			this.mAirTimeSharingData.setTime(this.text.toString());
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// Any end tag clears all three flags.
		this.currency = false;
		this.amount = false;
		this.time = false;
	}
}
