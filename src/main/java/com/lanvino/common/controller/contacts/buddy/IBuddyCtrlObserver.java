/*
 * Callbacks for buddy filter changes, list updates and one buddy's presence change.
 */
package com.lanvino.common.controller.contacts.buddy;

public interface IBuddyCtrlObserver
{
	void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType aBuddyFilterType);

	void onBuddyListUpdated();

	void onBuddyPresenceChanged(Buddy buddy);
}
