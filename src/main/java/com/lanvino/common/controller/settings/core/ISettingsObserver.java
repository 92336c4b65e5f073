/*
 * Settings calls onBeforeOwnerChange while the old owner is still set, then onOwnerChanged after
 * it.
 */
package com.lanvino.common.controller.settings.core;

import com.lanvino.common.controller.settings.ESetting;

import java.util.Set;

public interface ISettingsObserver
{
	void onSettingsChanged(Set<ESetting> changedSettings);

	void onOwnerChanged();

	void onBeforeOwnerChange(String newOwner);
}
