package com.lanvino.common.airtimesharing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the text of currency, amount and minutes elements into the data object
 * given at construction. Matching uses localName, so the parser must be namespace-aware or
 * localName may be empty.
 */
public class AirTimeSharingDataHandler extends DefaultHandler
{
	private AirTimeSharingData mAirTimeSharingData;
	private boolean currency = false;
	private boolean amount = false;
	private boolean time = false;
	
	public  AirTimeSharingDataHandler(AirTimeSharingData aAirTimeSharingData)
	{
		this.mAirTimeSharingData = aAirTimeSharingData;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if(localName.equals("currency"))
		{
			this.currency = true;
		}
		if(localName.equals("amount"))
		{
			this.amount = true;
		}
		if(localName.equals("minutes"))
		{
			this.time = true;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);
		
		// Each flag is cleared after the first characters callback, so text the parser splits
		// across several callbacks keeps only its first chunk.
		if (this.currency)
		{
			this.mAirTimeSharingData.setCurrency(new String(ch, start, length));
			this.currency = false;
		}
		
		if (this.amount)
		{
			this.mAirTimeSharingData.setAmount(new String(ch, start, length));
			this.amount = false;
		}
		
		if(this.time)
		{
			this.mAirTimeSharingData.setTime(new String(ch,start,length));
			this.time = false;
		}
	}
}
