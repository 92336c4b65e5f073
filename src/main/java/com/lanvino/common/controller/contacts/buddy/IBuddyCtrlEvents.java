/*
 * Only holds the buddy filter enum: all buddies or online ones.
 */
package com.lanvino.common.controller.contacts.buddy;

public interface IBuddyCtrlEvents
{
	enum EBuddyFilterType
	{
		All,
		Online
	}
}
