package com.brivavik.settings;

import java.util.HashMap;

/**
 * Keeps the settings components under their preference keys, so that a changed key refreshes
 * its own component.
 */
public class SettingsRegistry
{
	private HashMap<String, SettingSeekbarComponent> _items = new HashMap<String, SettingSeekbarComponent>();

	public void RegisterItem(String key, SettingSeekbarComponent item)
	{
		_items.put(key, item);
	}

	/** Keys without a component, such as the mood and the checkbox, are passed over. */
	public void UpdateItem(String key)
	{
		SettingSeekbarComponent item = _items.get(key);
		if(item != null)
			item.Update();
	}

	public void UpdateAll()
	{
		for(SettingSeekbarComponent item : _items.values())
			item.Update();
	}
}
