/*
 * Holds currency, amount and time as plain strings, each with a getter and setter that store or
 * return it unchanged.
 */
package com.lanvino.common.airtimesharing;

public class AirTimeSharingData
{
	private String currency;
	private String amount;
	private String time;

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}
}
